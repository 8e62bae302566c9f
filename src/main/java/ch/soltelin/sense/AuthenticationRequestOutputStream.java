package ch.soltelin.sense;

import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;

/**
 * {@link EncryptingFilter} for the auth channel, where the request handler keeps its key masked
 * with {@link ByteCodec}; the key is unmasked here.
 */
public class AuthenticationRequestOutputStream extends EncryptingFilter {

    public AuthenticationRequestOutputStream(OutputStream out, byte[] maskedKey) throws IOException, InvalidKeyException {
        super(out, createCipher(ByteCodec.transform(maskedKey)),
                HmacUtil.createHmac(KeyDerivation.deriveKey(ByteCodec.transform(maskedKey), MAC_SALT)));
    }

    private static Cipher createCipher(byte[] key) throws InvalidKeyException {
        try {
            return AesCipher.cfbCipher.createEncryptor(KeyDerivation.deriveKey(key, ENC_SALT));
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException(e);
        }
    }
}
