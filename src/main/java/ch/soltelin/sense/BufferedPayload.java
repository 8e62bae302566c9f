package ch.soltelin.sense;

import java.io.ByteArrayOutputStream;

/** An in-memory output buffer whose content is taken with {@link #toBytes()}. */
public class BufferedPayload extends ByteArrayOutputStream {

    public byte[] toBytes() {
        return toByteArray();
    }
}
