/*
 * Stores calendar events with their attendees and rooms in the encrypted calendar database, and
 * rebuilds them on read. The constructor opens one writable connection that every method shares.
 * The public methods that touch it are synchronized on the store, so reads and writes do not
 * interleave. eventToValues flattens events into rows and readEvent reads them back. Participants
 * live in a separate table keyed by the meeting's integer _id; saveParticipants writes them and
 * loadParticipants reads them per type. save chooses between insert and update by probing
 * getEvent.
 */
package ch.soltelin.sense;

import android.content.ContentValues;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeetingStore {

    private Logger logger = LoggerFactory.getLogger(MeetingStore.class);

    /**
     * The single connection this store owns for its whole life; close() releases it.
     */
    private SQLiteDatabase database;

    public MeetingStore(SenseContext fileStorage) {
        CalendarDatabaseHelper helper = new CalendarDatabaseHelper(fileStorage);
        database = helper.openWritableDatabase();
    }

    public synchronized void close() {
        database.close();
    }

    /**
     * Upserts by meeting id. getEvent serves only as an existence check, and its
     * EventNotFoundException selects the insert branch. On insert, the row id SQLite returns
     * becomes the foreign key for attendees and rooms, all inside one transaction; if the insert
     * fails (-1), no participants are written. An existing meeting goes through update instead,
     * which replaces its participant rows.
     */
    public synchronized void save(CachedEvent cachedEvent) {
        ContentValues values = eventToValues(cachedEvent);
        try {
            getEvent(cachedEvent.getIdVersion().getId());
        } catch (EventNotFoundException e) {
            database.beginTransaction();
            long id = database.insert(CalendarDatabaseHelper.MEETINGS_TABLE, null, values);
            if (id != -1) {
                if (cachedEvent.getParticipants() != null) {
                    saveParticipants(cachedEvent.getParticipants(), id);
                }
                if (cachedEvent.getRooms() != null) {
                    saveParticipants(cachedEvent.getRooms(), id);
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            return;
        }
        update(cachedEvent, cachedEvent.getIdVersion().getId());
    }

    /**
     * Inserts each participant as a new row tied to the meeting's _id; callers that replace
     * participants delete the old rows first. Attendees and rooms share this table and are told
     * apart only by the type ordinal that participantToValues writes.
     */
    private void saveParticipants(List<Participant> participants, long meetingId) {
        for (Participant participant : participants) {
            ContentValues values = participantToValues(participant, meetingId);
            database.insert(CalendarDatabaseHelper.PARTICIPANTS_TABLE, null, values);
        }
    }

    /**
     * Rewrites the meeting row whose meeting_id equals id and returns the number of rows changed.
     * It then looks the row up again to get its integer _id, deletes all of that meeting's
     * participants, and inserts the current attendees and rooms, all in one transaction. If no
     * meeting row matches, the participants table is left untouched. Any exception ends the
     * transaction without marking it successful, so the row update and the participant changes
     * roll back together before the exception is rethrown.
     */
    public synchronized int update(CachedEvent cachedEvent, String id) {
        ContentValues values = eventToValues(cachedEvent);
        database.beginTransaction();
        Cursor cursor = null;
        int update;
        try {
            update = database.update(CalendarDatabaseHelper.MEETINGS_TABLE, values, "meeting_id=?", new String[]{id});
            if (update == -1) {
                if (cursor != null) {
                    cursor.close();
                }
                database.setTransactionSuccessful();
                database.endTransaction();
                return update;
            }
            cursor = database.query(CalendarDatabaseHelper.MEETINGS_TABLE, null, "meeting_id=?", new String[]{cachedEvent.getIdVersion().getId()}, null, null, null);
            if (cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                database.setTransactionSuccessful();
                database.endTransaction();
                return update;
            }
            cursor.moveToFirst();
            // Participants reference this integer _id, not the textual meeting_id.
            long meetingId = cursor.getLong(cursor.getColumnIndex("_id"));
            // Deleting and then inserting replaces the whole participant set, so participants
            // removed from the event also disappear from storage.
            deleteParticipants(meetingId);
            if (cachedEvent.getParticipants() != null) {
                saveParticipants(cachedEvent.getParticipants(), meetingId);
            }
            if (cachedEvent.getRooms() != null) {
                saveParticipants(cachedEvent.getRooms(), meetingId);
            }
            if (cursor != null) {
                cursor.close();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            return update;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            database.endTransaction();
            throw th;
        }
    }

    /**
     * Flattens an event into column values. Booleans become 1 or 0, the recurrence pattern is
     * stored by enum ordinal, and dates are formatted by IsoDateUtils together with their time
     * zone so readEvent can restore both. A missing recurrence is stored as -1 for pattern and
     * interval and as an empty string for the end date; readEvent detects it through the -1
     * pattern.
     */
    private ContentValues eventToValues(CachedEvent cachedEvent) {
        ContentValues values = new ContentValues();
        values.put("meeting_id", cachedEvent.getIdVersion().getId());
        values.put("meeting_version", cachedEvent.getIdVersion().getVersion());
        values.put("description", cachedEvent.getDescription());
        values.put("start_date", IsoDateUtils.format(cachedEvent.getStartDate(), cachedEvent.getStartTimeZone()));
        values.put("end_date", IsoDateUtils.format(cachedEvent.getEndDate(), cachedEvent.getEndTimeZone()));
        values.put("all_day_event", cachedEvent.isAllDayEvent() ? 1 : 0);
        values.put("location", cachedEvent.getLocation());
        values.put("subject", cachedEvent.getSubject());
        values.put("is_request", cachedEvent.isRequest() ? 1 : 0);
        values.put("event_from", cachedEvent.getFrom());
        values.put("event_from_email", cachedEvent.getFromEmail());
        values.put("recurrent", cachedEvent.isRecurrent() ? 1 : 0);
        values.put("recurrence_pattern", cachedEvent.getRecurrence() != null ? cachedEvent.getRecurrence().getPattern().ordinal() : -1);
        values.put("recurrence_interval", cachedEvent.getRecurrence() != null ? cachedEvent.getRecurrence().getInterval() : -1);
        values.put("recurrence_end_date", (cachedEvent.getRecurrence() == null || cachedEvent.getRecurrence().getEndDate() == null) ? "" : IsoDateUtils.format(cachedEvent.getRecurrence().getEndDate()));
        // isSynced is stored in is_fully_loaded and isTemporary in is_remote_event; readEvent maps
        // them back the same way.
        values.put("is_fully_loaded", cachedEvent.isSynced() ? 1 : 0);
        values.put("is_remote_event", cachedEvent.isTemporary() ? 1 : 0);
        values.put("is_private_event", cachedEvent.isPrivate() ? 1 : 0);
        values.put("has_reminder", cachedEvent.isReminderEnabled() ? 1 : 0);
        values.put("reminder_offset", cachedEvent.getReminderOffset());
        return values;
    }

    /**
     * Enums are stored by ordinal, so reordering Availability or ParticipantType would change the
     * meaning of rows already on disk. meetingId is the meetings._id of the owning row.
     */
    private ContentValues participantToValues(Participant newParticipant, long meetingId) {
        ContentValues values = new ContentValues();
        values.put("participant_id", newParticipant.getIdVersion().getId());
        values.put("participant_version", newParticipant.getIdVersion().getVersion());
        values.put("name", newParticipant.getName());
        values.put("email", newParticipant.getEmail());
        values.put("note", newParticipant.getNote());
        values.put("disponibility", newParticipant.getDisponibility().ordinal());
        values.put("type", newParticipant.getType().ordinal());
        values.put("meeting_id", Long.valueOf(meetingId));
        return values;
    }

    public synchronized void delete(String id) {
        database.delete(CalendarDatabaseHelper.MEETINGS_TABLE, "meeting_id=?", new String[]{id});
    }

    private void deleteParticipants(long meetingId) {
        database.delete(CalendarDatabaseHelper.PARTICIPANTS_TABLE, "meeting_id=?", new String[]{String.valueOf(meetingId)});
    }

    /**
     * Returns the first meeting with this meeting_id, together with its attendees and its rooms,
     * each loaded by a separate participants query after the meeting cursor is closed. Throws
     * EventNotFoundException when no row matches; save relies on this to choose insertion.
     */
    public synchronized CachedEvent getEvent(String id) throws EventNotFoundException {
        Cursor cursor = database.query(CalendarDatabaseHelper.MEETINGS_TABLE, null, "meeting_id=?", new String[]{id}, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            throw new EventNotFoundException("event not found in database");
        }
        cursor.moveToFirst();
        CachedEvent cachedEvent = readEvent(cursor);
        long meetingId = cursor.getLong(cursor.getColumnIndex("_id"));
        cursor.close();
        logger.debug("get event {}", cachedEvent.getSubject());
        cachedEvent.setParticipants(loadParticipants(meetingId, Participant.ParticipantType.ATTENDEE));
        cachedEvent.setRooms(loadParticipants(meetingId, Participant.ParticipantType.ROOM));
        return cachedEvent;
    }

    /**
     * Returns the participants of one meeting whose stored type matches the given type. The list
     * is empty, never null, when there are none.
     */
    private List<Participant> loadParticipants(long meetingId, Participant.ParticipantType type) {
        List<Participant> participants = new ArrayList<>();
        Cursor cursor = database.query(CalendarDatabaseHelper.PARTICIPANTS_TABLE, null, "meeting_id=? AND type=?", new String[]{String.valueOf(meetingId), String.valueOf(type.ordinal())}, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Participant participant = readParticipant(cursor);
                if (participant != null) {
                    participants.add(participant);
                }
            }
        }
        cursor.close();
        return participants;
    }

    /**
     * Loads every meeting and filters in memory with EventUtils.overlapsRange, so the whole table
     * is read on each call. Results keep the start_date order of getAllEvents and carry no
     * participants or rooms.
     */
    public List<CachedEvent> getEventsBetween(Calendar start, Calendar end) {
        List<CachedEvent> events = new ArrayList<>();
        for (CachedEvent event : getAllEvents()) {
            if (EventUtils.overlapsRange(event, start.getTime(), end.getTime())) {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * Returns all meetings ordered by the start_date column. They carry no participants or rooms,
     * because readEvent reads only the meetings row.
     */
    public synchronized List<CachedEvent> getAllEvents() {
        List<CachedEvent> events;
        events = new ArrayList<>();
        Cursor cursor = database.query(CalendarDatabaseHelper.MEETINGS_TABLE, null, null, null, null, null, "start_date");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            CachedEvent event = readEvent(cursor);
            if (event != null) {
                events.add(event);
            }
        }
        cursor.close();
        return events;
    }

    /**
     * Matches the text anywhere in subject, location or description; for searchText "team", each
     * LIKE receives "%team%". The text is bound as a parameter, but any % or _ inside it still
     * acts as a LIKE wildcard. Results are ordered by start_date and carry no participants.
     */
    public synchronized List<CachedEvent> searchEvents(String searchText) {
        List<CachedEvent> events = new ArrayList<>();
        String query = "%" + searchText + "%";
        Cursor cursor = database.rawQuery("SELECT * FROM " + CalendarDatabaseHelper.MEETINGS_TABLE + " WHERE subject LIKE ? OR location LIKE ? OR description LIKE ? ORDER BY start_date", new String[]{query, query, query});
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            CachedEvent event = readEvent(cursor);
            if (event != null) {
                events.add(event);
            }
        }
        cursor.close();
        return events;
    }

    /**
     * Rebuilds an event from the current cursor row. The start_date and end_date strings are each
     * read twice: once for the instant and once for the time zone. A ParseException on the start
     * or end date is logged and rethrown as a RuntimeException, which aborts the whole read.
     */
    private CachedEvent readEvent(Cursor cursor) {
        CachedEvent event = new CachedEvent();
        ContactIdVersion idVersion = new ContactIdVersion();
        idVersion.setId(cursor.getString(cursor.getColumnIndex("meeting_id")));
        idVersion.setVersion(cursor.getString(cursor.getColumnIndex("meeting_version")));
        event.setIdVersion(idVersion);
        event.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        try {
            event.setStartDate(IsoDateUtils.parse(cursor.getString(cursor.getColumnIndex("start_date"))));
            event.setStartTimeZone(IsoDateUtils.parseTimeZone(cursor.getString(cursor.getColumnIndex("start_date"))));
            event.setEndDate(IsoDateUtils.parse(cursor.getString(cursor.getColumnIndex("end_date"))));
        } catch (ParseException e) {
            this.logger.error("error while parsing date: {}", e.getMessage());
            throw new RuntimeException("error while parsing date", e);
        }
        event.setEndTimeZone(IsoDateUtils.parseTimeZone(cursor.getString(cursor.getColumnIndex("end_date"))));
        event.setAllDayEvent(cursor.getInt(cursor.getColumnIndex("all_day_event")) > 0);
        event.setLocation(cursor.getString(cursor.getColumnIndex("location")));
        event.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
        event.setRequest(cursor.getInt(cursor.getColumnIndex("is_request")) > 0);
        event.setFrom(cursor.getString(cursor.getColumnIndex("event_from")));
        event.setFromEmail(cursor.getString(cursor.getColumnIndex("event_from_email")));
        event.setRecurrent(cursor.getInt(cursor.getColumnIndex("recurrent")) > 0);
        CalendarEvent.Recurrence recurrence = new CalendarEvent.Recurrence();
        // -1 is the marker eventToValues writes when there is no recurrence; any other value
        // indexes RecurrencePattern by ordinal.
        int pattern = cursor.getInt(cursor.getColumnIndex("recurrence_pattern"));
        if (pattern != -1) {
            recurrence.setPattern(CalendarEvent.RecurrencePattern.values()[pattern]);
            recurrence.setInterval(cursor.getInt(cursor.getColumnIndex("recurrence_interval")));
            // A recurrence end date that fails to parse is not fatal: the recurrence is kept
            // without an end date. eventToValues stores an empty string when the event has no end
            // date.
            try {
                recurrence.setEndDate(IsoDateUtils.parse(cursor.getString(cursor.getColumnIndex("recurrence_end_date"))));
            } catch (ParseException e2) {
                this.logger.debug("Parsing error, recurrence has no endDate");
            }
            event.setRecurrence(recurrence);
        } else {
            event.setRecurrence(null);
        }
        event.setSynced(cursor.getInt(cursor.getColumnIndex("is_fully_loaded")) > 0);
        event.setTemporary(cursor.getInt(cursor.getColumnIndex("is_remote_event")) > 0);
        event.setPrivate(cursor.getInt(cursor.getColumnIndex("is_private_event")) > 0);
        event.setReminderEnabled(cursor.getInt(cursor.getColumnIndex("has_reminder")) > 0);
        // reminder_offset is applied only when has_reminder is set, so an offset stored with a
        // disabled reminder is ignored and the event keeps its default.
        if (event.isReminderEnabled()) {
            event.setReminderOffset(cursor.getInt(cursor.getColumnIndex("reminder_offset")));
        }
        return event;
    }

    /**
     * Rebuilds a participant from the current row. disponibility and type are read back as enum
     * ordinals, so a value outside the enum's range throws ArrayIndexOutOfBoundsException.
     */
    private Participant readParticipant(Cursor cursor) {
        Participant participant = new Participant();
        ContactIdVersion idVersion = new ContactIdVersion();
        idVersion.setId(cursor.getString(cursor.getColumnIndex("participant_id")));
        idVersion.setVersion(cursor.getString(cursor.getColumnIndex("participant_version")));
        participant.setIdVersion(idVersion);
        participant.setName(cursor.getString(cursor.getColumnIndex("name")));
        participant.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        participant.setNote(cursor.getString(cursor.getColumnIndex("note")));
        participant.setDisponibility(Participant.Availability.values()[cursor.getInt(cursor.getColumnIndex("disponibility"))]);
        participant.setType(Participant.ParticipantType.values()[cursor.getInt(cursor.getColumnIndex("type"))]);
        return participant;
    }
}
