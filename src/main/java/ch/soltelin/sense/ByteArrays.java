package ch.soltelin.sense;

/**
 * Another name of the byte array helper {@link ByteUtils}.
 */
public class ByteArrays extends ByteUtils {

    /** The bytes from {@code start} (inclusive) to {@code end} (exclusive). */
    public static byte[] copyRange(byte[] bytes, int start, int end) {
        return subarray(bytes, start, end);
    }
}
