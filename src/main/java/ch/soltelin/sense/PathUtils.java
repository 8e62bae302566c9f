package ch.soltelin.sense;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * String operations on '/'-separated paths.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * Collapses repeated separators, drops "." segments, resolves ".." against the preceding
     * segment and removes a trailing separator. "/a//b/./c/../d/" gives "/a/b/d"; "/" stays "/".
     */
    public static String normalize(String path) {
        if (path == null) {
            return null;
        }
        boolean absolute = path.startsWith(File.separator);
        List<String> segments = new ArrayList<String>();
        for (String segment : path.split(File.separator)) {
            if (segment.isEmpty() || ".".equals(segment)) {
                continue;
            }
            if ("..".equals(segment) && !segments.isEmpty() && !"..".equals(segments.get(segments.size() - 1))) {
                segments.remove(segments.size() - 1);
            } else if (!("..".equals(segment) && absolute)) {
                segments.add(segment);
            }
        }
        StringBuilder normalized = new StringBuilder(absolute ? File.separator : "");
        for (int i = 0; i < segments.size(); i++) {
            if (i > 0) {
                normalized.append(File.separator);
            }
            normalized.append(segments.get(i));
        }
        return normalized.toString();
    }

    /**
     * The last segment of the path: "/a/b.txt" gives "b.txt", "b.txt" gives itself.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String normalized = normalize(path);
        return normalized.substring(normalized.lastIndexOf(File.separator) + 1);
    }

    /**
     * The path without its leading separators: "/a/b" gives "a/b".
     */
    public static String toRelativePath(String path) {
        String normalized = normalize(path);
        while (normalized.startsWith(File.separator)) {
            normalized = normalized.substring(1);
        }
        return normalized;
    }

    /**
     * The path as shown in messages: normalized, separators kept.
     */
    public static String toDisplayPath(String path) {
        return normalize(path);
    }
}
