package ch.soltelin.sense;

import java.security.SecureRandom;

/**
 * Masks key material while it is kept in memory: XOR with a random mask chosen once per process.
 * Applying {@link #transform(byte[])} twice gives the original bytes back.
 */
public final class ByteCodec {

    private static final byte[] MASK = new byte[64];

    static {
        new SecureRandom().nextBytes(MASK);
    }

    private ByteCodec() {
    }

    /** A new array holding {@code bytes} XOR the process mask; null stays null. */
    public static byte[] transform(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = (byte) (bytes[i] ^ MASK[i % MASK.length]);
        }
        return result;
    }
}
