/*
 * Loads the Android key store and, if the alias is missing, first generates an RSA pair there; it
 * then caches that pair for later calls. wrap encrypts a symmetric key with the public half, and
 * unwrap turns such a blob back into an AES key with the private half. Both methods re-initialise
 * the one shared Cipher, so calls on one instance depend on its current mode.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

/**
 * Wraps and unwraps symmetric keys with an RSA key pair kept in the Android key store under the
 * given alias; the pair is created on first use.
 */
public class SecretKeyWrapper {

    /**
     * Shared by wrap and unwrap; each call sets the mode and key again before use.
     */
    private final Cipher cipher;
    private final KeyPair pair;

    public SecretKeyWrapper(Context context, String alias) throws GeneralSecurityException, IOException {
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android key store must be loaded, here with no load parameter, before containsAlias
        // or getEntry can be used.
        keyStore.load(null);
        if (!keyStore.containsAlias(alias)) {
            generateKeyPair(context, alias);
        }
        // The cast expects the alias to hold a private key entry, as generateKeyPair creates.
        KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
        pair = new KeyPair(entry.getCertificate().getPublicKey(), entry.getPrivateKey());
    }

    private static void generateKeyPair(Context context, String alias) throws GeneralSecurityException {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The self-signed certificate is valid from now until 100 years ahead.
        end.add(Calendar.YEAR, 100);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal("CN=" + alias))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        generator.initialize(spec);
        // The result is ignored because the generator stores the pair under the alias, and the
        // constructor reads it back with getEntry.
        generator.generateKeyPair();
    }

    public byte[] wrap(SecretKey key) throws GeneralSecurityException {
        cipher.init(Cipher.WRAP_MODE, pair.getPublic());
        return cipher.wrap(key);
    }

    public SecretKey unwrap(byte[] blob) throws GeneralSecurityException {
        cipher.init(Cipher.UNWRAP_MODE, pair.getPrivate());
        // The blob is expected to come from wrap; the rebuilt key is tagged with the algorithm
        // "AES".
        return (SecretKey) cipher.unwrap(blob, "AES", Cipher.SECRET_KEY);
    }
}
