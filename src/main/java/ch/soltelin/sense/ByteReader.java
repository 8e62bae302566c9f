package ch.soltelin.sense;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a response body to its end on first use and serves it from memory, so that the sealed
 * body can be checked as a whole before anything of it is parsed (see {@link XmlRequestWriter}).
 */
public class ByteReader extends InputStream {

    private final InputStream in;
    private ByteArrayInputStream body;

    public ByteReader(InputStream in) {
        this.in = in;
    }

    private synchronized ByteArrayInputStream body() throws IOException {
        if (body == null) {
            body = new ByteArrayInputStream(StreamUtils.readBytes(in));
        }
        return body;
    }

    @Override
    public int read() throws IOException {
        return body().read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return body().read(b, off, len);
    }

    @Override
    public int available() throws IOException {
        return body().available();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
