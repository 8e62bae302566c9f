package ch.soltelin.sense;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

/**
 * File helpers: quiet (recursive) deletion, copying a stream into a file, reading a file.
 */
public class FileUtils {

    /** Deletes the file, or the directory with everything in it; failures are ignored. */
    public static void delete(File file) {
        org.apache.commons.io.FileUtils.deleteQuietly(file);
    }

    /** Deletes the directory with everything in it (or the file); failures are ignored. */
    public static void deleteRecursively(File file) {
        org.apache.commons.io.FileUtils.deleteQuietly(file);
    }

    /** Writes the whole stream into the file (replacing it) and closes the stream. */
    public static void copy(InputStream in, File target) throws IOException {
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                IOUtils.copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** The whole content of the file. */
    public static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return IOUtils.toByteArray(in);
        } finally {
            in.close();
        }
    }
}
