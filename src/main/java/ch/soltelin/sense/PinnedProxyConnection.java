/*
 * Handles one proxied client connection and lets it reach only hosts that are keys of the pinning
 * factory's map. A CONNECT is checked by opening a pinned TLS socket to the target, and then two
 * PipeThreads copy bytes both ways over a plain socket. A plain HTTP request is forwarded request
 * by request. remoteSocket is shared by both paths, the pipe threads and sendErrorResponse.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.message.BasicHttpResponse;

/**
 * This connection is in charge of reading the incoming request and,
 * if the host is in the whitelist, creating the remote connection to the target host.
 *
 */
public class PinnedProxyConnection extends ProxyHandler {

    private static final Logger logger = LoggerFactory.getLogger(PinnedProxyConnection.class);
    private Socket remoteSocket = null;
    private final PinningSocketFactory pinningFactory;

    public PinnedProxyConnection(Socket socket, PinningSocketFactory pinningFactory) throws SocketException {
        super(socket);
        this.pinningFactory = pinningFactory;
    }

    @Override
    protected void handleRequest(HttpRequest request) {

        if ("CONNECT".equalsIgnoreCase(request.getRequestLine().getMethod())) {
            // The CONNECT target is host:port, which HttpHost.create splits into the name checked
            // against the pins and the port to dial.
            HttpHost targetHost = HttpHost.create(request.getRequestLine().getUri());
            logger.debug("Request for host \"{}\", port \"{}\" intercepted.", targetHost.getHostName(), targetHost.getPort());
            if (!pinningFactory.getPins().containsKey(targetHost.getHostName())) {
                logger.error("Hostname : {} is not part of the whitelist", targetHost.getHostName());
                sendErrorResponse(new SSLException("Hostname not allowed"));
                return;
            }

            try {
                // This fails if the peer's pins do not match the configuration
                final SSLSocket sslSocket = (SSLSocket) pinningFactory.createSocket(targetHost.getHostName(), targetHost.getPort());
                try {
                    // The TLS socket only proves the pins. The tunnel itself is a new plain socket
                    // to the session's peer host and port, and the TLS socket is closed right
                    // after.
                    remoteSocket = new Socket(sslSocket.getSession().getPeerHost(), sslSocket.getSession().getPeerPort());
                } finally {
                    StreamUtils.close(sslSocket);
                }

                // local2Remote copies from the remote socket to the client, and remote2Local
                // copies from the client to the remote socket.
                PipeThread local2Remote = new PipeThread(remoteSocket.getInputStream(), output);
                PipeThread remote2Local = new PipeThread(input, remoteSocket.getOutputStream());

                //starting the piping
                local2Remote.start();
                remote2Local.start();

                writeResponse(new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK"));
            } catch (IOException | HttpException e) {
                logger.error("Pinning validation failed.", e);
                sendErrorResponse(e);
                return;
            }
        } else {
            /*
             * For clear HTTP request, also only to hosts of the whitelist
             */
            logger.debug("Clear HTTP Request. Forwarding to the destination \"{}\"", request.getRequestLine().getUri());
            try {
                URI uri = new URI(request.getRequestLine().getUri());
                if (!pinningFactory.getPins().containsKey(uri.getHost())) {
                    throw new SSLException("Hostname not allowed");
                }
                // A URI without a port reports -1, which becomes the HTTP default port 80.
                remoteSocket = new Socket(uri.getHost(), uri.getPort() == -1 ? 80 : uri.getPort());
                HttpRequest mRequest = null;
                // The first pass sends the original request. Later passes read the next request
                // from the client, check its host again and reopen the remote socket when host or
                // port differ. Ports are compared as written, so going from no port to an explicit
                // 80 also reopens the socket.
                do {
                    if (mRequest == null) mRequest = request;
                    else {
                        mRequest = readRequest(input);
                        // A kept-alive request may name another host, which gets its own socket.
                        URI next = new URI(mRequest.getRequestLine().getUri());
                        if (!pinningFactory.getPins().containsKey(next.getHost())) {
                            throw new SSLException("Hostname not allowed");
                        }
                        if (!next.getHost().equals(uri.getHost()) || next.getPort() != uri.getPort()) {
                            StreamUtils.close(remoteSocket);
                            uri = next;
                            remoteSocket = new Socket(uri.getHost(), uri.getPort() == -1 ? 80 : uri.getPort());
                        }
                    }
                    // The loop repeats while filterResponse accepts the response read back from
                    // the remote socket. When it returns false, both sockets are closed.
                    writeRequest(mRequest, remoteSocket.getOutputStream());
                } while (filterResponse(readResponse(remoteSocket.getInputStream())));

                StreamUtils.close(remoteSocket);
                StreamUtils.close(socket);

            } catch (URISyntaxException | IOException | HttpException e) {
                logger.debug("Error while forwarding clear HTTP request", e);
                sendErrorResponse(e);
            }
        }
    }

    private void sendErrorResponse(Throwable e) {
        BasicHttpResponse response;
        // UnknownHostException is tested first and gives a 502. SSLException gives a 403 with its
        // own message, and any other error gives a generic 502, all as HTTP/1.0.
        if (e instanceof UnknownHostException) {
            // Host name could not be resolved
            response = new BasicHttpResponse(HttpVersion.HTTP_1_0, 502, "Unknown host error. Host name couldn't be resolved.");
        } else if (e instanceof SSLException) {
            response = new BasicHttpResponse(HttpVersion.HTTP_1_0, 403, e.getMessage());
        } else {
            response = new BasicHttpResponse(HttpVersion.HTTP_1_0, 502, "Proxy Error");
        }

        try {
            // A failure while writing the error reply is ignored, because finally closes both
            // sockets either way.
            writeResponse(response);
        } catch (IOException | HttpException ignored) {
            // Nothing to do
        } finally {
            StreamUtils.close(socket);
            StreamUtils.close(remoteSocket);
        }
    }

    /**
     * Copies one stream into the other until the stream ends or fails, then closes both sockets,
     * which also breaks the opposite thread's blocked copy and ends the tunnel.
     */
    class PipeThread extends Thread implements Runnable {

        private InputStream input = null;

        private OutputStream output = null;

        PipeThread(InputStream input, OutputStream output) {
            this.input = input;
            this.output = output;
        }

        @Override
        public void run() {
            try {
                StreamUtils.copy(input, output);
            } catch (IOException ex) {
                logger.error("Error while piping streams : {}", ex.getMessage());
            } finally {
                StreamUtils.close(socket);
                StreamUtils.close(remoteSocket);
            }
        }
    }

}
