package ch.soltelin.sense;

import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;

/**
 * An HTTP proxy together with the credentials used to authenticate against it.
 */
public final class ProxyCredentials implements ProxyClient {

    private Proxy proxy;

    private PasswordAuthentication credentials;
    /**
     * Creates an unresolved HTTP proxy address and the matching PasswordAuthentication.
     * @param host the proxy host
     * @param port the proxy port
     * @param username the user name for the proxy
     * @param password the password for the proxy
     */
    public ProxyCredentials(String host, int port, String username, char[] password) {
        this.proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
        this.credentials = new PasswordAuthentication(username, password);
    }

    @Override
    public PasswordAuthentication getCredentials() {
        return this.credentials;
    }

    @Override
    public Proxy getProxy() {
        return this.proxy;
    }
}
