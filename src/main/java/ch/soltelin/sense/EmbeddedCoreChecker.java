/*
 * Reports whether an installed package declares the embedded-core-lib flag as true in its manifest
 * meta-data.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Checks the meta-data of the given package for the "embedded-core-lib" flag.
 */
public final class EmbeddedCoreChecker {

	public static boolean isEmbeddedCore(Context context, String packageName) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // Bundle.getBoolean gives false when the key is absent.
            return ai.metaData != null && ai.metaData.getBoolean("embedded-core-lib");
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as not embedded.
            return false;
        }
    }
}
