package ch.soltelin.sense;

import java.text.DecimalFormat;

/**
 * Format the file size into human readable format
 */
public class FileSizeFormatter {

    /**
     * Format the file size in a readable format, using binary (1024) units.
     */
    public static String formatSize(long v) {
        if (v <= 0) return "0 B";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB", "PB", "EB"};
        int digitGroups = (int) (Math.log10(v) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(v / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
