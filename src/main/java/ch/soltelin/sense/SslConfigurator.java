/*
 * Sets the process-wide default socket factory for HttpsURLConnection from two optional inputs.
 * One is a PKCS12 client key store read from the app asset "resources.bin"; the other is an
 * "ssl-pinning" property listing pinned hosts. With pinning, a PinningSocketFactory is built,
 * wrapping the key-store factory when one loaded. Without pinning, the key-store factory is used
 * alone. With neither, the existing default is left unchanged. The key-store password is derived
 * from the package name and version code.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helper to prepare the SSL Socket factory with an injected custom assets "TLS Client certificate" 
 * and if requested SSL key pinning 
 */
public class SslConfigurator {

    private static final Logger log = LoggerFactory.getLogger(SslConfigurator.class);
    
    /**
     * Synchronized so concurrent calls do not interleave. Only connections created after the call
     * pick up the new default.
     */
    public static synchronized void configure(Context context, Properties properties) {
        // SSLSocketFactory will be null if no "external certificate" could be configured.
        SSLSocketFactory customSslSocketFactory = createSslSocketFactory(context);
        SSLSocketFactory sslSocketFactory; 
        
        // Add ssl-pinning parameters.
        if (properties.containsKey("ssl-pinning")) {
            String sslPinningParams = properties.getProperty("ssl-pinning");
            Map<String, Set<String>> hosts = ApiProxySetter.parseSslPinning(sslPinningParams);
            if (customSslSocketFactory != null) {
                log.debug("SSL pinning with custom KeyStore SSLSocketFactory will be used for new connections");
                sslSocketFactory = new PinningSocketFactory(hosts, customSslSocketFactory);
            } else {
                log.debug("SSL pinning SSLSocketFactory will be used for new connections");
                sslSocketFactory = new PinningSocketFactory(hosts);
            }
        } else if (customSslSocketFactory != null) {
            sslSocketFactory = customSslSocketFactory;
        } else {
            sslSocketFactory = null;
        }

        if (sslSocketFactory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        } else {
            log.debug("Default SSLSocketFactory will be used for new connections");
        }
    }

    private static SSLSocketFactory createSslSocketFactory(Context context) {
        log.debug("Initializing custom KeyStore SSL Socket factory");
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // A missing asset throws IOException, which is caught below, and the method returns
            // null.
            InputStream inputStream = context.getAssets().open("resources.bin");

            // Get password for the custom KeyStore
            KeystorePasswords keystorePasswords = new KeystorePasswords();
            String packageName = context.getPackageName();
            int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            String keystorePassword = keystorePasswords.derive(packageName, Integer.toString(versionCode));

            // Read the KeyStore
            keyStore.load(inputStream, keystorePassword.toCharArray());
            inputStream.close();

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, keystorePassword.toCharArray());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Only key managers are set. Null trust managers and random source select the platform
            // defaults, so server certificates are still checked as usual.
            sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
            log.debug("Custom KeyStore SSLSocketFactory will be used for new connections");
            return sslContext.getSocketFactory();
        } catch (IOException e) {
            // Any IOException, including one from a wrong key-store password during load, is
            // logged the same way. Every failure returns null so configure falls back.
            log.debug("Resources.bin not found");
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | KeyManagementException
                        | UnrecoverableKeyException | PackageManager.NameNotFoundException e) {
            log.debug("Error while configuring custom KeyStore SSL socket factory", e);
        }
        return null;
    }
}
