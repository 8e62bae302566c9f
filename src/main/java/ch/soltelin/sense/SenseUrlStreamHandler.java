/*
 * Drives one request-response exchange with a server over a URL connection. sendRequest stores the
 * connection's raw output stream and writes an XML request through getRequestOutputStream: the
 * service name, the request name, a client-time parameter and the subclass's parameters. It then
 * opens the response, checks for a bare error code, copies the payload into a buffer and reads the
 * expected number of strings for processResponse. Subclasses wrap the stored streams by overriding
 * getRequestOutputStream and getResponseInputStream, so the fields must be set before those
 * methods are called. openConnection returns a connection that goes through a reparsed URL and
 * applies the same wrapping.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.enums.AccessDeniedReason;
import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.ServerException;
import ch.soltelin.sense.common.server.exception.SessionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * URL stream handler for Sense services. Establish a connection to the server,
 * send a request and read the result.
 */
public abstract class SenseUrlStreamHandler extends URLStreamHandler {

    /**
     * Raw streams of the current exchange, written both by the connection from openConnection and
     * by sendRequest; each new exchange overwrites them.
     */
    private OutputStream outputStream;
    private PushbackInputStream inputStream;

    protected OutputStream getRequestOutputStream() throws IOException {
        return this.outputStream;
    }

    protected InputStream getResponseInputStream() throws IOException {
        return this.inputStream;
    }

    @Override
    public final URLConnection openConnection(final URL url) throws IOException {
        return new URLConnection(url) {
            private URLConnection delegate;

            @Override
            public synchronized void connect() throws IOException {
                // Calling connect again does nothing. The delegate is set up for writing and
                // reading without caching before it is marked connected.
                if (connected)
                    return;
                // A URL parsed again gets the protocol's own handler, not this one.
                delegate = new URL(url.toExternalForm()).openConnection();
                delegate.setDoOutput(true);
                delegate.setDoInput(true);
                delegate.setUseCaches(false);
                connected = true;
            }

            @Override
            public InputStream getInputStream() throws IOException {
                if (!connected) {
                    connect();
                }
                // Stored before the status check because subclass wrappers read this field through
                // getResponseInputStream.
                SenseUrlStreamHandler.this.inputStream = new PushbackInputStream(delegate.getInputStream(), 2);
                try {
                    checkServerStatus(inputStream);
                } catch (Exception x) {
                    StreamUtils.closeQuietly(inputStream);
                    throw new IOException(x);
                }
                return new ContextInputStream(getResponseInputStream());
            }

            @Override
            public OutputStream getOutputStream() throws IOException {
                if (!connected) {
                    connect();
                }
                
                // Dont wrap the stream!
                SenseUrlStreamHandler.this.outputStream = delegate.getOutputStream();
                return new XmlRequestWriter(getRequestOutputStream(), getServiceName(), getRequestName());
            }
        };
    }

    public final void request(URLConnection urlConnection) throws IOException, AccessDeniedException, SessionException, AuthenticationException, ServerException, AccountLockedException {
        sendRequest(urlConnection, Collections.<String, String> emptyMap());
    }

    public final void sendRequest(URLConnection urlConnection, Map<String, String> customParams) throws IOException, AccessDeniedException, SessionException, AuthenticationException, ServerException, AccountLockedException {
        // WARNING: Don't wrap output stream!
        outputStream = urlConnection.getOutputStream();
        Map<String, String> params = new HashMap<String, String>();
        params.put("sense.context.request.clientTime", DateFormatUtil.format(new Date(), TimeZone.getDefault()));
        if (customParams != null) {
            params.putAll(customParams);
        }
        writeRequest(getRequestOutputStream(), getServiceName(), getRequestName(), params);
        // Closing the raw output ends the request body; the response stream is fetched only after
        // that.
        outputStream.flush();
        outputStream.close();
        // A pushback capacity of 2 matches the two bytes checkServerStatus reads and may unread.
        inputStream = new PushbackInputStream(urlConnection.getInputStream(), 2);
        boolean statusOk = false;
        try {
            checkServerStatus(inputStream);
            statusOk = true;
        } finally {
            // On any status failure the input is closed and the exception propagates unchanged.
            if (!statusOk) {
                StreamUtils.closeQuietly(inputStream);
            }
        }
        // The whole payload is copied into a buffer before decoding, and the transport is closed
        // even if response handling throws.
        StreamTransfer tp = readResponse();
        try {
            handleResponse(readStrings(tp, getExpectedResponseCount()));
        } finally {
            tp.close();
        }
    }

