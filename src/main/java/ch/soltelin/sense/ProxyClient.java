package ch.soltelin.sense;

import java.net.PasswordAuthentication;
import java.net.Proxy;

/** A local HTTP proxy and the credentials to authenticate against it. */
public interface ProxyClient {

    Proxy getProxy();

    PasswordAuthentication getCredentials();
}
