/*
 * Runs PinnedProxyServer against a TLS site on localhost and sends it raw CONNECT and GET
 * requests. setUp creates a self-signed certificate and one SSLContext that both serves the site
 * and trusts it, so only the proxy's pin check decides whether a connection is refused. Each test
 * starts the proxy with a single host and a single pin, opens a plain socket to it and reads the
 * answer head. On success the test layers TLS onto that socket. On refusal it compares the 403
 * status line.
 */
package ch.soltelin.sense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app-wide SSL-pinning proxy: CONNECT only to pinned hosts whose certificate matches a pin. */
@RunWith(RobolectricTestRunner.class)
public class PinnedProxyTest {

    private SSLContext tls;
    private SSLServerSocket site;
    private X509Certificate certificate;
    private PinnedProxyServer proxy;

    @Before
    @SuppressWarnings("deprecation")
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        X509V3CertificateGenerator builder = new X509V3CertificateGenerator();
        builder.setSerialNumber(BigInteger.ONE);
        builder.setIssuerDN(new X500Principal("CN=localhost"));
        builder.setSubjectDN(new X500Principal("CN=localhost"));
        // The certificate is valid from one minute ago to one hour ahead, so clock drift between
        // the two ends cannot reject it.
        builder.setNotBefore(new Date(System.currentTimeMillis() - 60000));
        builder.setNotAfter(new Date(System.currentTimeMillis() + 3600000));
        builder.setPublicKey(keys.getPublic());
        builder.setSignatureAlgorithm("SHA256withRSA");
        certificate = builder.generate(keys.getPrivate());

        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        // The same store serves as key store and trust store, so this context trusts the site's
        // own certificate.
        store.setKeyEntry("site", keys.getPrivate(), "pw".toCharArray(), new Certificate[] { certificate });
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, "pw".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);

        // a TLS site on localhost that greets every client
        site = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(0);
        // After each greeting the site closes the connection. Closing site in tearDown makes
        // accept throw, and the next isClosed check then ends the loop.
        Thread server = new Thread(() -> {
            while (!site.isClosed()) {
                try (SSLSocket client = (SSLSocket) site.accept()) {
                    client.getOutputStream().write("hello\n".getBytes(StandardCharsets.US_ASCII));
                } catch (Exception ignored) {
                    // a handshake that the client dropped
                }
            }
        });
        // As a daemon, the accept thread does not keep the JVM alive after the tests end.
        server.setDaemon(true);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        proxy.stop();
        site.close();
    }

    private void startProxy(String host, String pin) {
        // The upstream socket factory already trusts the site, so a refusal can only come from the
        // pin map.
        proxy = new PinnedProxyServer(new PinningSocketFactory(
                Collections.singletonMap(host, Collections.singleton(pin)), tls.getSocketFactory()));
        proxy.start();
    }

    private String pin() {
        // The pin is the Base64 form of the SHA-256 hash of the certificate's encoded public key.
        return Base64Codec.encode(DigestUtil.sha256Bytes(certificate.getPublicKey().getEncoded()));
    }

    private Socket connect(String host) throws Exception {
        // This is the local address the proxy listens on.
        InetSocketAddress address = (InetSocketAddress) proxy.getProxy().getProxy().address();
        Socket socket = new Socket(address.getHostString(), address.getPort());
        // The request asks to tunnel to the site's port under the given host name.
        socket.getOutputStream().write(("CONNECT " + host + ":" + site.getLocalPort() + " HTTP/1.1\r\nHost: " + host + "\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        return socket;
    }

    /** The proxy's answer head, read up to the blank line. */
    private static String head(InputStream in) throws Exception {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        // The head is read one byte at a time and stops at the blank line, so the bytes that
        // follow stay in the stream. In the tunnel test those bytes are the TLS handshake.
        // ISO-8859-1 maps each byte to exactly one character.
        while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b == -1) {
                break;
            }
            head.write(b);
        }
        return head.toString("ISO-8859-1");
    }

    @Test
    public void pinnedHostIsTunnelled() throws Exception {
        startProxy("localhost", pin());
        try (Socket socket = connect("localhost")) {
            assertTrue(head(socket.getInputStream()).startsWith("HTTP/1.1 200 OK"));
            // the client's own TLS session runs end to end through the tunnel
            SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(socket, "localhost", site.getLocalPort(), true);
            // toString reads until the site closes the connection, which happens right after it
            // writes its greeting.
            assertEquals("hello\n", IOUtils.toString(tunnel.getInputStream(), StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void hostWithoutPinIsRefused() throws Exception {
        startProxy("localhost", pin());
        try (Socket socket = connect("127.0.0.1")) {
            assertEquals("HTTP/1.0 403 Hostname not allowed", head(socket.getInputStream()).split("\r\n")[0]);
        }
        // a clear HTTP request is held to the same whitelist
        InetSocketAddress address = (InetSocketAddress) proxy.getProxy().getProxy().address();
        try (Socket socket = new Socket(address.getHostString(), address.getPort())) {
            // This plain request names the target in its absolute URL rather than in a CONNECT
            // line.
            socket.getOutputStream().write(("GET http://127.0.0.1:" + site.getLocalPort() + "/ HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            assertEquals("HTTP/1.0 403 Hostname not allowed", head(socket.getInputStream()).split("\r\n")[0]);
        }
    }

    @Test
    public void certificateNotMatchingThePinIsRefused() throws Exception {
        // The pin is built from a hash of a single byte, which cannot match the certificate's key,
        // so the proxy rejects the peer certificates.
        startProxy("localhost", Base64Codec.encode(DigestUtil.sha256Bytes(new byte[] { 1 })));
        try (Socket socket = connect("localhost")) {
            assertEquals("HTTP/1.0 403 SSL certificate chain verification failed for hostname \"localhost\". "
                    + "Peer certificates are not allowed by the SSL pinning configuration", head(socket.getInputStream()).split("\r\n")[0]);
        }
    }
}
