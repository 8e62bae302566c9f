package ch.soltelin.sense;

import java.io.InputStream;
import java.security.InvalidKeyException;

/**
 * {@link DecryptingInputStream} for the auth channel, where the request handler keeps its key
 * masked with {@link ByteCodec}; the key is unmasked here.
 */
public class HmacVerifyingInputStream extends DecryptingInputStream {

    public HmacVerifyingInputStream(InputStream in, byte[] maskedKey) throws InvalidKeyException {
        super(in, HmacUtil.createHmac(KeyDerivation.deriveKey(ByteCodec.transform(maskedKey), EncryptingFilter.MAC_SALT)),
                KeyDerivation.deriveKey(ByteCodec.transform(maskedKey), EncryptingFilter.ENC_SALT));
    }
}
