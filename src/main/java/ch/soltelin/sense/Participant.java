package ch.soltelin.sense;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Attendee or room of a {@link CalendarEvent}. The id and version come from {@link MailObject}.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Participant extends MailObject {

    private static final long serialVersionUID = 1L;

    private String name;
    private String email;
    private String note;
    private Availability disponibility = Availability.UNKNOWN;
    private ParticipantType type = ParticipantType.ATTENDEE;

    public Participant() {
    }

    public Participant(String email) {
        this.email = email;
    }

    /**
     * Stored by ordinal in the calendar database: keep the order.
     */
    public enum Availability {
        PRESENT,
        NOT_PRESENT,
        UNKNOWN
    }

    /**
     * Stored by ordinal in the calendar database: keep the order.
     */
    public enum ParticipantType {
        ATTENDEE,
        ROOM
    }
}
