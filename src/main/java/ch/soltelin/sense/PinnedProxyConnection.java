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
    protected void handleRequest(ahg request) {

        if ("CONNECT".equalsIgnoreCase(request.e().a())) {
            ahd request2 = ahd.a(request.e().c());
            logger.debug("Request for host \"{}\", port \"{}\" intercepted.", request2.a(), request2.b());
            if (!pinningFactory.getPins().containsKey(request2.a())) {
                logger.error("Hostname : {} is not part of the whitelist", request2.a());
                sendErrorResponse(new SSLException("Hostname not allowed"));
                return;
            }

            try {
                // This fails if the peer's pins do not match the configuration
                final SSLSocket sslSocket2 = (SSLSocket) pinningFactory.createSocket(request2.a(), request2.b());
                remoteSocket = new Socket(sslSocket2.getSession().getPeerHost(), sslSocket2.getSession().getPeerPort());

                PipeThread local2Remote = new PipeThread(remoteSocket.getInputStream(), output);
                PipeThread remote2Local = new PipeThread(input, remoteSocket.getOutputStream());

                //starting the piping
                local2Remote.start();
                remote2Local.start();

                writeResponse(new ajv(ahl.c, 200, "OK"));
            } catch (IOException | ProxyException e) {
                logger.error("Pinning validation failed.", e);
                sendErrorResponse(e);
                return;
            }
        } else {
            /*
             * For clear HTTP request
             */
            logger.debug("Clear HTTP Request. Forwarding to the destination \"{}\"", request.e().c());
            try {
                URI uri = new URI(request.e().c());
                remoteSocket = new Socket(uri.getHost(), uri.getPort() == -1 ? 80 : uri.getPort());
                ahg mRequest = null;
                do {
                    if (mRequest == null) mRequest = request;
                    else mRequest = readRequest(input);
                    writeRequest(mRequest, remoteSocket.getOutputStream());
                } while (filterResponse(readResponse(remoteSocket.getInputStream())));

                StreamUtils.close(remoteSocket);
                StreamUtils.close(socket);

            } catch (URISyntaxException | IOException | ProxyException e) {
                logger.debug("Error while forwarding clear HTTP request", e);
                sendErrorResponse(e);
            }
        }
    }

    private void sendErrorResponse(Throwable e) {
        ajv response;
        if (e instanceof UnknownHostException) {
            // Host name could not be resolved
            response = new ajv(ahl.b, 502, "Unknown host error. Host name couldn't be resolved.");
        } else if (e instanceof SSLException) {
            response = new ajv(ahl.b, 403, e.getMessage());
        } else {
            response = new ajv(ahl.b, 502, "Proxy Error");
        }

        try {
            writeResponse(response);
        } catch (IOException | ProxyException ignored) {
            // Nothing to do
        } finally {
            StreamUtils.close(socket);
            StreamUtils.close(remoteSocket);
        }
    }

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