    private StreamTransfer readResponse() throws AuthenticationException, IOException {
        ContextInputStream in;
        try {
            in = new ContextInputStream(getResponseInputStream());
        } catch (IOException x) {
            // An AuthenticationException raised while wrapping the stream arrives as the cause of
            // an IOException and is unwrapped so callers see the declared type.
            Throwable t = x.getCause();
            if (t instanceof AuthenticationException) {
                throw (AuthenticationException) t;
            } else {
                throw x;
            }
        }
        StreamTransfer tp = new XmlTransport();
        tp.copy(in, new BufferedPayload());
        return tp;
    }

    private void writeRequest(OutputStream outputStream, String serviceName, String requestName, Map<String, String> p) throws IOException {
        OutputStream out = new XmlRequestWriter(outputStream, serviceName, requestName, p);
        String[] params = getRequestParams();
        // When getRequestParams returns null, the request carries only the header parameters;
        // otherwise each string is written in order as one text value. Write errors here become
        // unchecked exceptions.
        if (params != null) {
            StreamTransfer tp = new XmlTransport();
            try {
                tp.copy(null, out);
                for (int n = 0; n < params.length; n++) {
                    tp.setText(params[n]);
                }
                tp.close();
            } catch (IOException x) {
                throw new RuntimeException("Error writing to request ITransport buffer", x);
            }
        }
        out.close();
    }

    private void checkServerStatus(PushbackInputStream in) throws IOException, SessionException, AuthenticationException, ServerException, AccountLockedException, AccessDeniedException {
        // Peeks at two bytes, where one byte followed by end of stream is a server error code. For
        // example, byte 3 then -1 throws AuthenticationException. An unknown code, including an
        // empty response where both reads return -1, throws IllegalArgumentException. Otherwise b
        // is pushed back first and then a, so the reader sees both in their original order.
        int a = in.read();
        int b = inputStream.read();
        // A single byte followed by the end of the stream is an error code
        if (b == -1) {
            switch (a) {
            case 1:
                throw new ServerException("Server exception");
            case 2:
                throw new SessionException("Session exception");
            case 3:
                throw new AuthenticationException("Authentication exception");
            case 4:
                throw new AccountLockedException("Account locked exception");
            case 5:
                throw new AccessDeniedException(AccessDeniedReason.NO_REASON);
            default:
                throw new IllegalArgumentException("Server response unknown!");
            }
        } else {
            inputStream.unread(b);
            inputStream.unread(a);
        }
    }

    protected String[] readStrings(ValueTransport tp, int n) throws AuthenticationException, IOException {
        // Reads exactly n strings in order. With the default count of 0, nothing is read and an
        // empty array is passed on.
        String[] responseStrings = new String[n];
        for (int c = 0; c < n; c++) {
            responseStrings[c] = tp.getString();
        }
        return responseStrings;
    }

    protected void processResponse(String[] responseStrings) throws AccessDeniedException, SessionException, AuthenticationException, ServerException, AccountLockedException {
    }

    /** Takes the response values; hands them to {@link #processResponse(String[])}. */
    protected void handleResponse(String[] responseStrings) throws AccessDeniedException, SessionException, AuthenticationException, ServerException, AccountLockedException {
        processResponse(responseStrings);
    }

    protected abstract String getServiceName();

    protected abstract String getRequestName();

    protected String[] getRequestParams() {
        return null;
    }

    protected int getExpectedResponseCount() {
        return 0;
    }
}
