/*
 * Serves one accepted client socket per instance, run on its own thread. run obtains the socket
 * streams, parses one HTTP request with readRequest and passes it to the subclass's handleRequest.
 * The protected helpers let a subclass forward that request upstream with writeRequest, relay the
 * upstream reply with readResponse or writeResponse, and ask filterResponse whether the connection
 * may be kept alive. The input and output fields and httpContext are shared state set in run and
 * readRequest, so those must complete before the helpers that use them.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.commons.io.input.TeeInputStream;
import org.apache.commons.io.output.NullOutputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import cz.msebera.android.httpclient.ConnectionClosedException;
import cz.msebera.android.httpclient.ConnectionReuseStrategy;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntityEnclosingRequest;
import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpServerConnection;
import cz.msebera.android.httpclient.impl.DefaultBHttpServerConnectionFactory;
import cz.msebera.android.httpclient.impl.DefaultConnectionReuseStrategy;
import cz.msebera.android.httpclient.impl.io.DefaultHttpRequestWriter;
import cz.msebera.android.httpclient.impl.io.DefaultHttpResponseParser;
import cz.msebera.android.httpclient.impl.io.DefaultHttpResponseWriter;
import cz.msebera.android.httpclient.impl.io.HttpTransportMetricsImpl;
import cz.msebera.android.httpclient.impl.io.SessionInputBufferImpl;
import cz.msebera.android.httpclient.impl.io.SessionOutputBufferImpl;
import cz.msebera.android.httpclient.io.HttpMessageParser;
import cz.msebera.android.httpclient.io.HttpMessageWriter;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public abstract class ProxyHandler implements Runnable {

    private final Logger logger = LoggerFactory.getLogger(ProxyHandler.class);

    /**
     * Despite its name, this is HttpCore's keep-alive strategy; it judges responses, not requests.
     */
    private final ConnectionReuseStrategy requestFilter;

    /**
     * Holds the "http.request" attribute that readRequest stores and that the reuse strategy
     * consults when filterResponse runs.
     */
    private final HttpContext httpContext;

    // The socket we are handling
    protected Socket socket = null;

    // The streams we read from and write to the socket
    protected InputStream input = null;

    protected OutputStream output = null;

    /**
     * Disabling Nagle's algorithm sends small writes at once. The 30000 ms timeout makes any
     * blocking read on this socket throw SocketTimeoutException after 30 s of silence. readRequest
     * rethrows that exception, and run then closes the socket.
     */
    public ProxyHandler(Socket socket) throws SocketException {
        this.requestFilter = DefaultConnectionReuseStrategy.INSTANCE;
        this.httpContext = new BasicHttpContext();
        this.socket = socket;
        this.socket.setTcpNoDelay(true);
        this.socket.setSoTimeout(30000);// 30s
    }

    @Override
    public void run() {
        // A socket already closed before the thread started is skipped without logging.
        if (this.socket.isClosed()) {
            return;
        }

        try {
            this.input = this.socket.getInputStream();
            this.output = this.socket.getOutputStream();
        }
        catch (IOException e) {
            this.logger.error("Error while getting client streams", e);
            // The socket is closed only on failure paths; after handleRequest returns normally,
            // run leaves it open, so closing it is up to handleRequest.
            StreamUtils.closeQuietly(this.socket);
            return;
        }

        try {
            handleRequest(readRequest(this.input));
        }
        catch (HttpException | IOException e) {
            this.logger.error("Error while processing request ", e);
            StreamUtils.closeQuietly(this.socket);
        }
    }

    protected boolean filterResponse(HttpResponse response) {
        // The decision uses this response's headers together with the request stored in
        // httpContext, so readRequest must have run on this handler first.
        return this.requestFilter.keepAlive(response, this.httpContext);
    }

    protected HttpRequest readRequest(InputStream input) throws IOException, HttpException {

        HttpRequest request = null;
        try {
            // The connection is bound directly to the socket. receiveRequestHeader parses the
            // request line and headers, and receiveRequestEntity attaches the body as an entity
            // whose content is read from the connection later, for example by writeRequest.
            HttpServerConnection parser = DefaultBHttpServerConnectionFactory.INSTANCE.createConnection(this.socket);
            request = parser.receiveRequestHeader();
            if (request instanceof HttpEntityEnclosingRequest) {
                parser.receiveRequestEntity((HttpEntityEnclosingRequest) request);
            }
            // Dumps the request line and each header, only when trace logging is on.
            if (this.logger.isTraceEnabled()) {
                this.logger.trace("------------  REQUEST  ------------");
                this.logger.trace(request.getRequestLine().toString());
                for (Header header : request.getAllHeaders()) {
                    this.logger.trace(header.getName() + ":" + header.getValue());
                }
            }
            // set the request in the execution context so it can be used in the filter
            this.httpContext.setAttribute("http.request", request);
        }
        catch (SocketTimeoutException | ConnectionClosedException e) {
            this.logger.trace("Error while parsing request from client ", e);
            throw e;
        }
        catch (HttpException | IOException e) {
            this.logger.error("Error while parsing request from client ", e);
            throw e;
        }

        return request;
    }

    protected HttpResponse readResponse(InputStream inputStream) throws IOException, HttpException {
        // The tee sits beneath the parser's 2048-byte buffer, so every byte the parser reads,
        // including read-ahead past the headers, is also written to the client. The copy below
        // then drains the stream to its end, so the client receives the upstream reply byte for
        // byte. This needs run to have set output, and it blocks until upstream closes or the
        // socket times out.
        InputStream readResponseStream = new TeeInputStream(inputStream, this.output);
        HttpResponse response = parseResponse(readResponseStream);
        // read the rest of the response; the tee copies it to the client
        StreamUtils.copy(readResponseStream, new NullOutputStream());
        // The returned object carries the status line and headers for inspection, for example by
        // filterResponse; its body has already gone to the client.
        return response;
    }

    private HttpResponse parseResponse(InputStream input) throws IOException, HttpException {
        HttpResponse response = null;
        try {
            // DefaultHttpResponseParser reads only the status line and headers through this
            // buffer; it does not read the body.
            SessionInputBufferImpl buffer = new SessionInputBufferImpl(new HttpTransportMetricsImpl(), 2048);
            HttpMessageParser<HttpResponse> responseParser = new DefaultHttpResponseParser(buffer);
            buffer.bind(input);
            response = responseParser.parse();
            if (this.logger.isDebugEnabled()) {
                logResponse(response);
            }
        }
        catch (SocketTimeoutException | ConnectionClosedException e) {
            this.logger.trace("Error while parsing response from server ", e);
            throw e;
        }
        catch (HttpException | IOException e) {
            this.logger.error("Error while parsing response from server ", e);
            throw e;
        }

        return response;
    }

    protected void writeRequest(HttpRequest request, OutputStream output) throws HttpException, IOException {
        try {
            // The head is written into a buffer and flushed before the body is copied. The body
            // bypasses the buffer, so without that flush the body bytes could reach the stream
            // ahead of the headers.
            SessionOutputBufferImpl buffer = new SessionOutputBufferImpl(new HttpTransportMetricsImpl(), 2048);
            HttpMessageWriter<HttpRequest> requestWriter = new DefaultHttpRequestWriter(buffer);
            buffer.bind(output);
            requestWriter.write(request);
            buffer.flush();

            if (request instanceof HttpEntityEnclosingRequest) {
                StreamUtils.copy(((HttpEntityEnclosingRequest) request).getEntity().getContent(), output);
            }
            output.flush();
        }
        catch (HttpException | IOException e) {
            this.logger.error("Error while send request to the server ", e);
            throw e;
        }
    }

    protected void writeResponse(HttpResponse response) throws IOException, HttpException {
        // A null output means run has not yet obtained the client streams, and the call then
        // writes nothing.
        if (this.output != null) {
            try {

                if (this.logger.isTraceEnabled()) {
                    logResponse(response);
                }

                // Same pattern as writeRequest: the buffer is flushed into output, then output
                // itself is flushed so the bytes leave the socket.
                SessionOutputBufferImpl buffer = new SessionOutputBufferImpl(new HttpTransportMetricsImpl(), 2048);
                HttpMessageWriter<HttpResponse> responseWriter = new DefaultHttpResponseWriter(buffer);
                buffer.bind(this.output);
                responseWriter.write(response);
                buffer.flush();
                this.output.flush();
            }
            catch (HttpException | IOException e) {
                this.logger.error("Error while responding to CONNECT request ", e);
                throw e;
            }
        }
    }

    /**
     * Writes at trace level even when called from a debug-level check.
     */
    protected void logResponse(HttpResponse response) {
        this.logger.trace("------------  RESPONSE  ------------");
        this.logger.trace(response.getStatusLine().toString());
        for (Header header : response.getAllHeaders()) {
            this.logger.trace(header.getName() + ":" + header.getValue());
        }
    }

    /**
     * Called on the handler thread after run has set input and output and readRequest has filled
     * httpContext. Exceptions must be handled inside the method, since it declares none.
     */
    protected abstract void handleRequest(HttpRequest request);
}
