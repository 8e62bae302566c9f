package ch.soltelin.sense;

import java.util.Arrays;

/**
 * Byte array helpers (copies that tolerate null, sub-ranges, single-byte insert and remove).
 */
public class ByteUtils {

    /** A copy of the array, or null for null. */
    public static byte[] copy(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }

    /** The bytes from {@code start} (inclusive) to {@code end} (exclusive), clamped to the array. */
    public static byte[] subarray(byte[] bytes, int start, int end) {
        if (bytes == null) {
            return null;
        }
        start = Math.max(start, 0);
        end = Math.min(end, bytes.length);
        if (end <= start) {
            return new byte[0];
        }
        return Arrays.copyOfRange(bytes, start, end);
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /** A new array with {@code value} inserted at {@code index}. */
    public static byte[] insertAt(byte[] bytes, int index, byte value) {
        byte[] result = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, result, 0, index);
        result[index] = value;
        System.arraycopy(bytes, index, result, index + 1, bytes.length - index);
        return result;
    }

    /** A new array without the byte at {@code index}. */
    public static byte[] removeAt(byte[] bytes, int index) {
        byte[] result = new byte[bytes.length - 1];
        System.arraycopy(bytes, 0, result, 0, index);
        System.arraycopy(bytes, index + 1, result, index, bytes.length - index - 1);
        return result;
    }
}
