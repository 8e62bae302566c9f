/*
 * Converts byte arrays to lower-case hex text and back, with two digits per byte and the high
 * nibble first.
 */
package ch.soltelin.sense;

/**
 * Lower-case hexadecimal encoding and decoding of byte arrays.
 */
public class HexEncoder {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static char[] toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift drops sign-extended bits, so byte -1 (0xff) gives 'f' then
            // 'f'.
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return out;
    }

    public static String toHexString(byte[] bytes) {
        return new String(toHex(bytes));
    }

    /** Decodes a string of hex digit pairs (either case). */
    public static byte[] decodeHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            // Character.digit returns -1 for any non-hex character, so a 'g' or a space is
            // rejected.
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Illegal hex digit at " + (2 * i));
            }
            // For example "3A" gives high 3 and low 10, so (3<<4)|10 = 58.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
