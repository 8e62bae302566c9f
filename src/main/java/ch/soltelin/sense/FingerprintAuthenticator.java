/*
 * Uses an AES key in the Android keystore and a fingerprint dialog to store, recover or simply
 * confirm a secret behind a fingerprint. A Builder wires up the dialog, mode, storage and
 * listeners, and makes the authenticator the dialog's listener. Callers then run initCipher, which
 * prepares a cipher for ENCRYPT or DECRYPT, and then authenticate, which shows the dialog. When
 * the dialog reports success, onAuthenticated uses the unlocked cipher. Encrypted data is kept in
 * FingerprintStorage as a serialized, Base64-encoded EncryptedData holding the IV and ciphertext;
 * the storage alias also names the keystore key.
 */
package ch.soltelin.sense;

import android.support.v4.app.FragmentManager;
import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import ch.soltelin.sense.android.workspace.core.fingerprint.EncryptedData;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthenticator implements FingerprintDialog.AuthListener {

    private final Logger logger = LoggerFactory.getLogger(FingerprintAuthenticator.class);
    private final KeyStore keyStore;

    private Mode mode;
    private FingerprintStorage storage;

    private CancelListener cancelListener;
    private UnlockListener unlockListener;
    private EncryptedListener encryptedListener;
    private DecryptedListener decryptedListener;
    private InvalidatedListener invalidatedListener;

    private FingerprintDialog dialog;
    private Cipher cipher;
    private EncryptedData encryptedData;
    private FingerprintManagerCompat.CryptoObject cryptoObject;

    /**
     * Private so that instances come only from the Builder. Loading with a null parameter opens
     * the Android keystore, and any failure is rethrown unchecked.
     */
    private FingerprintAuthenticator(){
        try{
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            this.keyStore.load(null);
        }catch(KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e){
            throw new RuntimeException("Failed to load AndroidKeyStore instance", e);
        }
    }

    /**
     * Returns true when ready, and false when stored data or the key had to be discarded. UNLOCK
     * needs no cipher and returns at once. In ENCRYPT and DECRYPT mode this must run before
     * authenticate.
     */
    public boolean initCipher(){

        if(mode == Mode.UNLOCK){
            return true;
        }

        try{
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // ENCRYPT creates a fresh key under the storage alias that can only be used after user
            // authentication. It keeps the IV the cipher chose so decryption can reuse it later.
            if(mode == Mode.ENCRYPT){

                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(
                        storage.getAlias(), KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build();
                keyGenerator.init(keySpec);
                SecretKey secretKey = keyGenerator.generateKey();
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);

                encryptedData = new EncryptedData();
                encryptedData.setIv(cipher.getIV());

            }else if (mode == Mode.DECRYPT) {

                // DECRYPT rebuilds the EncryptedData that onAuthenticated wrote in ENCRYPT mode,
                // then initializes the cipher with its saved IV and the keystore key.
                byte[] encryptedDataBytes = Base64.decode(storage.getData(), Base64.NO_WRAP);
                encryptedData = (EncryptedData)Serializer.deserialize(encryptedDataBytes);
                IvParameterSpec iv = new IvParameterSpec(encryptedData.getIv());
                SecretKey key = (SecretKey) keyStore.getKey(storage.getAlias(), null);
                cipher.init(Cipher.DECRYPT_MODE, key, iv);

            }else{
                // Reached only when the mode is null, since UNLOCK has already returned.
                throw new IllegalStateException("Parameter \"" + mode + "\" has not been set");
            }

            // Wrapping the cipher lets a successful fingerprint scan unlock this key-bound cipher.
            cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);
            return true;

        }catch(SerializationException se){
            // Unreadable stored data clears the data, the don't-ask flag and the key, so the next
            // enrollment starts from nothing.
            logger.error("Invalid encrypted data. Clearing fingerprint data", se);
            clearFingerprintData();
            return false;

        }catch(KeyPermanentlyInvalidatedException keyEx){
            // Android raises this when a user-authenticated key can no longer be used, for example
            // after fingerprint enrollment changes. Here only the stored data is dropped, and the
            // listener is told.
            logger.error("Key has been permanently invalidated. Clearing fingerprint data", keyEx);
            storage.clearData();
            if(invalidatedListener != null){
                invalidatedListener.onInvalidated();
            }
            return false;

        }catch(KeyStoreException | UnrecoverableKeyException | InvalidAlgorithmParameterException |
                NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | NoSuchProviderException ex){
            // Any other keystore or cipher failure is treated as unrecoverable.
            throw new RuntimeException("Failed to init cipher", ex);
        }
    }

    public void authenticate(FragmentManager manager){
        // In UNLOCK mode cryptoObject stays null, so the dialog authenticates without a cipher.
        if(mode != Mode.UNLOCK && (encryptedData == null || cryptoObject == null)){
            throw new IllegalStateException("Initialization error. Have you called init() method ?");
        }
        dialog.setCryptoObject(cryptoObject);
        // The dialog starts the fingerprint scan when it resumes and reports back through the
        // AuthListener methods below.
        dialog.show(manager, "fingerprintDialog");
    }

    /**
     * Only dismisses while the dialog is attached, so calling it before authenticate or a second
     * time has no effect.
     */
    public void cancel(){
        if(dialog != null && dialog.isAdded()){
            dialog.dismiss();
        }
    }

    /**
     * Resets everything for this alias: the stored data, the don't-ask flag and the keystore key.
     * A failed key deletion is only logged.
     */
    public void clearFingerprintData(){
        storage.clearData();
        storage.setDontAskAgain(false);
        try{
            keyStore.deleteEntry(storage.getAlias());
        }catch (KeyStoreException e) {
            logger.debug("Key entry \"{}\" cannot be deleted at this moment", storage.getAlias());
        }
    }

    /**
     * True only when both the keystore key and the stored data exist. A key without data clears
     * the data entry and returns false. Keystore errors also return false.
     */
    public boolean isKeyAvailable(){

        try{
            if(keyStore.containsAlias(storage.getAlias())){
                if(storage.getData() != null){
                    return true;

                }else{
                    logger.warn("Keystore key is available for alias {} but no keys are present. Clearing keystore", storage.getAlias());
                    storage.clearData();
                }
            }
        }catch(KeyStoreException e){
            logger.error("Error while retrieving keystore alias", e);
        }

        return false;
    }

    /**
     * Enrollment is offered when there is no usable key and the user has not asked not to be asked
     * again.
     */
    public boolean canShowEnrollment(){
        return !isKeyAvailable() && !storage.isDontAskAgain();
    }

    @Override
    public void onCancelled() {
        if(cancelListener != null){
            cancelListener.onCancel();
        }
    }

    @Override
    public void onAuthenticated(FingerprintManagerCompat.CryptoObject cryptoObject){

        // ENCRYPT: the storage secret is encrypted with the now unlocked cipher and placed in
        // EncryptedData next to the IV. The result is serialized, Base64-encoded and stored before
        // the listener is told.
        if(mode == Mode.ENCRYPT) {

            try {
                String secret = storage.getSecret();
                encryptedData.setEncryptedData(cipher.doFinal(secret.getBytes(Encodings.TEXT_CHARSET)));
                String encodedData = Base64.encodeToString(Serializer.serialize(encryptedData), Base64.NO_WRAP);
                storage.setData(encodedData);
                if(encryptedListener != null){
                    encryptedListener.onEncrypted();
                }

            } catch (IllegalBlockSizeException | BadPaddingException | SerializationException e) {
                throw new IllegalStateException("Error while encrypting secret", e);
            }

        }else if(mode == Mode.DECRYPT){

            try {
                // DECRYPT: the stored ciphertext is decrypted with the IV-initialized cipher and
                // passed to the listener as text. A decryption failure drops the stored data
                // before throwing.
                byte[] encryptedData = this.encryptedData.getEncryptedData();
                String decryptedData = new String(cipher.doFinal(encryptedData), Encodings.TEXT_CHARSET);
                if(decryptedListener != null){
                    decryptedListener.onDecrypted(decryptedData);
                }
            }catch(IllegalBlockSizeException | BadPaddingException e){
                storage.clearData();
                throw new IllegalStateException("Error while decrypting secret", e);
            }

        }else if(mode == Mode.UNLOCK){
            // UNLOCK only reports that a fingerprint matched.
            if(unlockListener != null){
                unlockListener.onUnlock();
            }
        }

        // dismiss the dialog once the result has been handled
        if(!dialog.isStateSaved()){
            // Dismissing after the fragment's state has been saved would throw, so in that case
            // the dialog is left open.
            dialog.dismiss();
        }
    }

    @Override
    public void onDontAskAgain() {

        // Called when the dialog closes with its checkbox ticked. canShowEnrollment then returns
        // false until clearFingerprintData resets the flag.
        storage.setDontAskAgain(true);
    }

    /**
     * Interface for being notified when authentication has been cancelled by user interaction
     */
    public interface CancelListener{

        /**
         * Executed when authentication has been canceled
         */
        void onCancel();
    }

    /**
     * Interface for being notified when new encrypted data has been generated
     */
    public interface EncryptedListener{

        /**
         * Executed when new fingerprint data has been generated
         */
        void onEncrypted();
    }

    /**
     * Interface for being notified when encrypted data has been decrypted
     */
    public interface DecryptedListener{

        /**
         * Executed when encrypted data has been decrypted
         * @param decryptedData string with decrypted data
         */
        void onDecrypted(String decryptedData);
    }


    /**
     * Interface for handling successful authentication when opening the fingerprint authenticator for unlocking
     */
    public interface UnlockListener{

        /**
         * Executed when authentication is successful
         */
        void onUnlock();
    }


    /**
     * Interface for handling cases when the authentication key has been permanently invalidated
     */
    public interface InvalidatedListener{

        /**
         * Executed when key has been permanently invalidated
         */
        void onInvalidated();
    }


    /**
     * Enum for configuring with which authentication modality to use the fingerprint authenticator
     */
    public enum Mode{

        /**
         * Mode for storing a secret in the secure storage
         */
        ENCRYPT,

        /**
         * Mode for reading a stored secret and return it in clear when unlocking with fingerprint
         */
        DECRYPT,

        /**
         * Mode for performing an explicit check and unlock. No data is stored nor required on the device
         */
        UNLOCK
    }

    /**
     * Collects settings and listeners without validating them. The mode matters only once
     * initCipher, authenticate or a scan result is reached.
     */
    public static class Builder{

        private String title;
        private String description;
        private String buttonText;
        /**
         * Defaults to true, but build only enables the dialog's checkbox in ENCRYPT mode.
         */
        private boolean checkboxEnabled = true;
        private FingerprintStorage storage;
        private Mode mode;

        private CancelListener cancelListener;
        private InvalidatedListener invalidatedListener;
        private DecryptedListener decryptedListener;
        private EncryptedListener encryptedListener;
        private UnlockListener unlockListener;

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setDescription(String description){
            this.description = description;
            return this;
        }

        public Builder setButtonText(String buttonText){
            this.buttonText = buttonText;
            return this;
        }

        public Builder setCheckboxEnabled(boolean checkboxEnabled){
            this.checkboxEnabled = checkboxEnabled;
            return this;
        }

        public Builder setStorage(FingerprintStorage storage){

            this.storage = storage;
            return this;
        }

        public Builder setMode(Mode mode){
            this.mode = mode;
            return this;
        }

        public Builder setDecryptedListener(DecryptedListener decryptedListener){
            this.decryptedListener = decryptedListener;
            return this;
        }

        public Builder setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setEncryptedListener(EncryptedListener encryptedListener){
            this.encryptedListener = encryptedListener;
            return this;
        }

        public Builder setUnlockListener(UnlockListener unlockListener){
            this.unlockListener = unlockListener;
            return this;
        }

        public Builder setInvalidatedListener(InvalidatedListener invalidatedListener){
            this.invalidatedListener = invalidatedListener;
            return this;
        }

        public FingerprintAuthenticator build(){

            // Each build creates a new keystore handle and a new dialog, and makes the
            // authenticator the dialog's listener so scan results come back to it.
            FingerprintAuthenticator authenticator = new FingerprintAuthenticator();
            FingerprintDialog dialog = new FingerprintDialog();
            dialog.setTitle(title);
            dialog.setDescription(description);
            dialog.setButtonText(buttonText);
            dialog.setListener(authenticator);

            if(mode == Mode.ENCRYPT && checkboxEnabled){
                dialog.setCheckboxEnabled(true);
            }

            authenticator.dialog = dialog;
            authenticator.mode = mode;
            authenticator.storage = storage;
            authenticator.decryptedListener = decryptedListener;
            authenticator.encryptedListener = encryptedListener;
            authenticator.cancelListener  = cancelListener;
            authenticator.unlockListener = unlockListener;
            authenticator.invalidatedListener = invalidatedListener;
            return authenticator;
        }
    }
}
