package ch.soltelin.sense;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class EventUtils {

	/**
	 * Checks if an event begin and ends on the same day or not. When the two dates are not
	 * in the same day or month or year, the event is multi-day.
	 *
	 * @param event the event to test
	 * @return true if the event spans several days
	 */
	public static boolean isMultiDay(CalendarEvent event) {
		// An end before the start counts as single-day; the multi-day marker loop relies on this
		// to terminate.
		if (event.getEndDate().before(event.getStartDate())) {
			return false;
		}

		Calendar date1 = Calendar.getInstance();
		date1.setTime(event.getStartDate());
		Calendar date2 = Calendar.getInstance();
		date2.setTime(event.getEndDate());

		// check the dates are in the same day/month/year
		return !DateUtils.isSameDay(event.getStartDate(), event.getEndDate());
	}

	/**
	 * Tests if an event overlaps the given date range.
	 *
	 * @param event the event to test
	 * @param from  the first date of the range
	 * @param to    the last date of the range
	 * @return true if <code>event</code> overlaps the range between <code>from</code> and
	 * <code>to</code>
	 */
	public static boolean overlapsRange(CachedEvent event, Date from, Date to) {
		// check if event is in the displayed range
		if (event.getStartDate().after(from) && event.getEndDate().before(to)) {
			// Strict comparisons miss events that touch a bound. The equality test at the end adds
			// them back, so both bounds are inclusive.
			return true;
		}

		// check if event starts before and ends after the range
		if (event.getStartDate().before(from) && event.getEndDate().after(to)) {
			return true;
		}

		// check if event starts before, but ends during the range
		if (event.getStartDate().before(from) && event.getEndDate().after(from)) {
			return true;
		}

		// check if event starts during, but ends after the range
		if (event.getStartDate().before(to) && event.getEndDate().after(to)) {
			return true;
		}

		// check if event starts or ends exactly on a bound of the range
		return event.getStartDate().equals(from) || event.getStartDate().equals(to)
				|| event.getEndDate().equals(to) || event.getEndDate().equals(from);
	}

	/**
	 * Creates a readable string from the raw recurrence information. It only mentions recurrence,
	 * but not the end of the series.
	 *
	 * @param context    used to retrieve localized strings
	 * @param recurrence the structure of the recurrence
	 * @return a human readable string representing the series recurrence pattern
	 */
	public static String getRecurrenceText(Context context, CalendarEvent.Recurrence recurrence) {
		// A missing recurrence is reported as not supported rather than failing.
		if (recurrence == null) {
			return context.getString(R.string.calendar_event_recurrence_not_supported);
		}

		switch (recurrence.getPattern()) {
			case DAILY:
				return context.getString(R.string.calendar_event_recurrence_daily);
			case WEEKLY:
				// Other intervals, such as every three weeks, fall back to the not-supported text.
				int interval = recurrence.getInterval();
				// only weekly and biweekly intervals are supported
				if (interval == 1) {
					return context.getString(R.string.calendar_event_recurrence_weekly);
				}
				else if (interval == 2) {
					return context.getString(R.string.calendar_event_recurrence_biweekly);
				}
				else {
					return context.getString(R.string.calendar_event_recurrence_not_supported);
				}
			case MONTHLY:
				return context.getString(R.string.calendar_event_recurrence_monthly);
			case YEARLY:
				return context.getString(R.string.calendar_event_recurrence_yearly);
			default:
				return context.getString(R.string.calendar_event_recurrence_not_supported);
		}
	}

	/**
	 * Converts a repeat position selected in the UI to a {@link CalendarEvent.RecurrencePattern}
	 * for the POJO.
	 *
	 * @param position the position of the recurrence entry to create
	 * @return the equivalent recurrence pattern
	 */
	public static CalendarEvent.RecurrencePattern toRecurrencePattern(int position) {
		// Positions 2 and 3 both give WEEKLY, so the returned pattern does not tell them apart.
		// Positions outside 1 to 5, including 0, throw.
		switch (position) {
			case 1:
				return CalendarEvent.RecurrencePattern.DAILY;
			case 2:
				return CalendarEvent.RecurrencePattern.WEEKLY;
			case 3:
				return CalendarEvent.RecurrencePattern.WEEKLY;
			case 4:
				return CalendarEvent.RecurrencePattern.MONTHLY;
			case 5:
				return CalendarEvent.RecurrencePattern.YEARLY;
			default:
				throw new RuntimeException("Recurrent pattern not supported while creating an " +
						"event");
		}
	}

}
