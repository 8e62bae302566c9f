package ch.soltelin.sense;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The decoded content of an envelope element whose text is base64 (the {@code <arguments>} of the
 * transport envelope, see {@link XmlRequestWriter}). Whitespace in the text is ignored.
 */
public class ElementContentStream extends InputStream {

    /** Base64 characters decoded at a time; a multiple of 4. */
    private static final int BLOCK = 4 * 1024;

    private final InputStream element;
    private ByteArrayInputStream decoded = new ByteArrayInputStream(new byte[0]);
    private boolean eof;

    public ElementContentStream(InputStream element) {
        this.element = element;
    }

    private boolean fill() throws IOException {
        while (decoded.available() == 0 && !eof) {
            StringBuilder text = new StringBuilder(BLOCK);
            while (text.length() < BLOCK) {
                int c = element.read();
                if (c == -1) {
                    eof = true;
                    break;
                }
                if (!Character.isWhitespace(c)) {
                    text.append((char) c);
                }
            }
            if (text.length() > 0) {
                decoded = new ByteArrayInputStream(Base64Codec.decode(text.toString()));
            }
        }
        return decoded.available() > 0;
    }

    @Override
    public int read() throws IOException {
        return fill() ? decoded.read() : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        return fill() ? decoded.read(b, off, len) : -1;
    }

    @Override
    public int available() throws IOException {
        return decoded.available();
    }

    @Override
    public void close() throws IOException {
        element.close();
    }

}
