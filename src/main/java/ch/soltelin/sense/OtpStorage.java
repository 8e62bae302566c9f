/*
 * Keeps per-user one-time passwords with expiration dates, plus one randomly generated group
 * identifier, all in a single serialized root map stored by subclasses. Every public method locks
 * on the OtpStorage class object and loads the whole root, and methods that change data write the
 * whole root back, so calls on any instance run one at a time. The root holds "appGroupIdentifier"
 * and "users", a map from user name to a map with "otp" and "expiration". Missing storage is
 * created on first access. Unreadable storage is deleted and recreated, which drops all entries
 * and issues a new group identifier.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.SessionException;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Storage of SSO OTPs per user name, kept as a serialized map in an underlying storage
 * provided by subclasses.
 */
public abstract class OtpStorage {
    private final Logger log = LoggerFactory.getLogger(OtpStorage.class);

    public String getAppGroupIdentifier() {
        synchronized (OtpStorage.class) {
            Map<String, Object> root = loadStorage();
            return (String) root.get("appGroupIdentifier");
        }
    }

    public Set<String> getActiveUsers() {
        synchronized (OtpStorage.class) {
            Map<String, Object> root = loadStorage();
            @SuppressWarnings("unchecked")
            Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) root.get("users");
            Date now = new Date();
            Set<String> activeUsers = new HashSet<String>();
            for (Map.Entry<String, Map<String, Object>> e : users.entrySet()) {
                Date expiration = (Date) e.getValue().get("expiration");
                // Only strictly future expirations count, so an entry expiring exactly now is
                // inactive. Expired entries are left in storage here.
                if (expiration.after(now)) {
                    activeUsers.add(e.getKey());
                }
            }
        
            return activeUsers;
        }
    }

    public String getOtp(String userName) throws AuthenticationException {
        synchronized (OtpStorage.class) {
            Map<String, Object> root = loadStorage();
            @SuppressWarnings("unchecked")
            Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) root.get("users");
            Map<String, Object> userInfo = users.get(userName);
            // A missing entry or an expiration not after now fails. The stale entry is removed and
            // saved before throwing, so a later call finds no entry at all.
            if ((userInfo == null) || !((Date) userInfo.get("expiration")).after(new Date())) {
                users.remove(userName);
                saveStorage(root);
                throw new AuthenticationException("Missing or expired SSO OTP for user \"" + userName + "\"");
            }
            return (String) userInfo.get("otp");
        }
    }

    @SuppressWarnings("unchecked")
    public void putOtp(String userName, String otp, Date expiration) {
        synchronized (OtpStorage.class) {
            Map<String, Object> root = loadStorage();
            Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) root.get("users");
            HashMap<String, Object> userInfo = new HashMap<String, Object>();
            userInfo.put("otp", otp);
            userInfo.put("expiration", expiration);
            // Replaces any previous entry for the user as a whole, OTP and expiration together.
            users.put(userName, userInfo);
            saveStorage(root);
        }
    }

    @SuppressWarnings("unchecked")
    public void removeUser(String userName) {
        synchronized (OtpStorage.class) {
            Map<String, Object> root = loadStorage();

            Map<String, Object> users = (Map<String, Object>) root.get("users");
            users.remove(userName);

            saveStorage(root);
        }
    }

    @SuppressWarnings("unchecked")
    public void updateExpiration(String userName, Date expiration) throws SessionException {
        synchronized (OtpStorage.class) {
            Map<String, Object> root = loadStorage();

            Map<String, Object> users = (Map<String, Object>) root.get("users");
            Map<String, Object> info = (Map<String, Object>) users.get(userName);

            // Only existing entries can be extended; an expired entry still present is updated
            // without looking at its old date.
            if (info == null) {
                throw new SessionException("Updating an OTP exiration for a non-existing user");
            }
            info.put("expiration", expiration);
            
            saveStorage(root);
        }
    }

    private Map<String, Object> loadStorage() {
        if (!exists()) {
            createStorage();
        }
        
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> root = (Map<String, Object>) Serializer.deserialize(readBytes());
            return root;
        } catch (DeserializationException e) {
            log.error("Failed to deserialize OtpStorage. Recreate a clean storage ", e);
            deleteStorage();
            createStorage();
            @SuppressWarnings("unchecked")
            Map<String, Object> root = (Map<String, Object>) Serializer.deserialize(readBytes());
            return root;
        }
    }
    
    private void createStorage() {
        // The root is built with both keys here so later casts of "users" always find a map.
        Map<String, Object> root = new HashMap<String, Object>();
        root.put("appGroupIdentifier", UUID.randomUUID().toString());
        root.put("users", new HashMap<String, Map<String, Object>>());
        saveStorage(root);
    }
    
    private void saveStorage(Map<String, Object> root) {
        writeBytes(Serializer.serialize((Serializable) root));
    }
    
    protected abstract void writeBytes(byte[] data);
    
    protected abstract byte[] readBytes();
    
    protected abstract boolean exists();
    
    protected abstract boolean deleteStorage();

}
