/*
 * Supplies a 32-byte AES key for app storage. The key is kept in a file, wrapped with an RSA key
 * pair that the Android keystore holds under one alias. A call creates the key pair if the alias
 * is missing, and creates, wraps and writes a random key if the file is missing; otherwise it
 * unwraps the file with the private key. Any failure deletes both the keystore entry and the file
 * and rethrows, so the next call starts over with a new key and the old key can no longer be
 * recovered.
 */
package ch.soltelin.sense;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageKeyManager {

    private final static Logger logger = LoggerFactory.getLogger(StorageKeyManager.class);

    /**
     * Only static methods are offered; the private constructor prevents instances.
     */
    private StorageKeyManager(){}

    /**
     * Returns the raw AES key bytes. On any failure the caller gets a RuntimeException wrapping
     * the cause, after clearKeys has run.
     */
    public static byte[] getStorageKey(Context ctx){
        //always 32 bytes
        try {
            return loadStorageKey(ctx);
        } catch (Exception e) {
            logger.error("Key not recovarable", e);
            //if something went wrong, clear the keys !!
            clearKeys(ctx);
            //pass on the exception
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes the keystore entry and the key file independently: a keystore error is only logged,
     * so the file is still removed.
     */
    private static void clearKeys(Context ctx){
        try {

            String ab = "contact_address_book";
            logger.debug("Deleting keystore entry: {}", ab);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(ab);
        } catch (CertificateException|NoSuchAlgorithmException|KeyStoreException|IOException e){
            logger.error("Error while clearing keystore", e);
        }

        String fname = "addressbook.bin";
        logger.debug("Deleting storage key: {}", fname);
        FileUtils.delete(new File(ctx.getFilesDir(), fname));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static byte[] loadStorageKey(Context ctx) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, NoSuchProviderException, UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        String alias = "contact_address_book";
        // The key pair must exist before getEntry below, which returns null for an alias with no
        // entry.
        if (!keyStore.containsAlias(alias)){
            generateKeyPair(ctx);
        }

        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(alias, null);
        // The public key is taken from the entry's certificate, because a private key entry holds
        // only the private key and its certificate chain.
        KeyPair kp = new KeyPair(privateKeyEntry.getCertificate().getPublicKey(), privateKeyEntry.getPrivateKey());

        File f = new File(ctx.getFilesDir(), "addressbook.bin");
        // Whether the file exists is the only thing that decides between creating and reading the
        // key. A file left over from a deleted key pair fails to unwrap, and getStorageKey then
        // clears both.
        if (!f.exists()){
            logger.debug("Generating storage key..");

            byte[] data = new byte[32];
            SecureRandom sr = new SecureRandom();
            sr.nextBytes(data);
            SecretKey pk = new SecretKeySpec(data, 0, data.length, "AES");

            // The 32 raw key bytes are wrapped with RSA and PKCS#1 v1.5 padding under the
            // keystore's public key.
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.WRAP_MODE, kp.getPublic());

            FileOutputStream fis = new FileOutputStream(f);
            try {
                byte[] enc = c.wrap(pk);
                fis.write(enc);
                // The key is returned only after its wrapped form has been written. A write
                // failure reaches getStorageKey, which deletes the file.
                return pk.getEncoded();
            } finally {
                StreamUtils.close(fis);
            }
        } else {
            logger.debug("Retrieving storage key..");

            FileInputStream fis = new FileInputStream(f);
            try {
                // The whole file content is the wrapped key, read back in full.
                byte[] enc = StreamUtils.readBytes(fis);
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(Cipher.UNWRAP_MODE, kp.getPrivate());
                Key out = c.unwrap(enc, "AES", Cipher.SECRET_KEY);
                return out.getEncoded();
            } finally {
                StreamUtils.close(fis);
            }
        }
    }

    /**
     * Creates an RSA key pair inside the Android keystore under the alias. Its self-signed
     * certificate has subject CN=contact_address_book and serial 1, and is valid from now for 25
     * years.
     */
    private static void generateKeyPair(Context context) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        String alias = "contact_address_book";
        logger.debug("Generating keypair for alias {}", alias);
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 25);
        kpg.initialize(new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal("CN="+alias))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build());
        kpg.generateKeyPair();
    }
}
