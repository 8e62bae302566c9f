package ch.soltelin.sense;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids for notifications that are posted without an id of their own. Id 10 is taken by the caller
 * identification notification and event reminders use the hash of their event id.
 */
public final class NotificationIds {

    private static final int DEFAULT_ID = 1;

    /**
     * Starts above the fixed ids, so a fresh id never replaces one of those notifications.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(100);

    private NotificationIds() {
    }

    /**
     * @return the shared id of the general notifications; a new one replaces the previous one
     */
    public static int getDefaultId() {
        return DEFAULT_ID;
    }

    /**
     * @return a fresh id, so each notification is shown beside the previous ones
     */
    public static int nextId() {
        return NEXT_ID.getAndIncrement();
    }
}
