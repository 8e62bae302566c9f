package ch.soltelin.sense;

import android.content.Context;

/**
 * Display unit conversions.
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Density-independent pixels to pixels of the context's display, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
