/*
 * Holds one cipher configuration (algorithm, transformation, key and IV lengths) and turns a raw
 * key and IV into an initialized javax.crypto Cipher. All three factory methods funnel into
 * initCipher. It checks the key length, looks up the transformation and supplies a random IV for
 * encryption when none is given. It then picks a GCM or a plain IV parameter spec from the
 * transformation prefix. Instances are immutable and can be shared.
 */
package ch.soltelin.sense;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherParams {

    private final String algorithm;
    private final String transform;
    /**
     * Both lengths are in bytes; the key must match exactly, while the IV length is used only when
     * an IV is generated.
     */
    private final int keyLength;
    private final int ivLength;

    public CipherParams(String algorithm, String transform, int keyLength, int ivLength) {
        this.algorithm = algorithm;
        this.transform = transform;
        this.keyLength = keyLength;
        this.ivLength = ivLength;
    }

    /**
     * Passes no IV, so initCipher generates a random one, which is then only available from the
     * returned Cipher.
     */
    public Cipher createEncryptor(byte[] key) throws InvalidKeyException, InvalidAlgorithmParameterException {
        return initCipher(Cipher.ENCRYPT_MODE, key, null);
    }
    Cipher createEncryptorWithIv(byte[] key, byte[] iv) throws InvalidKeyException, InvalidAlgorithmParameterException {
        return initCipher(Cipher.ENCRYPT_MODE, key, iv);
    }

    public Cipher createDecryptor(byte[] key, byte[] iv) throws InvalidKeyException, InvalidAlgorithmParameterException {
        return initCipher(Cipher.DECRYPT_MODE, key, iv);
    }

    private Cipher initCipher(int mode, byte[] key, byte[] iv) throws InvalidKeyException, InvalidAlgorithmParameterException {
        // The key length must match exactly: a 16-byte key against keyLength 32 fails with
        // "Expected 32 byte(s), actual 16 byte(s)."
        if (key == null || key.length != keyLength) {
            throw new InvalidKeyException("Invalid key length. Expected "+keyLength+" byte(s), actual "+(key != null ? key.length : "<null key>")+" byte(s).");
        }
        Cipher cipher;
        try {
            // Lookup failures are rethrown unchecked as IllegalStateException, so callers only see
            // the key and parameter exceptions.
            cipher = Cipher.getInstance(transform);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (NoSuchPaddingException e) {
            throw new IllegalStateException(e);
        }
        if (mode == Cipher.ENCRYPT_MODE && ByteUtils.isEmpty(iv)) {
            iv = new byte[ivLength];
            new SecureRandom().nextBytes(iv);
        }

        if (StringUtils.startsWith(transform, "AES/GCM")) {
            // fall back to a plain IV spec where GCM parameters are not available
            try {
                // The 128 is the GCM authentication tag length in bits.
                cipher.init(mode,  new SecretKeySpec(key, algorithm), new GCMParameterSpec(128,iv));
            } catch (InvalidAlgorithmParameterException | NoClassDefFoundError e) {
                cipher.init(mode,  new SecretKeySpec(key, algorithm), new IvParameterSpec(iv));
            }
        } else {
            cipher.init(mode, new SecretKeySpec(key, algorithm), new IvParameterSpec(iv));
        }
        return cipher;
    }
}
