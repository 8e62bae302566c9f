package ch.soltelin.sense;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats a point in time as ISO 8601 text with the zone offset (e.g. 2020-01-31T13:45:00.000+0100).
 */
public class DateFormatUtil {

    public static String format(Date date, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(timeZone);
        return format.format(date);
    }
}
