package ch.soltelin.sense;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Stream helpers: commons-io's IOUtils (closeQuietly, toByteArray, copy ...) plus a quiet close
 * and reading a whole stream as UTF-8 text.
 */
public class IoUtils extends IOUtils {

    /**
     * Closes the stream if it is not null; an IOException is ignored.
     */
    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static String readString(InputStream input) throws IOException {
        return IOUtils.toString(input, StandardCharsets.UTF_8);
    }
}
