package ch.soltelin.sense;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A stream handler for SecurityService messages. Wraps the outgoing stream in an
 * {@link EncryptingOutputStream} and the incoming stream in a {@link ByteReader}.
 */
public abstract class SecurityServiceHandler extends SenseUrlStreamHandler {

    private String serviceName;

    public SecurityServiceHandler(String serviceName) throws IOException {
        this.serviceName = serviceName;
    }

    @Override
    protected OutputStream getRequestOutputStream() throws IOException {
        return new EncryptingOutputStream(super.getRequestOutputStream(), serviceName, false);
    }

    @Override
    protected InputStream getResponseInputStream() throws IOException {
        return new ByteReader(super.getResponseInputStream());
    }

    @Override
    protected String getServiceName() {
        return "SecurityService";
    }

}
