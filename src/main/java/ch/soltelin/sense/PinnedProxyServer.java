package ch.soltelin.sense;

import java.net.Socket;
import java.net.SocketException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The proxy server whitelisting some hosts
 *
 * Each accepted connection is handled by a new PinnedProxyConnection.
 */
public class PinnedProxyServer extends ProxyServer {

    private static final Logger logger = LoggerFactory.getLogger(PinnedProxyServer.class);
    private final PinningSocketFactory pinningFactory;

    public PinnedProxyServer(PinningSocketFactory sf) {
        pinningFactory = sf;
        logger.debug("Proxy created with following configuration : {}", pinningFactory.getPins());
    }

    @Override
    protected ProxyHandler createHandler(Socket socket) throws SocketException {
        return new PinnedProxyConnection(socket, pinningFactory);
    }
}
