package ch.soltelin.sense;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Seals what is written to it (see {@link XmlRequestWriter} for the wire format):
 * <pre>
 * iv (16 random bytes) || AES-256/CFB/NoPadding(encKey, iv, data) || HMAC-SHA256(macKey, iv || ciphertext)
 * encKey = KeyDerivation.deriveKey(key, "enc"), macKey = KeyDerivation.deriveKey(key, "mac")
 * </pre>
 * The MAC is written on close; {@link DecryptingInputStream} reads the result.
 */
public class EncryptingFilter extends FilterOutputStream {

    static final byte[] ENC_SALT = "enc".getBytes(Charset.forName("US-ASCII"));
    static final byte[] MAC_SALT = "mac".getBytes(Charset.forName("US-ASCII"));

    private final Cipher cipher;
    private final Mac mac;
    private boolean closed;

    public EncryptingFilter(OutputStream out, byte[] key) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        this(out, AesCipher.cfbCipher.createEncryptor(KeyDerivation.deriveKey(key, ENC_SALT)),
                HmacUtil.createHmac(KeyDerivation.deriveKey(key, MAC_SALT)));
    }

    /** With a cipher initialised for encryption (random IV) and a MAC keyed as described above. */
    protected EncryptingFilter(OutputStream out, Cipher cipher, Mac mac) throws IOException {
        super(out);
        this.cipher = cipher;
        this.mac = mac;
        byte[] iv = cipher.getIV();
        mac.update(iv);
        out.write(iv);
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] { (byte) b }, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        byte[] encrypted = cipher.update(b, off, len);
        if (encrypted != null && encrypted.length > 0) {
            mac.update(encrypted);
            out.write(encrypted);
        }
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try {
            byte[] rest = cipher.doFinal();
            if (rest != null && rest.length > 0) {
                mac.update(rest);
                out.write(rest);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(mac.doFinal());
        out.flush();
        out.close();
    }
}
