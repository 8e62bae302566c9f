package ch.soltelin.sense;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Provides several static utility methods to operate on dates. */
public final class IsoDateUtils {
    
    private static final DateFormat ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");
    
    /**
     * Formats the given date in ISO format, using the default time zone of
     * the format, and returns the resulting string.
     * 
     * @param time
     *            the time to format.
     * @return the ISO formatted string for the given time.
     */
    public static String format(Date time) {
        return format(time, null);
    }
    
    /**
     * Formats the given date in ISO format, with the given time zone offset if
     * specified, and returns the resulting string.
     * 
     * @param time
     *            the time to format.
     * @param offset
     *            the time zone offset in which to format the date, or null.
     * @return the ISO formatted string for the given time.
     */
    public static String format(Date time, TimeZone offset) {
        if (offset != null) {
            DateFormat dateFormat = (DateFormat) ISO_FORMAT.clone();
            dateFormat.setTimeZone(offset);
            return dateFormat.format(time);
        } else {
            return ((DateFormat) ISO_FORMAT.clone()).format(time);
        }
    }
    
    /**
     * Parses and returns the given date string in ISO format.
     * 
     * @param iso
     *            the date to parse in ISO format.
     * @return the corresponding date.
     * @throws ParseException
     *             if the date string cannot be parsed.
     */
    public static Date parse(String iso) throws ParseException {
        return ((DateFormat) ISO_FORMAT.clone()).parse(iso);
    }
    
    /**
     * Parses and returns only the time zone part of the given ISO-formatted
     * date string.
     * 
     * @param iso
     *            the date to parse in ISO format.
     * @return the time zone encoded in this ISO-formatted string.
     */
    public static TimeZone parseTimeZone(String iso) {
        if (StringUtils.endsWith(iso, "Z") || StringUtils.doesNotContain(iso, "T")) {
            return TimeZone.getTimeZone("UTC");
        }
        
        String s = StringUtils.substringAfter(iso, "T");
        String type;
        String offset;
        if (StringUtils.contains(s, "+")) {
            type = "+";
            offset = StringUtils.substringAfterLast(s, "+");
        } else if (StringUtils.contains(s, "-")) {
            type = "-";
            offset = StringUtils.substringAfterLast(s, "-");
        } else {
            throw new IllegalArgumentException(
                    "Invalid time format in input string \"" + iso + "\"");
        }
        
        return TimeZone.getTimeZone("GMT" + type + offset);
    }
    
}
