package ch.soltelin.sense;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.util.ObjectsCompat;

public final class LocationUtils {

    /**
     * With fine location permission, GPS is tried first, then the passive provider. The network
     * provider is used only if there is still no fix and coarse permission is granted. Returns
     * null when no permission applies or no provider has a fix.
     */
    public static Location getBestLastKnownLocation(final Context context) {
        Location bestLocation = null;
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final PackageManager packageManager = context.getPackageManager();
        if(packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getApplicationContext().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            bestLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (bestLocation == null) {
                bestLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        }
        if (bestLocation == null && packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getApplicationContext().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            bestLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return bestLocation;
    }

    /**
     * Determines whether one Location reading is better than the current Location fix.
     * @param location The new Location that you want to evaluate
     * @param currentBestLocation The current Location fix, to which you want to compare the new one
     * @return true if the new location is better than the current one
     */
    public static boolean isBetterLocation(final Location location, final Location currentBestLocation) {
        // Any reading is better than having none.
        if (currentBestLocation == null) {
            return true;
        }

        // initialize variables
        final int TWO_MINUTES = 1000 * 60 * 2;
        final long timeDelta = location.getTime() - currentBestLocation.getTime();
        final boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        final boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        final boolean isNewer = timeDelta > 0;

        // Time decides first. For example, a fix 150000 ms newer always wins and one 150000 ms
        // older always loses, whatever their accuracy.
        if (isSignificantlyNewer) {
            return true;
        }
        if (isSignificantlyOlder) {
            return false;
        }

        // Accuracy is in meters and the difference is truncated to an int. For example, 25.7 -
        // 10.2 = 15.5 becomes 15, which is less accurate. Differences between -1 and 1 become 0
        // and count as equal.
        final int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        final boolean isLessAccurate = accuracyDelta > 0;
        final boolean isMoreAccurate = accuracyDelta < 0;
        // Worse by more than 200 m.
        final boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        // Check if the old and new location are from the same provider
        final boolean isFromSameProvider = ObjectsCompat.equals(location.getProvider(), currentBestLocation.getProvider());

        // The more accurate fix wins even when it is older, inside the two-minute window.
        if (isMoreAccurate) {
            return true;
        }
        // check whether the new location fix is newer and not less accurate
        if (isNewer && !isLessAccurate) {
            return true;
        }
        // check whether the new location is newer, not significantly less accurate and from the same provider
        if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }
}
