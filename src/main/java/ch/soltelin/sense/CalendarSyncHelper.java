package ch.soltelin.sense;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The helper class which does the actual synchronization task.
 */
public class CalendarSyncHelper {

	/**
	 * Logger.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(CalendarSyncHelper.class);

	/**
	 * Fields to retrieve for each event participants.
	 */
	private static final String[] ATTENDEE_COLUMNS =
			new String[]{
					CalendarContract.Attendees.ATTENDEE_NAME,
					CalendarContract.Attendees.ATTENDEE_EMAIL
			};

	/**
	 * Utility class.
	 */
	private CalendarSyncHelper() {
		// utility class
	}

	/**
	 * Export all professional events to the Sense Calendar on the device. The events are inserted
	 * in batches of 100 operations. This will not change the owner and won't add attendees. Also
	 * note that, the events on the device are just metadata, they don't hold any details about the
	 * event.
	 *
	 * @param events   the list of professional events to synchronize
	 * @param context  the context
	 * @param ldapUser username to set as owner of the professional events
	 * @throws RemoteException               if the content provider session is dead
	 * @throws OperationApplicationException if the account or the Sense calendar cannot be set up,
	 *                                       or if a batch operation fails
	 */
	public static void exportEvents(List<CachedEvent> events, Context context, String ldapUser) throws RemoteException,
			OperationApplicationException {
		// ensure the calendar account exists and is configured
		if (!AccountHelper.ensureAccount(context, ldapUser)) {
			// Nothing is exported without the account; failing here stops any insert into a
			// calendar that cannot exist.
			LOG.error("Error while creating SENSE account, check account manager logs");
			throw new OperationApplicationException("Error while creating SENSE account, check " +
					"account manager logs");
		}

		// make sure the Sense calendar exists
		long calendarId = AccountHelper.findCalendarId(context, ldapUser);
		// -1 means the calendar was not found. It is created and then looked up again, because the
		// insert result is not used.
		if (calendarId == -1) {
			// the Sense calendar is missing - recreate it
			LOG.error("Sense calendar cannot be retrieved, creating a new one");
			createSenseCalendar(context, ldapUser);
			calendarId = AccountHelper.findCalendarId(context, ldapUser);
		}

		// The calendar is still missing after creation, so the export aborts before any insert.
		if (calendarId == -1) {
			throw new OperationApplicationException("Sense calendar cannot be retrieved, impossible to export professional events");
		}

		// add all events to the Sense calendar but define a maximum number of events loaded at once
		ArrayList<ContentProviderOperation> operations = new ArrayList<>();
		for (CachedEvent event : events) {
			// Title and description are both the generic note, so device entries carry only times,
			// zones and the all-day flag. Both time zones must be non-null.
			ContentProviderOperation op =
					ContentProviderOperation.newInsert(CalendarContract.Events.CONTENT_URI)
											.withValue(CalendarContract.Events.DTSTART, event
													.getStartDate().getTime())
											.withValue(CalendarContract.Events.DTEND, event
													.getEndDate().getTime())
											.withValue(CalendarContract.Events.TITLE, context
													.getString(R.string
																	.calendar_professional_event_note)
											)
											.withValue(CalendarContract.Events.DESCRIPTION,
													context
															.getString(R.string
																			.calendar_professional_event_note
											)
											)
											.withValue(CalendarContract.Events.CALENDAR_ID,
													calendarId)
											.withValue(CalendarContract.Events.EVENT_TIMEZONE,
													event.getStartTimeZone().getID()
											)
											.withValue(CalendarContract.Events.EVENT_END_TIMEZONE,
													event.getEndTimeZone().getID()
											)
											.withValue(CalendarContract.Events.ALL_DAY,
													(event.isAllDayEvent() ? 1 : 0))
											.build();
			operations.add(op);

			// Flushes every 100 operations; for example, 250 events give batches of 100 and 100
			// here and 50 after the loop. A failing batch throws, and batches already applied stay
			// on the device.
			if (operations.size() >= 100) {
				context.getContentResolver().applyBatch(CalendarContract.AUTHORITY, operations);
				operations.clear();
			}
		}

		// Applies the remainder; this is skipped when nothing is left, including when events is
		// empty.
		if (operations.size() > 0) {
			context.getContentResolver().applyBatch(CalendarContract.AUTHORITY, operations);
		}
	}

