/*
 * Creates an HMAC-SHA256 Mac initialized with caller-supplied raw key bytes, ready for update and
 * doFinal.
 */
package ch.soltelin.sense;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {

    public static Mac createHmac(byte[] key) throws InvalidKeyException {
        Mac mac = null;
        try {
             mac = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        mac.init(toHmacKey(key));
        return mac;
    }

    private static Key toHmacKey(byte[] value) {
        // The key bytes are used as given; SecretKeySpec rejects a null or empty array with
        // IllegalArgumentException.
        SecretKeySpec key = new SecretKeySpec(value, "AES");
        return key;
    }
}
