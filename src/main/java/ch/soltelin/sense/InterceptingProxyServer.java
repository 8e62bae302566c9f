/*
 * A ProxyServer that gives each accepted socket an InterceptingProxyHandler built from the stored
 * StreamOpener and the server's getProxy() result.
 */
package ch.soltelin.sense;

import java.net.Socket;
import java.net.SocketException;

/*
 * Proxy server whose connections are handled by InterceptingProxyHandler.
 */
public class InterceptingProxyServer extends ProxyServer {

    private final StreamOpener authority;

    public InterceptingProxyServer(StreamOpener authority) {
        this.authority = authority;
    }

    @Override
    protected ProxyHandler createHandler(Socket socket) throws SocketException {
        return new InterceptingProxyHandler(socket, authority, getProxy());
    }
}
