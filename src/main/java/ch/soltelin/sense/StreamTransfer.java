/*
 * Deprecated transport contract that adds stream-to-stream copying and closing to ValueTransport;
 * each of its own methods is marked deprecated too.
 */
package ch.soltelin.sense;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public interface StreamTransfer extends ValueTransport, Closeable {

    @Deprecated
    void copy(InputStream inputStream, OutputStream outputStream) throws IOException;

    @Override
    @Deprecated
    void close() throws IOException;

}
