/*
 * Presenter for the standalone configuration. It keeps WebViewPresenter's behaviour but reports
 * download, save-as-webapp and bookmarking as unavailable, which hides those bottom-menu items,
 * and always allows search.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.webkit.WebView;

public class NoMenuPresenter extends WebViewPresenter {
    NoMenuPresenter(Context context, BrowserContract.BrowserHost host, WebView webView, ClientRegistry.SenseClient sense) {
        super(context, host, webView, sense);
    }

    @Override
    public boolean canDownload() {
        return false;
    }

    @Override
    public boolean canSaveAsWebapp() {
        return false;
    }

    @Override
    public boolean canBookmark() {
        return false;
    }

    @Override
    public boolean canSearch() {
        return true;
    }
}
