package ch.soltelin.sense;

/**
 * Base64 text form of byte arrays, null-safe both ways.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * Encodes without line breaks; null gives null.
     */
    public static String encode(byte[] data) {
        return data == null ? null : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Decodes text with or without line breaks; null gives null.
     */
    public static byte[] decode(String text) {
        return text == null ? null : android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
