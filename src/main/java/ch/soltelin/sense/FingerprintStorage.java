package ch.soltelin.sense;

/**
 * Class for defining storage implementation for reading and writing encrypted fingerprint data
 */
public abstract class FingerprintStorage {

    /**
     * @return the key store alias corresponding to this user.
     */
    public abstract String getAlias();

    /**
     * Set encrypted fingerprint data
     * @param encryptedData Base64 encoded serialized encrypted data
     */
    public abstract void setData(String encryptedData);

    /**
     * @return Base64 encoded serialized encrypted data
     */
    public abstract String getData();

    /**
     * Tells whether the user has disabled the fingerprint authentication
     * @return true if not asked in this device, false otherwise
     */
    public abstract boolean isDontAskAgain();

    /**
     * Set user fingerprint enabling or disabling preference on this device
     * @param dontAskAgain value of the preference
     */
    public abstract void setDontAskAgain(boolean dontAskAgain);

    /**
     * @return Secret value of this instance or null if not existing
     */
    public abstract String getSecret();

    /**
     * Remove encrypted data
     */
    public abstract void clearData();
}
