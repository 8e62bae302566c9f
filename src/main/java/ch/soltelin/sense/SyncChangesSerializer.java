/*
 * Encodes a MeetingChanges as two consecutive lists on an XmlStreamTransport, new events as
 * CalendarEvent items followed by deleted events as strings, and delegates item encoding to Codec.
 * readChanges consumes the two lists in that same order.
 */
package ch.soltelin.sense;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Meeting changes serializer
 */

public class SyncChangesSerializer implements ValueCodec {
    /**
     * Type tokens from TypeResolver tell Codec which element codec to use for each list.
     */
    private static final Type meetingType = TypeResolver.typeOf(CalendarEvent.class);
    private static final Type stringType = TypeResolver.typeOf(String.class);

    public SyncChangesSerializer() {
    }

    @Override
    public Object read(XmlStreamTransport t) {
        return readChanges(t);
    }

    @Override
    public void write(Object value, XmlStreamTransport t) {
        writeChanges((MeetingService.MeetingChanges) value, t);
    }

    public void writeChanges(MeetingService.MeetingChanges changes, XmlStreamTransport t) {
        Codec.writeList(t, changes.getNewEvents(), meetingType);
        Codec.writeList(t, changes.getDeletedEvents(), stringType);
    }

    public MeetingService.MeetingChanges readChanges(XmlStreamTransport t) {
        MeetingService.MeetingChanges changes = new MeetingService.MeetingChanges();
        changes.setNewEvents((List) Codec.readList(t, meetingType));
        changes.setDeletedEvents((List) Codec.readList(t, stringType));
        return changes;
    }
}
