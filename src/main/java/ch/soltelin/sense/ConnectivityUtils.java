package ch.soltelin.sense;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks (need the ACCESS_NETWORK_STATE permission).
 */
public class ConnectivityUtils {

    /** True if the device has an active, connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** True if the device is online (has an active, connected network). */
    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }
}
