/*
 * Layers keyed processing on top of the parent's streams. Outgoing request bytes pass through an
 * AuthenticationRequestOutputStream and incoming bytes through an HmacVerifyingInputStream, both
 * given the same transformed key field. Key errors raised while building either wrapper are
 * rethrown as IOException so the stream methods keep their signatures.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

/**
 * A URL stream handler that wraps the outgoing and incoming streams with the
 * given key.
 */
public abstract class EncryptedServiceHandler extends SecurityServiceHandler {

    private byte[] key;

    protected EncryptedServiceHandler(String serviceName, byte[] key) throws IOException, InvalidKeyException {
        super(serviceName);
        this.key = ByteCodec.transform(key);
    }

    @Override
    protected OutputStream getRequestOutputStream() throws IOException {
        try {
            return new AuthenticationRequestOutputStream(super.getRequestOutputStream(), key);
        } catch (InvalidKeyException e) {
            throw new IOException(e);
        }
    }

    @Override
    protected InputStream getResponseInputStream() throws IOException {
        try {
            return new HmacVerifyingInputStream(super.getResponseInputStream(), key);
        } catch (InvalidKeyException e) {
            throw new IOException(e);
        }
    }
}
