package ch.soltelin.sense;

/**
 * Cleans a search text typed by the user before it is searched.
 */
public class TextSanitizer {

    /** Removes control characters other than white space, trims the text and collapses runs of white space to one blank. */
    public static String sanitize(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("[\\p{Cntrl}&&[^\\s]]", "").trim().replaceAll("\\s+", " ");
    }
}
