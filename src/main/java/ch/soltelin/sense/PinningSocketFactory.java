/*
 * Wraps another SSLSocketFactory so that every connected TLS socket it returns has passed a pin
 * check. Unconnected sockets and cipher-suite queries go straight to the delegate. Each connecting
 * createSocket variant gets the socket from the delegate, reads its session and calls verifyPins.
 * The pin map is also exposed to the proxy classes through getPins.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SSL socket factory that only allows hosts of the pin map and checks the
 * peer's public key hashes against the pins configured for that host.
 * Sockets are created by the delegate factory, or the default one if none is given.
 */
public class PinningSocketFactory extends SSLSocketFactory {

    /**
     * Maps a host name to its set of accepted pins. Each pin is the SHA-256 digest of a
     * certificate's encoded public key, passed through Base64Codec.encode.
     */
    private Map<String, Set<String>> pins = null;
    private final Logger logger = LoggerFactory.getLogger(PinningSocketFactory.class);
    private final SSLSocketFactory delegate;

    public PinningSocketFactory(Map<String, Set<String>> pins, SSLSocketFactory delegate) {
        this.pins = pins;
        this.delegate = delegate;
    }

    public PinningSocketFactory(Map<String, Set<String>> pins) {
        this(pins, null);
    }

    /**
     * Creates an unconnected socket; no pin verification is done here.
     */
    @Override
    public Socket createSocket() throws IOException {
        return getDelegate().createSocket();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket s. The pin check runs before the socket is
        // returned.
        SSLSocket socket = (SSLSocket) getDelegate().createSocket(s, host, port, autoClose);
        verifyPins(socket.getSession());
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return getDelegate().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return getDelegate().getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        // Reading the session starts the handshake if it has not happened yet, so the peer
        // certificates are available to verifyPins.
        SSLSocket socket = (SSLSocket) getDelegate().createSocket(host, port);
        try {
            verifyPins(socket.getSession());
        } catch (IOException e) {
            // Closing before rethrowing keeps a failed pin check from leaving the connection open.
            socket.close();
            throw e;
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SSLSocket socket = (SSLSocket) getDelegate().createSocket(host, port);
        try {
            verifyPins(socket.getSession());
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        SSLSocket socket = (SSLSocket) getDelegate().createSocket(host, port, localHost, localPort);
        try {
            verifyPins(socket.getSession());
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address,
                               int port,
                               InetAddress localAddress,
                               int localPort) throws IOException {
        SSLSocket socket = (SSLSocket) getDelegate().createSocket(address, port, localAddress, localPort);
        try {
            verifyPins(socket.getSession());
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    private void verifyPins(SSLSession sslSession) throws IOException {

        /**
         * If the hostname is not part of the pinning configuration, prevent this connection.
         */
        if (!pins.containsKey(sslSession.getPeerHost())) {
            // A host that is not in the map is rejected before any certificate is examined.
            logger.error("Hostname {} not allowed in the SSL Pinning configuration", sslSession.getPeerHost());
            throw new SSLException("Hostname \"" + sslSession.getPeerHost() + "\" not allowed by the SSL pinning configuration");
        }

        /**
         * If the hostname is part of the pinning configuration, we perform the pin validation
         * each time a SSL socket is created.
         */
        logger.debug("Hostname \"{}\" allowed in the SSL Pinning configuration, validating certificate chain", sslSession.getPeerHost());
        X509Certificate[] certs = (X509Certificate[]) sslSession.getPeerCertificates();

        // The whole peer chain is scanned, leaf and intermediates alike, and one certificate
        // matching any pin of the host is enough. In a three-certificate chain where only the
        // intermediate matches, the loop returns on its second pass.
        for (X509Certificate cert : certs) {
            // getEncoded on a public key yields its X.509 SubjectPublicKeyInfo bytes, so the pin
            // covers the key rather than the whole certificate.
            byte[] peerSpkiDigest = DigestUtil.sha256Bytes(cert.getPublicKey().getEncoded());
            String toCheck = Base64Codec.encode(peerSpkiDigest);

            logger.debug("Validating pin {}", toCheck.toString());
            if (pins.get(sslSession.getPeerHost()).contains(toCheck.toString())) {
                // early termination
                logger.debug("Pin is valid");
                return;
            }
        }

        logger.error("SSL certificate chain verification failed for hostname \"{}\". Peer SPKI hashes are not allowed by pinning configuration ({})", sslSession.getPeerHost(), pins.get(sslSession.getPeerHost()));
        // Reached only when no certificate matched. SSLException is an IOException, which the
        // createSocket variants catch in order to close the socket.
        throw new SSLException("SSL certificate chain verification failed for hostname \"" + sslSession.getPeerHost() + "\". Peer certificates are not allowed by the SSL pinning configuration");
    }

    /**
     * Returns the map itself, so the proxy classes check hosts against the same entries used for
     * pin validation.
     */
    public Map<String, Set<String>> getPins() {
        return pins;
    }

    private SSLSocketFactory getDelegate() {
        if (delegate != null) {
            return delegate;
        }

        // With no delegate, the platform default factory is fetched on each call.
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }
}
