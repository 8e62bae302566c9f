package ch.soltelin.sense;

import ch.soltelin.sense.common.server.exception.AuthenticationException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;

import javax.crypto.Mac;

/**
 * Opens a body sealed by {@link EncryptingFilter}: on first use it reads the whole input, checks
 * the HMAC-SHA256 over iv || ciphertext and only then decrypts (AES-256/CFB). A body that does not
 * verify (wrong key, altered or cut bytes) fails with an IOException caused by an
 * {@link AuthenticationException}.
 */
public class DecryptingInputStream extends InputStream {

    private static final int IV_LENGTH = 16;

    private final InputStream in;
    private final Mac mac;
    private final byte[] encKey;
    private InputStream plain;

    public DecryptingInputStream(InputStream in, byte[] key) throws InvalidKeyException, InvalidAlgorithmParameterException {
        this(in, HmacUtil.createHmac(KeyDerivation.deriveKey(key, EncryptingFilter.MAC_SALT)),
                KeyDerivation.deriveKey(key, EncryptingFilter.ENC_SALT));
    }

    /** With a MAC and an AES key derived as described in {@link EncryptingFilter}. */
    protected DecryptingInputStream(InputStream in, Mac mac, byte[] encKey) {
        this.in = in;
        this.mac = mac;
        this.encKey = encKey;
    }

    private synchronized InputStream plain() throws IOException {
        if (plain == null) {
            byte[] sealed = StreamUtils.readBytes(in);
            int macLength = mac.getMacLength();
            if (sealed.length < IV_LENGTH + macLength) {
                throw new IOException(new AuthenticationException("Sealed body too short: " + sealed.length + " byte(s)"));
            }
            int end = sealed.length - macLength;
            mac.update(sealed, 0, end);
            byte[] expected = mac.doFinal();
            byte[] received = ByteUtils.subarray(sealed, end, sealed.length);
            if (!MessageDigest.isEqual(expected, received)) {
                throw new IOException(new AuthenticationException("Message authentication failed"));
            }
            try {
                byte[] iv = ByteUtils.subarray(sealed, 0, IV_LENGTH);
                byte[] data = AesCipher.cfbCipher.createDecryptor(encKey, iv).doFinal(sealed, IV_LENGTH, end - IV_LENGTH);
                plain = new ByteArrayInputStream(data);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return plain;
    }

    @Override
    public int read() throws IOException {
        return plain().read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return plain().read(b, off, len);
    }

    @Override
    public int available() throws IOException {
        return plain().available();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
