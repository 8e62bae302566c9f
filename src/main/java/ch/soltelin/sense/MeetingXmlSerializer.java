/*
 * Converts CalendarEvent objects to and from XML with the XmlPull API. writeMeeting emits one
 * meeting element with id and version attributes and child elements, writing optional ones only
 * when set. readMeeting walks parser events up to the matching end tag and dispatches on the
 * element name. writeList and readList wrap a sequence of meetings in a meetings element. The
 * readers depend on parser position: readMeeting must start on the meeting start tag, and each
 * reader leaves the parser just past what it consumed so the caller's loop can continue.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Meeting serializer
 */

public class MeetingXmlSerializer implements XmlValueCodec {

    private final Logger logger = LoggerFactory.getLogger(MeetingXmlSerializer.class);

    public MeetingXmlSerializer() {
    }

    @Override
    public Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        return readMeeting(parser);
    }

    @Override
    public void write(Object value, XmlSerializer serializer) throws IOException {
        // value must be a CalendarEvent, otherwise the cast throws ClassCastException.
        writeMeeting((CalendarEvent) value, serializer);
    }

    @Override
    public void writeList(List list, XmlSerializer serializer) throws IOException {
        // An empty list still writes the meetings wrapper, which readList reads back as an empty
        // list.
        serializer.startTag(null, "meetings");
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            CalendarEvent item = (CalendarEvent) it.next();
            writeMeeting(item, serializer);
        }
        serializer.endTag(null, "meetings");
    }

    public void writeMeeting(CalendarEvent meeting, XmlSerializer serializer) throws IOException {
        serializer.startTag(null, "meeting");
        // getIdVersion must be non-null, because id and version are read from it unconditionally.
        serializer.attribute(null, "id", meeting.getIdVersion().getId());
        serializer.attribute(null, "version", meeting.getIdVersion().getVersion());

        // XmlSerializer only accepts attributes directly after startTag, so idRequest must be
        // written before the status child is opened. The reader marks a meeting as a request only
        // when the status text is exactly "Request".
        if (meeting.isRequest()) {
            serializer.attribute(null, "idRequest", meeting.getAssociatedEmailItemId());
            serializer.startTag(null, "status");
            serializer.text("Request");
            serializer.endTag(null, "status");
        }

        // Text fields are skipped unless StringUtils.hasText accepts them; on read, missing tags
        // leave the CalendarEvent's own defaults.
        if (StringUtils.hasText(meeting.getFrom())) {
            serializer.startTag(null, "author");
            serializer.text(meeting.getFrom());
            serializer.endTag(null, "author");
        }

        if (StringUtils.hasText(meeting.getFromEmail())) {
            serializer.startTag(null, "authorLogin");
            serializer.text(meeting.getFromEmail());
            serializer.endTag(null, "authorLogin");
        }

        if (StringUtils.hasText(meeting.getSubject())) {
            serializer.startTag(null, "subject");
            serializer.text(meeting.getSubject());
            serializer.endTag(null, "subject");
        }

        if (StringUtils.hasText(meeting.getLocation())) {
            serializer.startTag(null, "location");
            serializer.text(meeting.getLocation());
            serializer.endTag(null, "location");
        }

        if (StringUtils.hasText(meeting.getDescription())) {
            serializer.startTag(null, "description");
            serializer.text(meeting.getDescription());
            serializer.endTag(null, "description");
        }

        // Each date is formatted together with its own time zone, so readMeeting can recover both
        // the instant and the zone from one string.
        if (meeting.getStartDate() != null) {
            serializer.startTag(null, "start");
            serializer.text(IsoDateUtils.format(meeting.getStartDate(), meeting.getStartTimeZone()));
            serializer.endTag(null, "start");
        }

        if (meeting.getEndDate() != null) {
            serializer.startTag(null, "end");
            serializer.text(IsoDateUtils.format(meeting.getEndDate(), meeting.getEndTimeZone()));
            serializer.endTag(null, "end");
        }

        // The boolean and reminder fields are always written, so a round trip always carries them.
        serializer.startTag(null, "allDayEvent");
        serializer.text(Boolean.toString(meeting.isAllDayEvent()));
        serializer.endTag(null, "allDayEvent");

        // A null list writes nothing, while an empty list writes an empty group element.
        if (meeting.getParticipants() != null) {
            writeParticipants(meeting.getParticipants(), "participants", "participant", serializer);
        }

        if (meeting.getRooms() != null) {
            writeParticipants(meeting.getRooms(), "rooms", "room", serializer);
        }

        serializer.startTag(null, "recurrent");
        serializer.text(Boolean.toString(meeting.isRecurrent()));
        serializer.endTag(null, "recurrent");

        // The recurrence element is always written; it is empty when there is no recurrence, and
        // readRecurrence maps that empty form back to null.
        writeRecurrence(meeting, serializer);

        serializer.startTag(null, "private");
        serializer.text(Boolean.toString(meeting.isPrivate()));
        serializer.endTag(null, "private");

        serializer.startTag(null, "reminderEnabled");
        serializer.text(Boolean.toString(meeting.isReminderEnabled()));
        serializer.endTag(null, "reminderEnabled");

        serializer.startTag(null, "reminderOffset");
        // Read back with Integer.parseInt, so non-numeric text fails with NumberFormatException.
        serializer.text(Integer.toString(meeting.getReminderOffset()));
        serializer.endTag(null, "reminderOffset");

        serializer.endTag(null, "meeting");
    }

    /**
     * Each item carries its availability as an attribute from toString(), which readParticipants
     * feeds to Availability.valueOf, so the two must match; getDisponibility must be non-null.
     * Null name, email or note children are omitted.
     */
    private void writeParticipants(List<Participant> list, String group, String name, XmlSerializer serializer) throws IOException {
        serializer.startTag(null, group);
        for (Participant participant : list) {
            serializer.startTag(null, name);
            serializer.attribute(null, "disponibility", participant.getDisponibility().toString());
            if (participant.getName() != null) {
                serializer.startTag(null, "name");
                serializer.text(participant.getName());
                serializer.endTag(null, "name");
            }
            if (participant.getEmail() != null) {
                serializer.startTag(null, "email");
                serializer.text(participant.getEmail());
                serializer.endTag(null, "email");
            }
            if (participant.getNote() != null) {
                serializer.startTag(null, "note");
                serializer.text(participant.getNote());
                serializer.endTag(null, "note");
            }
            serializer.endTag(null, name);
        }
        serializer.endTag(null, group);
    }

    /**
     * Expects the parser on the group start tag. Each outer iteration treats the current event as
     * one item element: it reads the disponibility attribute, then steps through children until it
     * reaches the event named like the item (its end tag), and moves past that. The loop exits on
     * the group's end tag, where readMeeting's own next() continues.
     */
    private List<Participant> readParticipants(String groupName, String name, Participant.ParticipantType type, XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Participant> list = new ArrayList<>();
        parser.next();
        while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals(groupName)) {
            Participant participant = new Participant();
            participant.setType(type);
            String disponibility = parser.getAttributeValue(null, "disponibility");
            if (disponibility != null) {
                participant.setDisponibility(Participant.Availability.valueOf(disponibility));
            }
            parser.next();
            // nextText leaves the parser on the child's end tag, and the next() below moves on to
            // the following child or to the item's end tag.
            while (!name.equals(parser.getName())) {
                if ("name".equals(parser.getName())) {
                    participant.setName(parser.nextText());
                } else if ("email".equals(parser.getName())) {
                    participant.setEmail(parser.nextText());
                } else if ("note".equals(parser.getName())) {
                    participant.setNote(parser.nextText());
                }
                parser.next();
            }
            parser.next();
            list.add(participant);
        }
        return list;
    }

    /**
     * A null end date is written as empty text. Otherwise it is formatted with the meeting's start
     * time zone, because the recurrence has no zone of its own.
     */
    private void writeRecurrence(CalendarEvent meeting, XmlSerializer serializer) throws IOException {
        serializer.startTag(null, "recurrence");
        if (meeting.getRecurrence() != null) {
            serializer.startTag(null, "pattern");
            serializer.text(String.valueOf(meeting.getRecurrence().getPattern()));
            serializer.endTag(null, "pattern");

            serializer.startTag(null, "interval");
            serializer.text(String.valueOf(meeting.getRecurrence().getInterval()));
            serializer.endTag(null, "interval");

            serializer.startTag(null, "endDate");
            serializer.text((meeting.getRecurrence().getEndDate() == null) ? "" : IsoDateUtils.format(meeting.getRecurrence().getEndDate(), meeting.getStartTimeZone()));
            serializer.endTag(null, "endDate");
        }
        serializer.endTag(null, "recurrence");
    }

    /**
     * require throws XmlPullParserException unless the parser is on a recurrence start tag. If the
     * very next event is an end tag (the empty form written for a null recurrence), this returns
     * null. Either way the parser ends on the recurrence end tag, and readMeeting's next() moves
     * past it.
     */
    private CalendarEvent.Recurrence readRecurrence(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException {
        CalendarEvent.Recurrence recurrence = new CalendarEvent.Recurrence();
        parser.require(XmlPullParser.START_TAG, null, "recurrence");
        parser.next();
        if (parser.getEventType() == XmlPullParser.END_TAG) {
            return null;
        }
        while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals("recurrence")) {
            // Text and whitespace events have no name and are skipped.
            if (parser.getName() != null) {
                if (parser.getName().equals("pattern")) {
                    recurrence.setPattern(CalendarEvent.RecurrencePattern.valueOf(parser.nextText()));
                } else if (parser.getName().equals("interval")) {
                    recurrence.setInterval(Integer.parseInt(parser.nextText()));
                } else if (parser.getName().equals("endDate")) {
                    String date = parser.nextText();
                    Date endDate = null;
                    // Empty text stands for no end date, matching writeRecurrence.
                    // IsoDateUtils.parse may throw ParseException, which readMeeting turns into a
                    // RuntimeException.
                    if (!date.isEmpty()) {
                        recurrence.setEndDate(null);
                        endDate = IsoDateUtils.parse(date);
                    }
                    recurrence.setEndDate(endDate);
                }
            }
            parser.next();
        }
        return recurrence;
    }

    /**
     * Attributes are read first, while the parser is still on the meeting start tag. The loop then
     * begins on that tag, which no branch matches, and advances one event at a time. For example,
     * <meeting id="1" version="2"><subject>S</subject></meeting> gives id 1, version 2, subject S
     * and defaults for everything else. The final next() steps past the end tag so readList sees
     * the following event.
     */
    public CalendarEvent readMeeting(XmlPullParser parser) throws IOException, XmlPullParserException {
        CalendarEvent meeting = new CalendarEvent();
        String id = parser.getAttributeValue(null, "id");
        if (id != null) {
            meeting.getIdVersion().setId(id);
        }
        String version = parser.getAttributeValue(null, "version");
        if (version != null) {
            meeting.getIdVersion().setVersion(version);
        }
        String idRequest = parser.getAttributeValue(null, "idRequest");
        if (idRequest != null) {
            meeting.setAssociatedEmailItemId(idRequest);
        }
        // The END_DOCUMENT check ends the loop on truncated input, returning the fields read so
        // far.
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT && (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals("meeting"))) {
            if (parser.getName() != null) {
                try {
                    if (parser.getName().equals("status")) {
                        meeting.setRequest("Request".equals(parser.nextText()));
                    } else if (parser.getName().equals("author")) {
                        meeting.setFrom(parser.nextText());
                    } else if (parser.getName().equals("authorLogin")) {
                        meeting.setFromEmail(parser.nextText());
                    } else if (parser.getName().equals("subject")) {
                        meeting.setSubject(parser.nextText());
                    } else if (parser.getName().equals("location")) {
                        meeting.setLocation(parser.nextText());
                    } else if (parser.getName().equals("description")) {
                        meeting.setDescription(parser.nextText());
                    } else if (parser.getName().equals("start")) {
                        // The same string is parsed twice, once for the instant and once for its
                        // zone.
                        String dateString = parser.nextText();
                        meeting.setStartDate(IsoDateUtils.parse(dateString));
                        meeting.setStartTimeZone(IsoDateUtils.parseTimeZone(dateString));
                    } else if (parser.getName().equals("end")) {
                        String dateString = parser.nextText();
                        meeting.setEndDate(IsoDateUtils.parse(dateString));
                        meeting.setEndTimeZone(IsoDateUtils.parseTimeZone(dateString));
                    } else if (parser.getName().equals("allDayEvent")) {
                        meeting.setAllDayEvent(Boolean.parseBoolean(parser.nextText()));
                    } else if (parser.getName().equals("participants")) {
                        // readParticipants returns on the group's end tag, and the next() at the
                        // bottom of this loop moves past it.
                        meeting.setParticipants(readParticipants("participants", "participant", Participant.ParticipantType.ATTENDEE, parser));
                    } else if (parser.getName().equals("rooms")) {
                        meeting.setRooms(readParticipants("rooms", "room", Participant.ParticipantType.ROOM, parser));
                    } else if (parser.getName().equals("recurrent")) {
                        meeting.setRecurrent(Boolean.parseBoolean(parser.nextText()));
                    } else if (parser.getName().equals("recurrence")) {
                        meeting.setRecurrence(readRecurrence(parser));
                    } else if (parser.getName().equals("private")) {
                        meeting.setPrivate(Boolean.parseBoolean(parser.nextText()));
                    } else if (parser.getName().equals("reminderEnabled")) {
                        meeting.setReminderEnabled(Boolean.parseBoolean(parser.nextText()));
                    } else if (parser.getName().equals("reminderOffset")) {
                        meeting.setReminderOffset(Integer.parseInt(parser.nextText()));
                    }
                } catch (ParseException e) {
                    throw new RuntimeException("Could not parse date");
                }
            }
            parser.next();
        }
        parser.next();
        return meeting;
    }

    @Override
    public List<CalendarEvent> readList(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<CalendarEvent> meetings = new ArrayList<>();
        while (!isAtEnd(parser)) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("meeting")) {
                    CalendarEvent meeting = readMeeting(parser);
                    meetings.add(meeting);
                } else {
                    parser.next();
                }
            } else {
                parser.next();
            }
        }
        parser.next();
        return meetings;
    }

    /**
     * Reading stops at the end of the document or at a closing meetings tag, so a truncated
     * document still returns the meetings read so far.
     */
    private boolean isAtEnd(XmlPullParser parser) throws XmlPullParserException {
        return (parser.getEventType() == XmlPullParser.END_DOCUMENT || (parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals("meetings")));
    }
}
