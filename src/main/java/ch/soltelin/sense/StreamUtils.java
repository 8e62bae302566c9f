package ch.soltelin.sense;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Stream helpers: the commons-io {@code IOUtils} API ({@code copy}, {@code closeQuietly},
 * {@code toByteArray}) plus quiet {@code close}, {@code readAll}/{@code readBytes},
 * {@code readString} and {@code upTo}.
 */
public class StreamUtils extends IOUtils {

    /** Closes the stream or socket, ignoring null and errors. */
    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /** Reads the stream to its end, then closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            return toByteArray(in);
        } finally {
            in.close();
        }
    }

    /** Reads the stream to its end. */
    public static byte[] readBytes(InputStream in) throws IOException {
        return toByteArray(in);
    }

    /** Reads the stream to its end as UTF-8 text. */
    public static String readString(InputStream input) throws IOException {
        return IOUtils.toString(input, StandardCharsets.UTF_8);
    }

    /**
     * Reads from {@code in} up to and including the first occurrence of {@code marker} (UTF-8) and
     * returns those bytes as a stream; the rest stays unread in {@code in}.
     */
    public static InputStream upTo(InputStream in, String marker) throws IOException {
        byte[] end = marker.getBytes(Charset.forName("UTF-8"));
        byte[] last = new byte[end.length];
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        long count = 0;
        while (count < end.length || !endsWith(last, (int) (count % end.length), end)) {
            int b = in.read();
            if (b == -1) {
                throw new EOFException("End of stream before \"" + marker + "\"");
            }
            buffer.write(b);
            last[(int) (count % end.length)] = (byte) b;
            count++;
        }
        return new ByteArrayInputStream(buffer.toByteArray());
    }

    /** True if the ring buffer {@code last} (oldest byte at {@code head}) equals {@code end}. */
    private static boolean endsWith(byte[] last, int head, byte[] end) {
        for (int i = 0; i < end.length; i++) {
            if (last[(head + i) % end.length] != end[i]) {
                return false;
            }
        }
        return true;
    }
}
