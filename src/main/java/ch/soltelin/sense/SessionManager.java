/*
 * Persists an open AndroidSession to an encrypted file in the app's files directory, so that it
 * can be restored once. saveAndSchedule serializes the session and encrypts it with a new AES key
 * that is stored wrapped beside it. It also sets an exact wake-up alarm at the session expiry,
 * which broadcasts a timeout to SenseBroadcastReceiver. restore decrypts the file, rebuilds the
 * session, then deletes the file and cancels that alarm, so each saved session can be restored at
 * most once. hasStoredSession reads only the unencrypted expiry to decide whether a restore is
 * worth trying.
 */
package ch.soltelin.sense;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ch.soltelin.sense.android.core.service.SenseBroadcastReceiver;
import ch.soltelin.sense.client.android.impl.AndroidSerializableSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionManager {
    private static final Logger logger = LoggerFactory.getLogger(SessionManager.class);

    public static void saveAndSchedule(Context context, AndroidSession session) {
        // Only open sessions are saved.
        if (!session.isOpen()) {
            throw new IllegalStateException("Session is not valid");
        }
        // Encryption errors are only logged inside writeEncryptedSession, so the alarm is still
        // set even when no file was written.
        writeEncryptedSession(context, toSerializable(session));
        session.generateSessionKey();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // setExact with RTC_WAKEUP fires at the wall-clock expiry time even while the device
        // sleeps.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, session.getSessionExpiresAt(), timeoutIntent(context));
    }

    private static AndroidSerializableSession toSerializable(AndroidSession session) {
        AndroidSerializableSession androidSerializableSession = new AndroidSerializableSession();
        // Username and session id are stored crosswise here and read back crosswise in restore, so
        // a round trip keeps each value in its place.
        androidSerializableSession.setUsername(session.getIdentifier());
        androidSerializableSession.setSessionId(session.getUsername());
        androidSerializableSession.setSessionKey(session.getMasterKey());
        androidSerializableSession.setStorageKey(session.getCacheKey());
        androidSerializableSession.setSessionContext(session.getPolicy());
        androidSerializableSession.setSessionExpirationTimeStamp(session.getSessionExpiresAt());
        androidSerializableSession.setUserInactivityExpirationTimeStamp(session.getInactivityExpiresAt());
        return androidSerializableSession;
    }

    public static AndroidSession restore(Context context) {
        try {
            AndroidSerializableSession session = decryptSession(context);
            AndroidSession result = new AndroidSession(session.getSessionKey(), session.getSessionId(), context, session.getUsername());
            result.setCacheKey(session.getStorageKey());
            result.setPolicy(session.getSessionContext());
            result.setSessionExpiry(session.getSessionExpirationTimeStamp());
            result.setInactivityExpiry(session.getUserInactivityExpirationTimeStamp());
            // The session is open only while its expiry lies in the future, and it is locked once
            // the inactivity deadline has passed. For example, an inactivity expiry of 1000 with
            // the clock at 1500 gives a locked session.
            result.setOpen(System.currentTimeMillis() < result.getSessionExpiresAt());
            result.setLocked(System.currentTimeMillis() > result.getInactivityExpiresAt());
            // On success the file and the pending timeout alarm are dropped. A second restore then
            // finds no file and throws a RuntimeException caused by "Storage not found".
            deleteStorageFile(context);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(timeoutIntent(context));
            return result;
        } catch (Exception e) {
            // Any failure, including a corrupt or missing file, removes the file so that later
            // calls do not retry it.
            deleteStorageFile(context);
            throw new RuntimeException("Session cannot be restored", e);
        }
    }

    public static boolean hasStoredSession(Context context) {
        File file = new File(context.getFilesDir() + File.pathSeparator + "sense-session.bin");
        if (!file.exists()) {
            return false;
        }
        Map<String, Object> objectMap = readStorageFile(context);
        if (objectMap == null) {
            return false;
        }
        // Only the plain expiry stored beside the ciphertext is read, so this check needs no key
        // unwrapping or decryption.
        if (System.currentTimeMillis() < (long) objectMap.get("sessionExpirationTimeStamp")) {
            return true;
        }
        logger.debug("Expired session has been removed from storage");
        deleteStorageFile(context);
        return false;
    }

    private static void writeEncryptedSession(Context context, AndroidSerializableSession session) {
        try {
            // The session is encrypted with a fresh AES key, which is stored wrapped next to it
            byte[] secretKeyBytes = new byte[32];
            // The 32 random bytes give an AES-256 key. The expiry is stored unencrypted below so
            // that hasStoredSession can check it.
            new SecureRandom().nextBytes(secretKeyBytes);
            SecretKeySpec secretKey = new SecretKeySpec(secretKeyBytes, 0, secretKeyBytes.length, "AES");

            // The IV comes from a new encryptor for this key and is saved with the ciphertext,
            // because decryptSession needs it to build the matching CFB decryptor.
            byte[] iv = AesCipher.cfbCipher.createEncryptor(secretKeyBytes).getIV();
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("encryptedSession", AesCipher.encrypt(Serializer.serialize(session), secretKeyBytes, iv));
            objectMap.put("iv", iv);
            // Keys are wrapped and unwrapped under the same alias "AndroidSenseSession"; if the
            // alias changes on one side only, stored sessions become unreadable.
            objectMap.put("encryptedSecretKey", new SecretKeyWrapper(context, "AndroidSenseSession").wrap(secretKey));
            objectMap.put("sessionExpirationTimeStamp", session.getSessionExpirationTimeStamp());
            writeStorageFile(context, objectMap);
        } catch (Exception e) {
            logger.error("Error while encrypting session", e);
        }
    }

    private static AndroidSerializableSession decryptSession(Context context) {
        Map<String, Object> objectMap = readStorageFile(context);
        if (objectMap == null) {
            throw new IllegalStateException("Storage not found");
        }
        try {
            SecretKey secretKey = new SecretKeyWrapper(context, "AndroidSenseSession").unwrap((byte[]) objectMap.get("encryptedSecretKey"));
            byte[] iv = (byte[]) objectMap.get("iv");
            Cipher cipher = AesCipher.cfbCipher.createDecryptor(secretKey.getEncoded(), iv);
            return (AndroidSerializableSession) Serializer.deserialize(cipher.doFinal((byte[]) objectMap.get("encryptedSession")));
        } catch (Exception e) {
            logger.error("Error while decrypting session", e);
            // A file that cannot be decrypted is deleted before the error is thrown.
            deleteStorageFile(context);
            throw new IllegalStateException("Error while decrypting session", e);
        }
    }

    private static void writeStorageFile(Context context, Map<String, Object> objectMap) {
        File file = new File(context.getFilesDir() + File.pathSeparator + "sense-session.bin");
        try (FileOutputStream fos = new FileOutputStream(file);
             ObjectOutputStream out = new ObjectOutputStream(fos)) {
            out.writeObject(objectMap);
        } catch (IOException e) {
            logger.error("Error while saving storage file", e);
        }
    }

    private static Map<String, Object> readStorageFile(Context context) {
        File file = new File(context.getFilesDir() + File.pathSeparator + "sense-session.bin");
        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // The cast relies on the file holding the map written by writeStorageFile.
            return (Map<String, Object>) ois.readObject();
        } catch (ClassNotFoundException | IOException e) {
            logger.error("Cannot deserialize session. Removing storage file", e);
            // A missing, truncated or foreign file is deleted and reported as null, which callers
            // treat as no stored session.
            deleteStorageFile(context);
        }
        return null;
    }

    private static PendingIntent timeoutIntent(Context context) {
        Intent intent = new Intent("ch.soltelin.sense.android.core.SESSION_TIMEOUT");
        intent.setPackage(context.getPackageName());
        intent.setClass(context, SenseBroadcastReceiver.class);
        // The fixed request code 100, together with the same action, package and class, yields an
        // equal PendingIntent each time. This is what lets restore cancel the alarm set by
        // saveAndSchedule.
        return PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void deleteStorageFile(Context context) {
        File file = new File(context.getFilesDir() + File.pathSeparator + "sense-session.bin");
        FileUtils.delete(file);
    }
}
