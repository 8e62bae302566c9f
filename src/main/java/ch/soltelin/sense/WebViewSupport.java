package ch.soltelin.sense;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

/**
 * Sets up the browser's WebViews and removes what they keep (cookies, form data, HTTP auth).
 */
public class WebViewSupport {

    private WebViewSupport() {
    }

    /**
     * Prepares the process-wide cookie store for the browser's WebViews.
     */
    @SuppressWarnings("deprecation")
    public static void initialize(Context context) {
        // Before Lollipop the cookie manager needs its sync manager created once per process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * Settings of a browser WebView: scripts, DOM storage and zoom on; form input is not saved.
     */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(false);
    }

    /**
     * Removes all cookies, saved form data and HTTP authentication credentials.
     */
    @SuppressWarnings("deprecation")
    public static void clearData(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
        }
        WebViewDatabase database = WebViewDatabase.getInstance(context);
        database.clearFormData();
        database.clearHttpAuthUsernamePassword();
    }
}
