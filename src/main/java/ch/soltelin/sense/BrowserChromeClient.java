/*
 * Relays WebView load progress and favicons to the BrowserHost fragment. Progress 0 shows the
 * loading state, and 100 hides it and clears the WebView cache. Every value is also forwarded to
 * setProgress. A favicon is wrapped in a BitmapDrawable only when the Sense client is online;
 * otherwise the host gets null.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BrowserChromeClient extends WebChromeClient {

    private final Context                             context;
    private final ClientRegistry.SenseClient          host;
    private final BrowserContract.BrowserHost         fragment;

    public BrowserChromeClient(Context context, BrowserContract.BrowserHost fragment, ClientRegistry.SenseClient senseClient) {
        this.context = context;
        this.fragment = fragment;
        this.host = senseClient;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only the exact values 0 and 100 switch the loading state. A value such as 42 reaches
        // only setProgress below.
        if (newProgress == 0) {
            fragment.showLoading();
        } else if (newProgress == 100) {
            fragment.hideLoading();
            WebViewUtils.clearCache(context);
        }

        fragment.setProgress(newProgress);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap icon) {
        if (icon != null && !host.isOffline()) {
                fragment.setFavicon(new BitmapDrawable(context.getResources(), icon));
        } else {
            fragment.setFavicon(null);
        }
    }
}
