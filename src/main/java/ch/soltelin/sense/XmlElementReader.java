package ch.soltelin.sense;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.charset.Charset;

/**
 * The content of one XML element of the transport envelope (see {@link XmlRequestWriter}): the
 * constructor skips whitespace and reads the start tag {@code <element>}, reads then return the
 * content bytes and end (-1) at the matching {@code </element>}, which is consumed. Bytes may be
 * pushed back with {@link #unread(int)} / {@link #unread(byte[])}.
 */
public class XmlElementReader extends PushbackInputStream {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final byte[] endTag;
    private boolean ended;

    public XmlElementReader(InputStream in, String element) throws IOException {
        super(in, 64);
        this.endTag = ("</" + element + ">").getBytes(UTF8);
        byte[] startTag = ("<" + element + ">").getBytes(UTF8);
        int b = in.read();
        while (b == ' ' || b == '\t' || b == '\r' || b == '\n') {
            b = in.read();
        }
        for (int i = 0; i < startTag.length; i++) {
            if (b != startTag[i]) {
                throw new IOException("Expected <" + element + "> in the transport envelope");
            }
            if (i + 1 < startTag.length) {
                b = in.read();
            }
        }
    }

    @Override
    public int read() throws IOException {
        if (ended) {
            return -1;
        }
        int b = super.read();
        if (b == endTag[0]) {
            byte[] peek = new byte[endTag.length - 1];
            int n = 0;
            while (n < peek.length) {
                int next = super.read();
                if (next == -1) {
                    break;
                }
                peek[n++] = (byte) next;
                if (peek[n - 1] != endTag[n]) {
                    break;
                }
            }
            if (n == peek.length && peek[n - 1] == endTag[n]) {
                ended = true;
                return -1;
            }
            unread(peek, 0, n);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        int n = 0;
        while (n < len) {
            int c = read();
            if (c == -1) {
                break;
            }
            b[off + n++] = (byte) c;
        }
        return n == 0 ? -1 : n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n && read() != -1) {
            skipped++;
        }
        return skipped;
    }

    @Override
    public int available() throws IOException {
        return ended ? 0 : super.available();
    }
}
