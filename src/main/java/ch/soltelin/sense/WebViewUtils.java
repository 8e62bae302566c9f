package ch.soltelin.sense;

import android.content.Context;

import java.io.File;

/**
 * Helpers for the browser's WebView files.
 */
public class WebViewUtils {

    /**
     * Cache directories the WebView implementations create in the application's cache directory.
     */
    private static final String[] CACHE_DIRECTORIES = {"org.chromium.android_webview", "WebView", "webviewCache"};

    private WebViewUtils() {
    }

    /**
     * Deletes the WebView's disk cache, so no page content stays on the device.
     */
    public static void clearCache(Context context) {
        for (String directory : CACHE_DIRECTORIES) {
            FileUtils.delete(new File(context.getCacheDir(), directory));
        }
    }
}
