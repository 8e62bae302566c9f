package ch.soltelin.sense;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the calendar and task screens: day and month bounds as {@link Calendar}
 * instances in the default time zone, and display formats following the device locale.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * @return a calendar at 00:00:00.000 of the given date's day
     */
    public static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * @return a calendar at 00:00:00.000 of the first day of the given date's month
     */
    public static Calendar toStartCalendar(Date date) {
        Calendar calendar = startOfDay(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * @return a calendar at 23:59:59.999 of the last day of the given date's month
     */
    public static Calendar toEndCalendar(Date date) {
        Calendar calendar = toStartCalendar(date);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar;
    }

    /**
     * @return the number of calendar days from <code>to</code> to <code>from</code>, negative when
     * <code>from</code> is the earlier day
     */
    public static int compareDays(Date from, Date to) {
        long diff = startOfDay(from).getTimeInMillis() - startOfDay(to).getTimeInMillis();
        // Rounded, so a day of 23 or 25 hours (daylight saving change) still counts as one day.
        return (int) Math.round(diff / (24d * 60 * 60 * 1000));
    }

    /**
     * @return the date in the locale's medium date format, e.g. "Mar 5, 2024"
     */
    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    /**
     * @return the time of day in the device's 12 or 24 hour format
     */
    public static String formatTime(Context context, Date date) {
        return android.text.format.DateFormat.getTimeFormat(context).format(date);
    }

    /**
     * @return true when both dates are null or both denote the same instant
     */
    public static boolean areEqual(Date first, Date second) {
        return first == null ? second == null : first.equals(second);
    }
}
