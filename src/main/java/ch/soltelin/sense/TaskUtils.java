/*
 * Holds static task helpers: an overdue check that compares a due date with the start of the
 * current day in the default time zone, and a tablet flag read from a boolean resource.
 */
package ch.soltelin.sense;

import android.content.Context;

import ch.soltelin.sense.SenseResourceIds.IntegerIds;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class TaskUtils {

    public static boolean isOverdue(final Date dueDate) {
        // Truncation drops the time of day, so a due date at 00:00 today or later is not overdue
        // and any earlier instant is.
        final Calendar dayEndCalendar = DateUtils.truncate(Calendar.getInstance(), Calendar.DAY_OF_MONTH);
        final boolean isDueToday = dueDate.equals(dayEndCalendar.getTime());
        final boolean isAfterToday = dueDate.after(dayEndCalendar.getTime());

        final boolean overdue = !isDueToday && !isAfterToday;
        return overdue;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(IntegerIds.tablet);
    }

}
