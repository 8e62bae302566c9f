package ch.soltelin.sense;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Writes the transport envelope that {@link ContextInputStream} reads. Everything written to this
 * stream becomes the arguments of the envelope.
 *
 * <p>Wire format of one exchange (shared by the client and the stand-in server; all classes named
 * here are the only implementation of it):
 * <pre>
 * request body  = header || sealed(envelope)
 *   header      = key identifier, written by {@link EncryptingOutputStream} as
 *                 DataOutput.writeUTF (2-byte big-endian length, then modified UTF-8)
 * response body = sealed(envelope), or exactly one status byte (1 server, 2 session,
 *                 3 authentication, 4 account locked, 5 access denied; see {@link HttpStreamReader})
 * sealed(p)     = iv (16 random bytes) || AES-256/CFB/NoPadding(encKey, iv, p)
 *                 || HMAC-SHA256(macKey, iv || ciphertext) (32 bytes)
 *                 with encKey = KeyDerivation.deriveKey(key, "enc"), macKey = KeyDerivation.deriveKey(key, "mac")
 *                 ({@link EncryptingFilter} writes it, {@link DecryptingInputStream} checks and opens it)
 * envelope      = &lt;transport&gt;&lt;application&gt;A&lt;/application&gt;&lt;service&gt;S&lt;/service&gt;
 *                 [&lt;context&gt;&lt;key&gt;value&lt;/key&gt;...&lt;/context&gt;]
 *                 &lt;arguments&gt;base64(gzip(arguments))&lt;/arguments&gt;&lt;/transport&gt;
 *                 UTF-8, no XML declaration, no whitespace between the elements
 * arguments     = the XmlTransport values (&lt;arg&gt;..&lt;/arg&gt;...) or a raw JSON-RPC message
 * </pre>
 * The key of the auth channel ("SecurityService" requests) is the one given to the request; the
 * session channel uses KeyDerivation.deriveKey(secret, {1}) with the server token as identifier.
 */
public class XmlRequestWriter extends FilterOutputStream {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Bytes per base64 block; a multiple of 3, so only the last block has padding. */
    private static final int BLOCK = 3 * 1024;

    private final OutputStream target;
    private final GZIPOutputStream zip;
    private boolean closed;

    public XmlRequestWriter(OutputStream out, String applicationName, String serviceName) throws IOException {
        this(out, applicationName, serviceName, Collections.<String, String> emptyMap());
    }

    public XmlRequestWriter(OutputStream out, String applicationName, String serviceName, Map<String, String> context) throws IOException {
        super(out);
        this.target = out;
        StringBuilder header = new StringBuilder();
        header.append("<transport>");
        element(header, "application", applicationName);
        element(header, "service", serviceName);
        if (context != null && !context.isEmpty()) {
            header.append("<context>");
            for (Map.Entry<String, String> entry : context.entrySet()) {
                element(header, entry.getKey(), entry.getValue());
            }
            header.append("</context>");
        }
        header.append("<arguments>");
        target.write(header.toString().getBytes(UTF8));
        this.zip = new GZIPOutputStream(new Base64BlockStream(target));
    }

    private static void element(StringBuilder sb, String name, String value) {
        sb.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '&':
                sb.append("&amp;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void write(int b) throws IOException {
        zip.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        zip.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        // gzip output is only complete on close; nothing partial is pushed out here
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        zip.close();
        target.write("</arguments></transport>".getBytes(UTF8));
        target.flush();
        target.close();
    }

    /** Base64-encodes what is written, block by block, onto the target; close() writes the rest. */
    private static final class Base64BlockStream extends OutputStream {
        private final OutputStream target;
        private final byte[] buffer = new byte[BLOCK];
        private int count;

        Base64BlockStream(OutputStream target) {
            this.target = target;
        }

        @Override
        public void write(int b) throws IOException {
            buffer[count++] = (byte) b;
            if (count == buffer.length) {
                writeBlock();
            }
        }

        private void writeBlock() throws IOException {
            if (count > 0) {
                target.write(Base64Codec.encode(ByteUtils.subarray(buffer, 0, count)).getBytes(UTF8));
                count = 0;
            }
        }

        @Override
        public void close() throws IOException {
            // the target stays open: the closing tags follow
            writeBlock();
        }
    }
}
