package ch.soltelin.sense;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The outer frame of a request body: the identifier of the key the body is sealed with, in clear,
 * so that the server can find the key, followed by the sealed body (see {@link XmlRequestWriter}
 * for the whole wire format).
 *
 * <pre>
 * header = DataOutput.writeUTF(identifier)   (2-byte big-endian length, then modified UTF-8)
 * body   = the bytes written to this stream, unchanged
 * </pre>
 */
public class EncryptingOutputStream extends FilterOutputStream {

    private final boolean closeTarget;
    private boolean closed;

    /**
     * @param out         the connection stream
     * @param identifier  the key identifier (request identifier or session token)
     * @param closeTarget whether close() also closes {@code out}; false leaves it to the owner of
     *                    the connection
     */
    public EncryptingOutputStream(OutputStream out, String identifier, boolean closeTarget) throws IOException {
        super(out);
        this.closeTarget = closeTarget;
        DataOutputStream header = new DataOutputStream(out);
        header.writeUTF(identifier);
        header.flush();
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        out.flush();
        if (closeTarget) {
            out.close();
        }
    }

    /** Reads the header written by this class: the key identifier of the body that follows. */
    public static String readIdentifier(InputStream in) throws IOException {
        return new DataInputStream(in).readUTF();
    }
}
