/*
 * Keeps a per-device keychain of user entries and device settings as one serialized map, read from
 * and written back to storage through the abstract byte methods. Each public operation reloads the
 * whole map, changes the user's sub-map (created on demand under a "username." key) and writes the
 * whole map back, usually also stamping lastLogin. One read-write lock, shared by all instances,
 * orders these cycles. A user's shared key is held either in clear or AES-CFB encrypted under a
 * password-derived master key. Offline access stores a sub-key used to check that master key, an
 * attempt counter, an expiry, and an encrypted keystore holding the random keys that encrypt the
 * session policy and the storage key.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.enums.AccessDeniedReason;
import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.Cipher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Keychain {

    /**
     * Context bytes for deriveSubKey: 2 gives the offlineKey that is stored and compared in
     * unlockOffline, and 3 gives the keystore key, so both sub-keys come from the same master key
     * with different inputs.
     */
    private final static byte CONTEXT_OFFLINE_DERIVATION = 2;
    private final static byte CONTEXT_LOCAL_DERIVATION = 3;

    private final Logger log = LoggerFactory.getLogger(Keychain.class);

    /**
     * Static, so one lock guards every Keychain instance; because it is reentrant, a holder of the
     * write lock may also take the read lock, as changePassword and unlockOffline do through the
     * helpers they call.
     */
    private final static ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final static Lock readLock = rwLock.readLock();
    private final static Lock writeLock = rwLock.writeLock();

    /**
     * Shared, stateless comparator used by listUsernames.
     */
    private static LastLoginComparator lastLoginOrder = new LastLoginComparator();

    /**
     * Result of a successful unlockOffline: the decrypted session policy, the decrypted storage
     * key and the remaining offline validity in seconds.
     */
    public class OfflineAccess {
        private final SessionContext policy;
        private final byte[] key;
        private final long expiry;

        public OfflineAccess(SessionContext policy, byte[] key, long expiry) {
            this.policy = policy;
            this.key = key;
            this.expiry = expiry;
        }

        public SessionContext getPolicy() {
            return policy;
        }

        public byte[] getKey() {
            return key;
        }

        public long getExpiry() {
            return expiry;
        }
    }

    /**
     * Pairs a username with its lastLogin time in milliseconds, used only for sorting in
     * listUsernames.
     */
    class UserEntry {

        private final String username;

        private final long lastLogin;

        public UserEntry(String username, long lastLogin) {
            this.username = username;
            this.lastLogin = lastLogin;
        }

        public String getUsername() {
            return username;
        }

        public long getLastLogin() {
            return lastLogin;
        }
    }


    /**
     * Raw Comparator that orders UserEntry values by lastLogin, newest first.
     */
    static class LastLoginComparator implements Comparator {

        private LastLoginComparator() {
        }

        @Override
        public int compare(Object u1, Object u2) {
            return compareByLastLogin((UserEntry) u1, (UserEntry) u2);
        }

        /**
         * The second argument is compared to the first to reverse the order: lastLogin 100 against
         * 200 gives 200.compareTo(100) > 0, so the entry from time 100 sorts after the one from
         * 200.
         */
        public int compareByLastLogin(UserEntry u1, UserEntry u2) {
            Long time1 = new Long(u1.getLastLogin());
            Long time2 = new Long(u2.getLastLogin());
            return time2.compareTo(time1);
        }
    }


    public Keychain() {
    }

    /**
     * Returns the usernames of all "username." entries, ordered by most recent lastLogin first.
     */
    public List<String> listUsernames() {
        readLock.lock();
        try {
            Map<String, Map<String, Object>> data = loadKeychain();
            List<UserEntry> users = new ArrayList<UserEntry>();
            for (String k : data.keySet()) {
                if (k.startsWith("username.")) {
                    // The map key is "username." followed by the name, so stripping the prefix
                    // gives the name back.
                    String username = StringUtils.removePrefix(k, "username.");
                    Long lastLogin = (Long) data.get(k).get("lastLogin");
                    UserEntry entry = new UserEntry(username, lastLogin);
                    users.add(entry);
                }
            }
            if (!users.isEmpty()) {
                Collections.sort(users, lastLoginOrder);
            }
            List<String> ordered = new ArrayList<String>();
            for (int i = 0; i < (users.size()); i++) {
                ordered.add((users.get(i)).getUsername());
            }
            return ordered;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Drops the whole entry, so the user's shared key, salt and all offline data go with it;
     * removing an unknown user just rewrites the unchanged map.
     */
    public void removeUser(String username) {
        writeLock.lock();
        try {
            Map<String, Map<String, Object>> data = loadKeychain();
            data.remove("username." + username);
            writeKeychain(data);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Stores the key in clear and marks it unencrypted, so decryptSharedKey later returns it
     * unchanged.
     */
    public void setSharedKey(String username, byte[] key) {
        writeLock.lock();
        try {
            Map<String, Map<String, Object>> data = loadKeychain();
            Map<String, Object> userData = getUserEntry(username, data);
            userData.put("sharedKey", key);
            userData.put("sharedKeyEncrypted", false);
            persistUserLogin(data, username);
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * Encrypts the key with AES-CFB under encryptionKey, storing the ciphertext together with a
     * fresh IV.
     */
    public void setEncryptedSharedKey(String username, byte[] encryptionKey, byte[] key) {
        writeLock.lock();
        try {
            Map<String, Map<String, Object>> data = loadKeychain();
            encryptSharedKey(username, encryptionKey, key, data);
            persistUserLogin(data, username);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Returns the stored shared key, decrypting it with encryptionKey and the stored IV only when
     * the entry is marked encrypted; each helper call reloads the keychain, which the reentrant
     * read lock allows.
     */
    public byte[] decryptSharedKey(String username, byte[] encryptionKey) {
        readLock.lock();
        try {
            Map<String, Object> userData = getUserEntry(username, loadKeychain());

            byte[] sharedKey = getSharedKey(username);

            // if I was created in a cleartext form, send me back
            if (!isSharedKeyEncrypted(username)) {
                return sharedKey;
            }

            // otherwise, decrypt me and send me back
            byte[] sharedKeyIV = (byte[]) userData.get("sharedKeyInitVector");

            try {
                // Cipher failures are rethrown unchecked as IllegalStateException.
                Cipher cipher = AesCipher.cfbCipher.createDecryptor(encryptionKey, sharedKeyIV);
                return cipher.doFinal(sharedKey);
            } catch (GeneralSecurityException gse) {
                throw new IllegalStateException(gse);
            }
        } finally {
            readLock.unlock();
        }
    }

    public byte[] getSharedKey(String username) {
        readLock.lock();
        try {
            return (byte[]) getUserEntry(username, loadKeychain()).get("sharedKey");
        } finally {
            readLock.unlock();
        }
    }


    /**
     * A missing flag, as for a user who was never given a shared key, counts as not encrypted.
     */
    public boolean isSharedKeyEncrypted(String username) {
        readLock.lock();
        try {
            Object encrypted = getUserEntry(username, loadKeychain()).get("sharedKeyEncrypted");
            return (encrypted == null) ? false : (boolean) encrypted;
        } finally {
            readLock.unlock();
        }
    }


    /**
     * Replaces the shared key with a cleartext one; if the stored key was encrypted, the flag is
     * cleared and the IV dropped so the entry reads as plain.
     */
    public void updateSharedKey(String username, byte[] key) {
        writeLock.lock();
        try {
            Map<String, Map<String, Object>> data = loadKeychain();
            Map<String, Object> userData = getUserEntry(username, data);
            // This reloads the persisted entry, so it reflects the state from before this call's
            // changes.
            if (isSharedKeyEncrypted(username)) {
                userData.put("sharedKeyEncrypted", false);
                // storing the current IV is not required anymore
                userData.remove("sharedKeyInitVector");
            }
            userData.put("sharedKey", key);
            persistUserLogin(data, username);
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * Same steps as setEncryptedSharedKey: the given key is encrypted under encryptionKey with a
     * new IV.
     */
    public void rekeySharedKey(String username, byte[] encryptionKey, byte[] key) {
        writeLock.lock();
        try {
            Map<String, Map<String, Object>> data = loadKeychain();
            encryptSharedKey(username, encryptionKey, key, data);
            persistUserLogin(data, username);
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * Re-keys everything protected by the password. The keystore is first opened with the
     * old-password key. The salt is then dropped so deriveMasterKey creates and persists a new
     * one. Finally the shared key, offlineKey and offline context are re-encrypted under the
     * new-password key.
     */
    public void changePassword(String username, char[] oldPassword, char[] newPassword, byte[] sharedKey) throws AuthenticationException {
        writeLock.lock();
        try {
            Map<String, Map<String, Object>> data = loadKeychain();
            Map<String, Object> userData = getUserEntry(username, data);

            Map<String, Object> offlineContext = null;
            // Only an offline-enabled user has a keystore to carry over; a keystore that cannot be
            // decrypted raises AuthenticationException before anything is changed.
            if (isOfflineEnabled(username)) {
                byte[] oldEncryptionKey = deriveMasterKey(username, oldPassword);
                offlineContext = decryptKeystore(oldEncryptionKey, userData);
            }

            // There is no need to reset masterKeySalt, we implicitly create a new one here
            userData.remove("masterKeySalt");
            // Written out so that deriveMasterKey, which reloads the keychain, finds no salt and
            // generates a new one.
            writeKeychain(data);

            byte[] newEncryptionKey = deriveMasterKey(username, newPassword);

            // We retrieve updated user data (with new salt)
            data = loadKeychain();
            userData = getUserEntry(username, data);

            // encryptSharedKey works on the reloaded map; the earlier map lacks the new salt, so
            // persisting it would drop the salt deriveMasterKey just stored.
            encryptSharedKey(username, newEncryptionKey, sharedKey, data);
            // Replaces offlineKey so that unlockOffline accepts the new-password key.
            if (offlineContext != null) userData.put("offlineKey", deriveSubKey(newEncryptionKey, CONTEXT_OFFLINE_DERIVATION));
            persistUserLogin(data, username);

            // The arguments are evaluated first, so the policy and storage key are decrypted from
            // entries still encrypted under the old random keys in offlineContext;
            // storeOfflineContext then encrypts them under fresh keys and a new keystore.
            if (isOfflineEnabled(username)) {
                storeOfflineContext(
                    username, newEncryptionKey,
                    decryptSessionContext(username, offlineContext, data),
                    decryptStorageKey(username, offlineContext)
                );
            }
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * Works on the caller's map without persisting it; each call gets a new IV from
     * createEncryptor, which is stored beside the ciphertext.
     */
    private void encryptSharedKey(String username, byte[] encryptionKey, byte[] key, Map<String, Map<String, Object>> data) {
        Map<String, Object> userData = getUserEntry(username, data);
        userData.put("sharedKeyEncrypted", true);

        try {
            Cipher cipher = AesCipher.cfbCipher.createEncryptor(encryptionKey);
            userData.put("sharedKeyInitVector", cipher.getIV());
            userData.put("sharedKey", cipher.doFinal(key));
        } catch (GeneralSecurityException gse) {
            throw new IllegalStateException(gse);
        }
    }


    /**
     * Runs PBKDF2 over the password with 20000 iterations and the user's 32-byte salt. The salt is
     * generated once, persisted and reused, so the same password yields the same key until
     * changePassword removes the salt. Every call persists the map, which also updates lastLogin.
     */
    public byte[] deriveMasterKey(String username, char[] password) {
        Map<String, Map<String, Object>> data = loadKeychain();
        Map<String, Object> userData = getUserEntry(username, data);

        if (!userData.containsKey("masterKeySalt")) {
            byte[] salt = new byte[32];
            SecureRandom rnd = new SecureRandom();
            rnd.nextBytes(salt);
            userData.put("masterKeySalt", salt);
        }

        byte[] salt = (byte[]) userData.get("masterKeySalt");

        persistUserLogin(data, username);

        return PasswordKeyDerivation.pbkdf2(password, salt, 20000);
    }


    /**
     * Clears any earlier offline state, then stores the offline sub-key, the attempt limit with a
     * zero counter and the absolute expiry, and finally builds the encrypted keystore.
     */
    public void enableOfflineAccess(String username, byte[] encryptionKey, SessionContext policy, byte[] storageKey) throws AuthenticationException {
        disableOfflineAccess(username);

        // Loaded after disableOfflineAccess has written, so the removed fields stay removed when
        // this map is persisted.
        Map<String, Map<String, Object>> data = loadKeychain();
        Map<String, Object> userData = getUserEntry(username, data);

        writeLock.lock();
        try {
            byte[] offlineKey = deriveSubKey(encryptionKey, CONTEXT_OFFLINE_DERIVATION);
            userData.put("offlineKey", offlineKey);
            userData.put("maxAuthenticationTries", policy.getMaximumAuthenticationAttempts());
            userData.put("currentAuthenticationTries", 0);
            // Validity is given in seconds and stored as an absolute time in milliseconds: 3600
            // seconds at now = T gives T + 3,600,000.
            userData.put("offlineSessionValidityTimestamp", TimeUnit.SECONDS.toMillis(policy.getOfflineAccessValidity()) + System.currentTimeMillis());

            persistUserLogin(data, username);
        } finally {
            writeLock.unlock();
        }

        storeOfflineContext(username, encryptionKey, policy, storageKey);
    }

    /**
     * Builds the layered offline store. Two random 32-byte keys, each with its IV, encrypt the
     * serialized policy and storage key into the user entry. Those keys and IVs, kept in the
     * offlineContext map, are serialized and encrypted under a sub-key of encryptionKey, whose IV
     * is stored in clear. Opening the store therefore needs only encryptionKey.
     */
    private void storeOfflineContext(String username, byte[] encryptionKey, SessionContext policy, byte[] storageKey) throws AuthenticationException {
        Map<String, Object> offlineContext = new HashMap<String, Object>();

        Map<String, Map<String, Object>> data = loadKeychain();
        Map<String, Object> userData = getUserEntry(username, data);

        // serialize and encrypt offline policy
        try {
            byte[] sessionContextKey = new byte[32];
            SecureRandom rnd = new SecureRandom();
            rnd.nextBytes(sessionContextKey);
            // The cipher is created only to obtain a fresh IV; the encryption itself goes through
            // AesCipher.encrypt.
            Cipher cipher = AesCipher.cfbCipher.createEncryptor(sessionContextKey);
            byte[] sessionContextIV = cipher.getIV();

            offlineContext.put("sessionContextKey", sessionContextKey);
            offlineContext.put("sessionContextIV", sessionContextIV);
            userData.put("SessionContext", AesCipher.encrypt(Serializer.serialize(policy), sessionContextKey, sessionContextIV));

            byte[] storageEncryptionKey = new byte[32];
            SecureRandom rnd2 = new SecureRandom();
            rnd2.nextBytes(storageEncryptionKey);
            Cipher cipher2 = AesCipher.cfbCipher.createEncryptor(storageEncryptionKey);
            byte[] storageKeyIV = cipher2.getIV();

            offlineContext.put("storageEncryptionKey", storageEncryptionKey);
            offlineContext.put("storageKeyIV", storageKeyIV);
            userData = getUserEntry(username, data);
            userData.put("storageKey", AesCipher.encrypt(Serializer.serialize(storageKey), storageEncryptionKey, storageKeyIV));

            // derive the keystore key
            byte[] keystoreKey = deriveKeystoreKey(encryptionKey);

            Cipher keystoreCipher = AesCipher.cfbCipher.createEncryptor(keystoreKey);
            byte[] keystoreIV = keystoreCipher.getIV();

            userData.put("keystoreIV", keystoreIV);

            // serialize me
            byte[] keystore = Serializer.serialize(offlineContext);

            // encrypt the payload
            byte[] encrypted = AesCipher.encrypt(keystore, keystoreKey, keystoreCipher.getIV());

            // save the keystore into the keychain
            userData.put("keystore", encrypted);

            // wipe off memory
            Arrays.fill(keystoreKey, (byte) 0);

        } catch (InvalidAlgorithmParameterException e) {
            // An invalid key or IV surfaces as AuthenticationException, and the changed user entry
            // is not persisted.
            throw new AuthenticationException("wrong credentials", e);
        } catch (InvalidKeyException e) {
            throw new AuthenticationException("wrong credentials", e);
        }

        // Persists the new SessionContext, storageKey, keystore and keystoreIV together, also
        // updating lastLogin.
        persistUserLogin(data, username);
    }

    /**
     * Removes every offline field but keeps the shared key and salt; isOfflineEnabled becomes
     * false because offlineKey is gone.
     */
    public void disableOfflineAccess(String username) {
        writeLock.lock();
        try {
            Map<String, Map<String, Object>> data = loadKeychain();
            Map<String, Object> userData = getUserEntry(username, data);

            userData.remove("offlineKey");

            userData.remove("keystore");
            userData.remove("keystoreIV");

            userData.remove("storageKey");

            userData.remove("SessionContext");
            userData.remove("maxAuthenticationTries");
            userData.remove("currentAuthenticationTries");
            userData.remove("offlineSessionValidityTimestamp");

            persistUserLogin(data, username);
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * The attempt is counted before the key is checked, so a failed check stays counted, and
     * an attempt past the limit disables offline access. Success resets the count even if
     * validity has run out.
     */
    public OfflineAccess unlockOffline(String username, byte[] key) throws AccessDeniedException, AuthenticationException, AccountLockedException {

        // is user account enabled for offline access ?
        if (!isOfflineEnabled(username))
            throw new AccessDeniedException("Offline mode not enabled for user " + username, AccessDeniedReason.DISALLOWED_APPLICATION);

        // block user account if max attempts is exceeded
        registerAuthAttempt(username);

        // The lock is taken only after the attempt is counted, so the persisted counter already
        // includes this attempt when the key is checked.
        writeLock.lock();
        try {
            Map<String, Map<String, Object>> data = loadKeychain();
            Map<String, Object> userData = getUserEntry(username, data);

            // verify the provided encryption key
            byte[] offlineKey = deriveSubKey(key, CONTEXT_OFFLINE_DERIVATION);
            // The stored offlineKey is the same derivation of the key given to enableOfflineAccess
            // or changePassword, so equal arrays mean the same master key.
            byte[] cachedKey = (byte[]) userData.get("offlineKey");

            // wrong ?
            if (!Arrays.equals(cachedKey, offlineKey)) throw new AuthenticationException("Wrong credentials");

            // key is valid, reset the attempt counter
            userData.put("currentAuthenticationTries", 0);
            // The reset is persisted before the keystore is opened or the expiry checked, so a
            // correct key clears the counter even when a later step throws.
            persistUserLogin(data, username);

            // restore offline context
            Map<String, Object> offlineContext = decryptKeystore(key, userData);

            // send the remaining time
            long lifetime = (long) userData.get("offlineSessionValidityTimestamp") - System.currentTimeMillis();

            // Expired access throws without clearing offline data; a positive lifetime is
            // truncated to whole seconds, so 90500 ms gives 90.
            if (lifetime <= 0) throw new AccessDeniedException("Offline mode disabled", null);

            return new OfflineAccess(
                decryptSessionContext(username, offlineContext, data),
                decryptStorageKey(username, offlineContext),
                TimeUnit.MILLISECONDS.toSeconds(lifetime)
            );
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * Offline access counts as enabled exactly when an offlineKey is stored; for an unknown user
     * the empty entry exists only in the loaded map, so the answer is false.
     */
    public boolean isOfflineEnabled(String username) {
        readLock.lock();
        try {
            return !(getUserEntry(username, loadKeychain()).get("offlineKey") == null);
        } finally {
            readLock.unlock();
        }
    }


    /**
     * With max 3, attempts 1 to 3 are stored and checked, and attempt 4 disables offline access and
     * throws. A missing max counts as 0, so the first attempt locks.
     */
    private void registerAuthAttempt(String username) throws AccountLockedException {
        writeLock.lock();
        try {
            Map<String, Map<String, Object>> data = loadKeychain();
            Map<String, Object> userData = getUserEntry(username, data);

            // How many times (current count + 1 that we are increasing) we have registerAuthAttempt ?
            Integer current = (Integer) userData.get("currentAuthenticationTries");
            // A missing counter starts from 0, so the first attempt stores 1.
            if (current == null) current = 0;
            current += 1;

            // What is the maximun set in the policy for the current user ?
            Integer max = (Integer) userData.get("maxAuthenticationTries");
            if (max == null) max = 0;

            // block user account if current is greater than max allowed
            if (current > max) {
                // disableOfflineAccess reloads and writes its own map; this method's map is
                // discarded by the throw, so the cleared state stands.
                disableOfflineAccess(username);
                throw new AccountLockedException("Max authentication attempts reached");
            } else {
                // there is still room for other attempts
                // store the updated current counter
                userData.put("currentAuthenticationTries", current);
                persistUserLogin(data, username);
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Decrypts the storage key with the random key and IV held in the opened keystore, reading the
     * ciphertext from a freshly loaded entry.
     */
    private byte[] decryptStorageKey(String username, Map<String, Object> offlineContext) throws AuthenticationException {
        readLock.lock();
        try {
            Map<String, Object> userData = getUserEntry(username, loadKeychain());
            byte[] assetEncryptionKey = (byte[]) offlineContext.get("storageEncryptionKey");
            byte[] payload = (byte[]) userData.get("storageKey");
            byte[] iv = (byte[]) offlineContext.get("storageKeyIV");

            // decrypt it
            byte[] decrypted = AesCipher.decrypt(payload, assetEncryptionKey, iv);

            // send me back
            return (byte[]) Serializer.deserialize(decrypted);
        } catch (InvalidKeyException e) {
            throw new AuthenticationException("wrong credentials", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new AuthenticationException("wrong credentials", e);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Re-encrypts a new storage key under the storage encryption key and IV already in the
     * keystore, so the keystore itself does not change; encryptionKey is used only to open the
     * keystore.
     */
    public void updateStorageKey(String username, byte[] encryptionKey, byte[] storageKey) throws AuthenticationException {
        Map<String, Map<String, Object>> data = loadKeychain();
        Map<String, Object> userData = getUserEntry(username, data);
        Map<String, Object> offlineContext = decryptKeystore(encryptionKey, userData);

        // retrieve required data
        byte[] storageEncryptionKey = (byte[]) offlineContext.get("storageEncryptionKey");
        byte[] storageKeyIV = (byte[]) offlineContext.get("storageKeyIV");

        try {
            // update
            userData.put("storageKey", AesCipher.encrypt(Serializer.serialize(storageKey), storageEncryptionKey, storageKeyIV));
        } catch (InvalidKeyException e) {
            throw new AuthenticationException("wrong credentials", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new AuthenticationException("wrong credentials", e);
        }

        // save to disk
        persistUserLogin(data, username);
    }

    /**
     * Unlike decryptStorageKey, this reads the ciphertext from the caller's map, which in
     * changePassword still holds the SessionContext written before the re-keying.
     */
    private SessionContext decryptSessionContext(String username, Map<String, Object> offlineContext, Map<String, Map<String, Object>> data) throws AuthenticationException {
        readLock.lock();
        try {
            byte[] key = (byte[]) offlineContext.get("sessionContextKey");
            Map<String, Object> userData = getUserEntry(username, data);
            byte[] payload = (byte[]) userData.get("SessionContext");
            byte[] iv = (byte[]) offlineContext.get("sessionContextIV");

            // decrypt it
            SessionContext policy = (SessionContext) Serializer.deserialize(AesCipher.decrypt(payload, key, iv));

            // send me back
            return policy;

        } catch (DeserializationException e) {
            // A payload that decrypts but does not deserialize is treated here as an internal
            // error, not as wrong credentials as in decryptKeystore.
            throw new IllegalStateException("Cannot deserialize SessionContext", e);
        } catch (InvalidKeyException e) {
            throw new AuthenticationException("wrong credentials", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new AuthenticationException("wrong credentials", e);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Derives the keystore key from encryptionKey, then decrypts and deserializes the keystore
     * map; bytes that fail to deserialize are reported as AuthenticationException.
     */
    private Map<String, Object> decryptKeystore(byte[] encryptionKey, Map<String, Object> userData) throws AuthenticationException {

        // derive the keystore key
        byte[] keystoreKey = deriveKeystoreKey(encryptionKey);

        readLock.lock();
        try {
            byte[] keystoreIV = (byte[]) userData.get("keystoreIV");
            // The decryptor is built only to pass the stored IV back to AesCipher.decrypt.
            Cipher keystoreCipher = AesCipher.cfbCipher.createDecryptor(keystoreKey, keystoreIV);

            Map<String, Object> keystore = (Map<String, Object>) Serializer.deserialize(
                AesCipher.decrypt((byte[]) userData.get("keystore"), keystoreKey, keystoreCipher.getIV())
            );

            return keystore;
        } catch (DeserializationException e) {
            throw new AuthenticationException("wrong credentials", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new AuthenticationException("wrong credentials", e);
        } catch (InvalidKeyException e) {
            throw new AuthenticationException("wrong credentials", e);
        } finally {
            readLock.unlock();
        }
    }


    /**
     * Returns a copy of the context-3 sub-key, so callers can zero it without touching the array
     * KeyDerivation returned.
     */
    private byte[] deriveKeystoreKey(byte[] encryptionKey) {
        return deriveSubKey(encryptionKey, CONTEXT_LOCAL_DERIVATION).clone();
    }

    private byte[] deriveSubKey(byte[] encryptionKey, byte context) {
        return KeyDerivation.deriveKey(encryptionKey, new byte[]{context});
    }

    /**
     * createKeychain adds the config map to every keychain it creates; config values are written
     * without touching lastLogin.
     */
    protected void setConfigValue(String key, Object value) {
        writeLock.lock();
        try {
            Map<String, Map<String, Object>> data = loadKeychain();
            Map<String, Object> config = data.get("config");
            config.put(key, value);
            writeKeychain(data);
        } finally {
            writeLock.unlock();
        }
    }

    protected Object getConfigValue(String key) {
        readLock.lock();
        try {
            return getConfig().get(key);
        } finally {
            readLock.unlock();
        }
    }

    private Map<String, Object> getConfig() {
        return loadKeychain().get("config");
    }

    // only update user last login
    public void touchUser(String username) {
        writeLock.lock();
        try {
            Map<String, Map<String, Object>> data = loadKeychain();
            // For an unknown user this creates an entry holding only lastLogin.
            persistUserLogin(data, username);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Every user-level write goes through here, so lastLogin, the value listUsernames sorts by,
     * moves forward on each change.
     */
    private void persistUserLogin(Map<String, Map<String, Object>> data, String username) {
        updateLastLogin(data, username);
        writeKeychain(data);
    }

    private void updateLastLogin(Map<String, Map<String, Object>> data, String username) {
        Map<String, Object> userData = getUserEntry(username, data);
        if (userData == null) userData = new HashMap<String, Object>();
        userData.put("lastLogin", System.currentTimeMillis());
    }


    /**
     * Creates and writes a new keychain on first use and otherwise deserializes the stored one.
     * Truncated or corrupt data deletes the stored keychain and throws; other I/O errors throw
     * without deleting.
     */
    private Map<String, Map<String, Object>> loadKeychain() {
        Map<String, Map<String, Object>> data;
        try {
            if (!keychainExists()) {
                data = createKeychain();
                writeKeychain(data);
            } else {
                data = readKeychain();
            }
            return data;
        } catch (EOFException | StreamCorruptedException e) {
            log.error("Keychain is corrupted, it must be removed from internal storage", e);
            if (deleteKeychain()) {
                log.info("Keychain file removed from internal storage");
                throw new RuntimeException("Keychain file is corrupted and has been removed", e);
            } else {
                log.error("Keychain file not deleted from internal storage");
                throw new RuntimeException("Keychain file is corrupted but cannot be removed ", e);
            }
        } catch (IOException e) {
            throw new RuntimeException("Keychain cannot be opened", e);
        }
    }

    /**
     * A new keychain holds only config: a random UUID and the device id derived from it.
     */
    private Map<String, Map<String, Object>> createKeychain() throws IOException {
        Map<String, Map<String, Object>> data;
        data = new HashMap<String, Map<String, Object>>();
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("UUID", UUID.randomUUID());
        config.put("deviceId", computeDeviceId((UUID) config.get("UUID")));
        data.put("config", config);
        return data;
    }

    /**
     * Hex SHA-256 of the device seed followed by the UUID's string form, so the id changes
     * whenever either part does.
     */
    protected String computeDeviceId(UUID deviceUuid) {
        String seed = getDeviceSeed();
        return DigestUtil.sha256Hex(seed.concat(deviceUuid.toString()));
    }

    /**
     * Recomputes the id from the stored UUID and the current seed; a keychain whose seed no longer
     * matches the one used at creation is rejected as an untrusted device.
     */
    public void verifyDeviceId() throws AccessDeniedException {
        Map<String, Object> config = getConfig();
        if (!config.get("deviceId").equals(computeDeviceId(this.getDeviceUuid()))) {
            throw new AccessDeniedException("invalid device ID", AccessDeniedReason.UNTRUSTED_DEVICE);
        }
    }

    public UUID getDeviceUuid() {
        return (UUID) getConfigValue("UUID");
    }

    /**
     * Reads the whole keychain through Java object deserialization; the cast to the map type is
     * unchecked.
     */
    private Map<String, Map<String, Object>> readKeychain() throws IOException {
        byte[] data = loadBytes();
        ByteArrayInputStream buffer = new ByteArrayInputStream(data);
        ObjectInputStream input = new ObjectInputStream(buffer);
        Map<String, Map<String, Object>> result;
        try {
            result = (Map<String, Map<String, Object>>) input.readObject();
        } catch (ClassNotFoundException cnfe) {
            // internal inconsistency, this should never happen
            throw new IllegalStateException(cnfe);
        }
        input.close();
        return result;
    }

    /**
     * Serializes the whole map and passes the bytes to saveBytes; the streams are closed first so
     * all data is in the buffer.
     */
    private void writeKeychain(Map<String, Map<String, Object>> keyring) {
        try {
            BufferedPayload buffer = new BufferedPayload();
            ObjectOutputStream output = new ObjectOutputStream(buffer);
            output.writeObject(keyring);
            output.close();
            buffer.close();
            saveBytes(buffer.toBytes());
            return;
        } catch (IOException e) {
            throw new RuntimeException("Keychain cannot be persisted", e);
        }
    }

    /**
     * Creates and inserts an empty entry when none exists, so callers always get a map and changes
     * made through it land in data; nothing is stored until data is persisted.
     */
    private Map<String, Object> getUserEntry(String username, Map<String, Map<String, Object>> data) {
        if (!data.containsKey("username." + username)) {
            data.put("username." + username, new HashMap<String, Object>());
        }
        return data.get("username." + username);
    }

    /*
    *  Template methods that must be implemented by subclasses
     */
    protected abstract void saveBytes(byte[] data) throws IOException;

    protected abstract byte[] loadBytes() throws IOException;

    /**
     * loadKeychain calls keychainExists to choose between creating a keychain and reading one
     * through loadBytes, and calls deleteKeychain only on corrupt data.
     */
    protected abstract boolean keychainExists();

    protected abstract boolean deleteKeychain();

    /**
     * The seed mixed into the device id; it must stay the same on a device for verifyDeviceId to
     * pass.
     */
    protected abstract String getDeviceSeed();

}