	/**
	 * Creates the {@link android.provider.CalendarContract.Calendars} entry for the Sense calendar
	 * on the device.
	 *
	 * @param context  the context
	 * @param ldapUser username to set as owner of the calendar
	 */
	private static void createSenseCalendar(Context context, String ldapUser) {
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Calendars.ACCOUNT_TYPE,
				AccountHelper.getAccountType(context));
		values.put(CalendarContract.Calendars.ACCOUNT_NAME, ldapUser);
		values.put(CalendarContract.Calendars.NAME, ldapUser);
		values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
				context
						.getString(R.string
								.calendar_calendars_professional)
		);
		values.put(CalendarContract.Calendars.CALENDAR_COLOR,
				context.getResources().getColor(R.color.sense_primary));
		// Marks the calendar as read-only in the provider.
		values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
				CalendarContract.Calendars.CAL_ACCESS_READ);
		values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
		values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ldapUser);

		// need to be sync adapter to implement this
		Uri.Builder builder = CalendarContract.Calendars.CONTENT_URI.buildUpon();
		builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
				AccountHelper.getAccountType(context));
		builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ldapUser);
		// Inserting into Calendars is only allowed as a sync adapter. The account type and name
		// here must match those in values.
		builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true");
		context.getContentResolver().insert(builder.build(), values);
	}

	/**
	 * Removes all professional events and the Sense calendar on the device.
	 *
	 * @param context  the context
	 * @param ldapUser the username of the events to remove
	 */
	public static void removeCalendar(Context context, String ldapUser) {
		// check whether the Sense calendar exists
		long calendarId = AccountHelper.findCalendarId(context, ldapUser);
		// Events are deleted before their calendar row. When no calendar is found, only the
		// account removal below runs.
		if (calendarId != -1) {
			context.getContentResolver()
				   .delete(CalendarContract.Events.CONTENT_URI,
						   CalendarContract.Events.CALENDAR_ID + " = ?",
						   new String[]{String.valueOf(calendarId)}
				   );
			context.getContentResolver()
				   .delete(CalendarContract.Calendars.CONTENT_URI,
						   CalendarContract.Calendars._ID + " = ?",
						   new String[]{String.valueOf(calendarId)}
				   );
		}

		// since there are no more professional events, remove the Sense account
		AccountHelper.removeAccountIfSynced(context, ldapUser);
	}

	/**
	 * Retrieves the list of all events defined on the device and all accounts.
	 *
	 * @param context the context
	 * @return list of {@link CachedEvent}
	 */
	public static List<CachedEvent> getAllEvents(Context context) {
		List<CachedEvent> events = new ArrayList<>();
		// Excludes the app's own account type, so events written by exportEvents are not read back
		// as device events.
		Cursor calendarsCursor = context.getContentResolver()
										.query(CalendarContract.Calendars.CONTENT_URI,
												null,
												// properties to retrieve
												CalendarContract.Calendars.ACCOUNT_TYPE + " != ?",
												// exclude account type sense
												new String[]{AccountHelper.getAccountType(context)},
												// where parameters
												null // sort order
										);

		if (calendarsCursor != null) {
			try {
				// query events for each existing calendars
				while (calendarsCursor.moveToNext()) {
					// A null projection returns all columns, so _ID is present.
					events.addAll(getEventsForCalendar(context, calendarsCursor.getLong(calendarsCursor.getColumnIndex(CalendarContract.Calendars._ID))));
				}
			} finally {
				calendarsCursor.close();
			}
		}
		return events;
	}

	/**
	 * Retrieves all events for a given calendar.
	 *
	 * @param context    the context
	 * @param calendarId the id of the calendar
	 * @return list of events of the calendar
	 */
	private static List<CachedEvent> getEventsForCalendar(Context context, long calendarId) {
		// set a date range so that the events cannot be retrieved too far in the past or the future
		Calendar from = Calendar.getInstance();
		// The window spans one year before and after now. Only DTSTART is tested against it, so an
		// event that started earlier is skipped even if it is still running.
		from.add(Calendar.YEAR, -1);
		Calendar to = Calendar.getInstance();
		to.add(Calendar.YEAR, 1);

		Cursor cursor = context.getContentResolver()
							   .query(CalendarContract.Events.CONTENT_URI, null, CalendarContract.Events.CALENDAR_ID
											+ " =? AND (" +
											CalendarContract.Events.TITLE + " IS NOT NULL OR " +
											CalendarContract.Events.DESCRIPTION + " IS NOT NULL OR " +
											CalendarContract.Events.EVENT_LOCATION + " IS NOT NULL" +
											") " + // event must have title, description or location
											"AND(" +
											"( " + CalendarContract.Events.DTSTART + " >=?) AND " +
											"(" + CalendarContract.Events.DTSTART + " <=?))" // fetch events in the date range
								   , new String[]{
											String.valueOf(calendarId),
											String.valueOf(from.getTimeInMillis()),
											String.valueOf(to.getTimeInMillis())
									},
								   null
							   );
		// Returns an immutable empty list, which getAllEvents only reads through addAll.
		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null) {
				cursor.close();
			}
			return Collections.emptyList();
		}

		List<CachedEvent> events = new ArrayList<>();
		try {
			while (cursor.moveToNext()) {
				CachedEvent ev = new CachedEvent();
				String id = cursor.getString(cursor.getColumnIndex(CalendarContract.Events._ID));
				// Device events all carry version "0".
				ev.setIdVersion(new ContactIdVersion(id, "0"));
				ev.setAllDayEvent(cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY)) == 1);
				String subject = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
				ev.setSubject((StringUtils.isEmpty(subject) ? "" : subject));
				String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
				ev.setDescription((StringUtils.isEmpty(description) ? "" : description));
				String startTimeZone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE));
				// A missing start zone falls back to the device default.
				TimeZone tz = (StringUtils.isEmpty(startTimeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(startTimeZone));
				ev.setStartTimeZone(tz);
				String endTimeZone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_END_TIMEZONE));
				if (StringUtils.isNotEmpty(endTimeZone)) {
					ev.setEndTimeZone(TimeZone.getTimeZone(endTimeZone));
				}
				else {
					// A missing end zone reuses the start zone.
					ev.setEndTimeZone(tz);
				}
				long startDate = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
				Calendar calendar = Calendar.getInstance(ev.getStartTimeZone());
				calendar.setTimeInMillis(startDate);
				ev.setStartDate(calendar.getTime());
				long endDate = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));
				calendar = Calendar.getInstance(ev.getEndTimeZone());
				calendar.setTimeInMillis(endDate);
				// all-day events end one second before the stored end time
				if (ev.isAllDayEvent()) {
					// For example, a stored end at midnight after a one-day event becomes 23:59:59
					// of that day, so isMultiDay treats it as one day.
					calendar.add(Calendar.SECOND, -1);
				}
				ev.setEndDate(calendar.getTime());
				String location = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
				ev.setLocation(StringUtils.isEmpty(location) ? "" : location);
				// Participants stay unset unless the provider flags attendee data.
				if (cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ATTENDEE_DATA)) == 1) {
					ev.setParticipants(getAttendees(context, id));
				}
				ev.setRequest(false);
				ev.setTemporary(false);
				ev.setSynced(true);

				// expand the recurrence if present or add a single event
				if (StringUtils.isNotEmpty(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE)))) {
					// A recurring row is replaced by its instances inside the same window; the
					// base row itself is not added.
					events.addAll(expandRecurrence(context, id, ev, from, to));
				}
				else {
					events.add(ev);
				}
			}
		} finally {
			cursor.close();
		}
		return events;
	}

	/**
	 * Retrieves all attendees registered for a calendar event.
	 *
	 * @param context the context
	 * @param eventId the id of the event
	 * @return list of participants
	 */
	private static List<Participant> getAttendees(Context context, String eventId) {
		List<Participant> participants = new ArrayList<>();
		// Only name and email are fetched; both fall back to empty strings.
		Cursor cursor = context.getContentResolver()
							   .query(CalendarContract.Attendees.CONTENT_URI,
									   ATTENDEE_COLUMNS,
									   CalendarContract.Attendees.EVENT_ID + "=?",
									   new String[]{eventId},
									   null
							   );
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					Participant p = new Participant();
					String name = cursor.getString(cursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_NAME));
					p.setName(StringUtils.isEmpty(name) ? "" : name);
					String email = cursor.getString(cursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_EMAIL));
					p.setEmail(StringUtils.isEmpty(email) ? "" : email);
					participants.add(p);
				}
			} finally {
				cursor.close();
			}
		}
		return participants;
	}

	/**
	 * Expands a recurring event by exploding the series in individual occurrences.
	 *
	 * @param context        the context
	 * @param id             id of the event
	 * @param baseEvent      the base event, used as a template for all occurrences
	 * @param rangeMinDate   start date of the expansion - the recurrence will not be expanded before
	 *                       that date
	 * @param rangeMaxDate   end date of the expansion - the recurrence will not be expanded after
	 *                       that date
	 * @return the list of expanded events, empty if there are no occurrences in the defined
	 * date range
	 */
	private static List<CachedEvent> expandRecurrence(
			Context context,
			String id,
			CachedEvent baseEvent,
			Calendar rangeMinDate,
			Calendar rangeMaxDate) {
		List<CachedEvent> events = new ArrayList<>();

		Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
		// Instances needs the begin and then the end millis in the path. The same one-year window
		// as the events query is used.
		ContentUris.appendId(builder, rangeMinDate.getTimeInMillis());
		ContentUris.appendId(builder, rangeMaxDate.getTimeInMillis());
		Uri instanceUri = builder.build();
		Cursor cursor = context.getContentResolver()
							   .query(instanceUri, null, CalendarContract.Instances.EVENT_ID + "=?", new String[]{id}, null);

		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// Each instance starts from baseEvent; only the dates and the recurrence and
					// sync flags are set here.
					CachedEvent ev = new CachedEvent(baseEvent);
					long begin = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.BEGIN));
					ev.setStartDate(new Date(begin));
					long end = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.END));
					ev.setEndDate(new Date(end));
					ev.setRecurrent(true);
					ev.setSynced(true);
					events.add(ev);
				}
			} finally {
				cursor.close();
			}
		}
		return events;
	}
}
