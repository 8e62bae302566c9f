/*
 * Adds two local cache flags, synced and temporary, to a calendar event; both start false and are
 * changed only through their setters. The copying constructor delegates to copyFrom, which moves
 * each event field across through the matching setter.
 */
package ch.soltelin.sense;

public class CachedEvent extends CalendarEvent {
    private boolean synced = false;
    private boolean temporary = false;

    public CachedEvent() {
    }

    public CachedEvent(CalendarEvent event) {
        this.copyFrom(event);
    }

    /**
     * Leaves synced and temporary untouched, so copying into an existing cached event keeps its
     * cache flags and only replaces the event data.
     */
    public void copyFrom(CalendarEvent event) {
        this.setAllDayEvent(event.isAllDayEvent());
        this.setDescription(event.getDescription());
        this.setEndDate(event.getEndDate());
        this.setEndTimeZone(event.getEndTimeZone());
        this.setFrom(event.getFrom());
        this.setFromEmail(event.getFromEmail());
        this.setIdVersion(event.getIdVersion());
        this.setLocation(event.getLocation());
        this.setParticipants(event.getParticipants());
        this.setStartDate(event.getStartDate());
        this.setStartTimeZone(event.getStartTimeZone());
        this.setSubject(event.getSubject());
        this.setRequest(event.isRequest());
        this.setPrivate(event.isPrivate());
        this.setRecurrent(event.isRecurrent());
        this.setRecurrence(event.getRecurrence());
        this.setReminderEnabled(event.isReminderEnabled());
        this.setReminderOffset(event.getReminderOffset());
    }

    public boolean isSynced() {
        return this.synced;
    }

    public boolean isTemporary() {
        return this.temporary;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }
}
