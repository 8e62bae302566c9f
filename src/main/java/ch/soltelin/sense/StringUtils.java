package ch.soltelin.sense;

import org.apache.commons.io.FilenameUtils;

/**
 * String helper of the app: the commons-lang3 {@code StringUtils} API plus the null-safe checks
 * the code calls by other names ({@code hasText}, {@code areEqual}, {@code isNullOrEmpty} ...).
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /** True if the text is not null and holds at least one non-whitespace character. */
    public static boolean hasText(String text) {
        return isNotBlank(text);
    }

    public static boolean areEqual(String a, String b) {
        return equals(a, b);
    }

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    public static boolean equal(String a, String b) {
        return equals(a, b);
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean bothNotEmpty(String a, String b) {
        return isNotEmpty(a) && isNotEmpty(b);
    }

    public static boolean doesNotContain(String text, String search) {
        return !contains(text, search);
    }

    /** True if {@code text} contains {@code query}, ignoring case; false if either is null. */
    public static boolean matches(String text, String query) {
        return text != null && query != null && containsIgnoreCase(text, query);
    }

    /** A password is accepted for submission when it is not empty. */
    public static boolean isPasswordValid(String password) {
        return isNotEmpty(password);
    }

    /** Removes the prefix if the text starts with it. */
    public static String removePrefix(String text, String prefix) {
        return removeStart(text, prefix);
    }

    /** Removes every trailing occurrence of the suffix. */
    public static String removeTrailing(String text, String suffix) {
        if (text == null || isEmpty(suffix)) {
            return text;
        }
        while (text.endsWith(suffix)) {
            text = text.substring(0, text.length() - suffix.length());
        }
        return text;
    }

    /** Replaces the list separators ';' and ',' by the given separator. */
    public static String normalizeSeparators(String text, String separator) {
        if (text == null) {
            return null;
        }
        return text.replace(";", separator).replace(",", separator);
    }

    /** {@code count} copies of {@code text} joined with {@code separator} ("?,?,?"). */
    public static String repeatAndJoin(String text, String separator, int count) {
        return repeat(text, separator, count);
    }

    /** Index of the n-th (1-based) occurrence of {@code search}, -1 if there are fewer. */
    public static int indexOfNth(String text, String search, int n) {
        return ordinalIndexOf(text, search, n);
    }

    /** Extension after the last '.' of the file name; "" if there is none. */
    public static String getExtension(String fileName) {
        return FilenameUtils.getExtension(fileName);
    }

    /** Makes a name usable as a single file name: path separators and reserved characters become '_'. */
    public static String toFileName(String name) {
        if (name == null) {
            return null;
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1F]", "_");
    }
}
