package ch.soltelin.sense;

import org.apache.commons.io.FilenameUtils;

/**
 * File name helpers: commons-io's FilenameUtils (getExtension, getBaseName ...) plus extension
 * matching and making names usable as one file name.
 */
public class FileNameUtil extends FilenameUtils {

    /**
     * True when the extension equals one of the given extensions, ignoring case.
     */
    public static boolean hasExtension(String extension, String... extensions) {
        if (extension == null) {
            return false;
        }
        for (String candidate : extensions) {
            if (extension.equalsIgnoreCase(candidate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The name with surrounding blanks removed and path separators and characters that file
     * names cannot hold replaced by '_'.
     */
    public static String normalizeName(String name) {
        if (name == null) {
            return null;
        }
        return name.trim().replaceAll("[\\\\/:*?\"<>|\\x00-\\x1F]", "_");
    }
}
