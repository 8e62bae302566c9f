package ch.soltelin.sense;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.PasswordAuthentication;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import cz.msebera.android.httpclient.ConnectionClosedException;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.message.BasicHttpResponse;

/**
 * Handles one browser connection of the session's local proxy (InterceptingProxyServer).
 *
 * Every request must carry the proxy credentials (Basic Proxy-Authorization); otherwise a 407
 * challenge with the user name as realm is answered (BrowserWebViewClient answers it). An accepted
 * request is written as a raw HTTP message into a stream of the session's proxy service (the
 * StreamOpener of service "ch.soltelin.sense.services.proxy"), opened under the name of the
 * request's origin (scheme://host:port); the raw HTTP response read back from that stream reaches
 * the browser byte for byte. A CONNECT is answered here: the TLS session is ended in this proxy with
 * its own certificate (BrowserWebViewClient accepts it by its validity start) and the requests inside
 * are forwarded the same way under an https origin.
 */
public class InterceptingProxyHandler extends ProxyHandler {

    private static final Logger logger = LoggerFactory.getLogger(InterceptingProxyHandler.class);

    /**
     * Validity start of this proxy's certificate, the one BrowserWebViewClient.onReceivedSslError
     * lets through.
     */
    private static final long CERTIFICATE_NOT_BEFORE = 1408363256000L;

    private static SSLContext sslContext;

    private final StreamOpener authority;

    private final ProxyCredentials credentials;

    public InterceptingProxyHandler(Socket socket, StreamOpener authority, ProxyCredentials credentials) throws SocketException {
        super(socket);
        this.authority = authority;
        this.credentials = credentials;
    }

    @Override
    protected void handleRequest(HttpRequest request) {
        try {
            if (!isAuthorized(request)) {
                BasicHttpResponse challenge = new BasicHttpResponse(HttpVersion.HTTP_1_1, 407, "Proxy Authentication Required");
                challenge.addHeader("Proxy-Authenticate", "Basic realm=\"" + credentials.getCredentials().getUserName() + "\"");
                challenge.addHeader("Content-Length", "0");
                challenge.addHeader("Connection", "close");
                writeResponse(challenge);
                return;
            }

            String origin;
            boolean tunnel = "CONNECT".equalsIgnoreCase(request.getRequestLine().getMethod());
            if (tunnel) {
                HttpHost target = HttpHost.create(request.getRequestLine().getUri());
                origin = "https://" + target.getHostName() + ":" + (target.getPort() == -1 ? 443 : target.getPort());
                // The certificate is ready before the browser is told to start its TLS session.
                SSLContext context = getSslContext();
                writeResponse(new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "Connection established"));
                startTls(context, target.getHostName());
                request = readRequest(input);
            } else {
                URI uri = new URI(request.getRequestLine().getUri());
                origin = uri.getScheme() + "://" + uri.getHost() + ":" + (uri.getPort() == -1 ? 80 : uri.getPort());
            }

            // Further requests on a kept-alive tunnel go to the same origin; plain ones name their own.
            while (forward(origin, request)) {
                request = readRequest(input);
                if (!tunnel) {
                    URI uri = new URI(request.getRequestLine().getUri());
                    origin = uri.getScheme() + "://" + uri.getHost() + ":" + (uri.getPort() == -1 ? 80 : uri.getPort());
                }
            }
        }
        catch (ConnectionClosedException | SocketTimeoutException e) {
            logger.trace("Browser connection ended", e);
        }
        catch (IOException | HttpException | URISyntaxException | GeneralSecurityException e) {
            logger.error("Error while forwarding request", e);
            try {
                writeResponse(new BasicHttpResponse(HttpVersion.HTTP_1_1, 502, "Proxy Error"));
            }
            catch (IOException | HttpException ignored) {
                // the browser connection is gone
            }
        }
        finally {
            StreamUtils.close(socket);
        }
    }

    /**
     * Sends the request through the proxy service and copies its response to the browser.
     *
     * @return true if the connection is kept alive for a further request
     */
    private boolean forward(String origin, HttpRequest request) throws IOException, HttpException {
        logger.debug("Forwarding {} to {}", request.getRequestLine(), origin);
        // The proxy credentials are for this proxy only.
        request.removeHeaders("Proxy-Authorization");
        StreamPair stream = authority.openStream(origin);
        OutputStream upstream = stream.openOutput();
        writeRequest(request, upstream);
        upstream.close();
        return filterResponse(readResponse(stream.openInput()));
    }

    private boolean isAuthorized(HttpRequest request) {
        Header header = request.getFirstHeader("Proxy-Authorization");
        if (header == null || !header.getValue().regionMatches(true, 0, "Basic ", 0, 6)) {
            return false;
        }
        PasswordAuthentication expected = credentials.getCredentials();
        try {
            String given = new String(android.util.Base64.decode(header.getValue().substring(6).trim(), android.util.Base64.DEFAULT), Charset.forName("UTF-8"));
            return given.equals(expected.getUserName() + ":" + new String(expected.getPassword()));
        }
        catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Ends the browser's TLS session in this proxy: the client's socket and streams are replaced by
     * the decrypted ones.
     */
    private void startTls(SSLContext context, String host) throws IOException {
        SSLSocket tlsSocket = (SSLSocket) context.getSocketFactory().createSocket(socket, host, socket.getPort(), true);
        tlsSocket.setUseClientMode(false);
        socket = tlsSocket;
        input = tlsSocket.getInputStream();
        output = tlsSocket.getOutputStream();
    }

    /**
     * The proxy's server TLS context with a self-signed certificate made once per process.
     */
    @SuppressWarnings("deprecation")
    private static synchronized SSLContext getSslContext() throws IOException, GeneralSecurityException {
        if (sslContext == null) {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            keyPairGenerator.initialize(2048);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();

            X500Principal name = new X500Principal("CN=localhost");
            X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
            generator.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
            generator.setIssuerDN(name);
            generator.setSubjectDN(name);
            generator.setNotBefore(new Date(CERTIFICATE_NOT_BEFORE));
            generator.setNotAfter(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3650)));
            generator.setPublicKey(keyPair.getPublic());
            generator.setSignatureAlgorithm("SHA256withRSA");

            // The key store lives in memory only; its password is random.
            char[] password = new BigInteger(130, new SecureRandom()).toString(32).toCharArray();
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setKeyEntry("proxy", keyPair.getPrivate(), password, new Certificate[] {generator.generate(keyPair.getPrivate())});
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, password);

            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagerFactory.getKeyManagers(), null, null);
            sslContext = context;
        }
        return sslContext;
    }
}
