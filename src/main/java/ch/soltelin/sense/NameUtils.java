package ch.soltelin.sense;

import java.io.File;

/**
 * Checks names of single file system entries.
 */
public final class NameUtils {

    private NameUtils() {
    }

    /**
     * A name is invalid when it is empty, "." or "..", or holds a path separator or a NUL
     * character.
     */
    public static boolean isInvalidFileName(String name) {
        return name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)
                || name.contains(File.separator) || name.indexOf('\0') >= 0;
    }
}
