/*
 * Holds a comparator that orders files by name alone, ignoring case.
 */
package ch.soltelin.sense;

import java.io.File;
import java.util.Comparator;

/**
 * Orders of file lists.
 */
public final class FileComparators {

    private FileComparators() {
    }

    /**
     * By name, ignoring case.
     */
    public static final Comparator<File> BY_NAME = new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
            // Parent folders are ignored, so same-named files in different folders compare equal.
            return lhs.getName().compareToIgnoreCase(rhs.getName());
        }
    };
}
