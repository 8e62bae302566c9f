/*
 * Reports the device as secure only on API 23 or later and only when four checks all pass. On
 * older releases it returns false without querying anything.
 */
package ch.soltelin.sense;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

/**
 * Check the device security.
 * <p>
 * Note: 23 corresponds to Android Marshmallow 6.0 API level.
 */
public class DeviceSecurity {

    public static boolean isDeviceSecure(Context context) {
        boolean isDeviceSecure = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DeviceSecurityState deviceSecurityState = DeviceSecurityState.from(context);
            KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
            // Evaluates left to right and stops at the first false, so hasLockCredential is
            // queried only after the keyguard reports a secure lock.
            isDeviceSecure = deviceSecurityState.isEncrypted() && keyguardManager != null
                    && keyguardManager.isKeyguardSecure() && deviceSecurityState.hasLockCredential();
        }
        return isDeviceSecure;
    }

}
