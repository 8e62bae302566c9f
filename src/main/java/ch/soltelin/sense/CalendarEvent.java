package ch.soltelin.sense;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * A calendar meeting as exchanged with the calendar service (XML "meeting" element or JSON bean)
 * and kept by {@link MeetingStore}. The id and version come from {@link MailObject}.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CalendarEvent extends MailObject {

    private static final long serialVersionUID = 1L;

    private String subject;
    private String location;
    private String description;
    private Date startDate;
    private Date endDate;
    private TimeZone startTimeZone;
    private TimeZone endTimeZone;
    private boolean allDayEvent;
    /**
     * Author name; empty, not null, when the server sends none.
     */
    private String from = "";
    private String fromEmail = "";
    /**
     * Attendees; never null for a new event, so callers can add to it.
     */
    private List<Participant> participants = new ArrayList<>();
    private List<Participant> rooms;
    /**
     * A meeting request received by mail; associatedEmailItemId is then the id of that mail.
     */
    private boolean request;
    private String associatedEmailItemId;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private boolean privateEvent;
    private boolean recurrent;
    private Recurrence recurrence;
    private boolean reminderEnabled;
    /**
     * Minutes before the start.
     */
    private int reminderOffset;

    public boolean isPrivate() {
        return privateEvent;
    }

    public void setPrivate(boolean privateEvent) {
        this.privateEvent = privateEvent;
    }

    @Data
    public static class Recurrence implements Serializable {
        private static final long serialVersionUID = 1L;
        private RecurrencePattern pattern;
        private int interval;
        private Date endDate;
    }

    /**
     * Stored by ordinal in the calendar database: keep the order.
     */
    public enum RecurrencePattern {
        DAILY,
        WEEKLY,
        MONTHLY,
        YEARLY
    }
}
