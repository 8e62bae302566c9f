package ch.soltelin.sense;

import java.io.InputStream;

/** A stream with no bytes: every read is at its end. */
public class EmptyInputStream extends InputStream {

    @Override
    public int read() {
        return -1;
    }
}
