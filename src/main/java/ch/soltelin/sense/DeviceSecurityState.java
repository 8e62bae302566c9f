/*
 * Reads the device's storage encryption and lock screen state once, when from is called, and keeps
 * both as final flags. The getters only return those flags, so a change to the device settings
 * shows only in a state built by a later call to from.
 */
package ch.soltelin.sense;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;

/** The storage encryption and lock credential state of the device, read once. */
@TargetApi(Build.VERSION_CODES.M)
public class DeviceSecurityState {

    private final boolean encrypted;
    private final boolean lockCredential;

    private DeviceSecurityState(boolean encrypted, boolean lockCredential) {
        this.encrypted = encrypted;
        this.lockCredential = lockCredential;
    }

    public static DeviceSecurityState from(Context context) {
        DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // With no policy manager the status falls back to unsupported, which then counts as not
        // encrypted.
        int status = policyManager != null ? policyManager.getStorageEncryptionStatus() : DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED;
        // Only the three active statuses count; inactive, activating and unsupported all give
        // false.
        boolean encrypted = status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE
                || status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY
                || status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER;
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        // isDeviceSecure is true when a PIN, pattern or password guards the lock screen; a missing
        // keyguard service counts as no credential.
        boolean lockCredential = keyguardManager != null && keyguardManager.isDeviceSecure();
        return new DeviceSecurityState(encrypted, lockCredential);
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean hasLockCredential() {
        return lockCredential;
    }
}
