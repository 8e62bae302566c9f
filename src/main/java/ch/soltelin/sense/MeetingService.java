/*
 * Declares the meeting operations: fetch, reply, range query, search, create, update and remove.
 * MeetingChanges carries the result of a range query as new events plus the ids of deleted ones.
 */
package ch.soltelin.sense;

import java.util.List;

public interface MeetingService {

    CalendarEvent getFullMeeting(String id);

    void replyToMeetingRequest(List<String> id, List<String> ics);

    /**
     * The range bounds are strings, and the caller passes the item ids and deleted ids it already
     * knows.
     */
    MeetingChanges getMeetings(String start, String end, List<String> knownItems, List<String> knownDeletedItems);

    List<CalendarEvent> searchMeetings(String searchString, int mode, int pageNum);

    String removeMeeting(String id, boolean isCancelled);

    /**
     * Create and update return a ContactIdVersion, not the event.
     */
    ContactIdVersion createMeeting(CalendarEvent event, boolean doSave);

    ContactIdVersion updateMeeting(CalendarEvent event, boolean doSave, boolean forceUpdate);

    /**
     * Both lists are null until their setters run.
     */
    class MeetingChanges {
        private List<CalendarEvent> newEvents;
        private List<String> deletedEvents;

        public List<CalendarEvent> getNewEvents() {
            return newEvents;
        }

        public void setNewEvents(List<CalendarEvent> newEvents) {
            this.newEvents = newEvents;
        }

        public List<String> getDeletedEvents() {
            return deletedEvents;
        }

        public void setDeletedEvents(List<String> deletedEvents) {
            this.deletedEvents = deletedEvents;
        }
    }
}
