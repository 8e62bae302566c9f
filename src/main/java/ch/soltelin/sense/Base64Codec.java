package ch.soltelin.sense;

import android.util.Base64;

/**
 * Base64 text of byte arrays as written in the XML transport (no line breaks), null-safe both
 * ways.
 */
public class Base64Codec {

    public static String encode(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? null : Base64.decode(text, Base64.DEFAULT);
    }
}
