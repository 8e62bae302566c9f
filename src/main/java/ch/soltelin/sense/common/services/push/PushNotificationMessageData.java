/*
 * Non-instantiable holder for the keys of a push data payload. Its nested enum lists the security
 * actions a push can request.
 */
package ch.soltelin.sense.common.services.push;

public final class PushNotificationMessageData {
    public static final String APPLICATION_REF = "application-ref";
    public static final String SERVER_TIMESTAMP = "server-timestamp";
    public static final String USER_MESSAGE = "user-message";
    public static final String LOCALIZATION_KEY = "localization-key";
    public static final String LOCALIZATION_ARGS = "localization-args";
    public static final String SECURITY_ACTION = "security-action";
    public static final String BADGE = "badge";

    private PushNotificationMessageData() {}

    /**
     * Receivers compare the action string sent in the payload with these constants' name() values.
     */
    public enum Action {
        CLOSE_SESSION, UPDATE_SECURITY_SETTINGS
    }
}
