/*
 * Drives a WebView-based browser screen: it turns user actions from the host into WebView calls
 * and pushes WebView state such as URL, progress and favicon back to the host. Most navigation
 * goes through loadUrl, which first points the WebView at the SENSE proxy and, when SENSE is
 * offline, renders a bundled offline message instead of the page. showingOfflinePage records that
 * case so resume can reload the real page once SENSE is back. The can methods gate menu actions on
 * SENSE services, permitted intent actions and connectivity, and downloads are handed to
 * DownloadFileTask.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ch.soltelin.sense.BrowserContract.BrowserHost;
import ch.soltelin.sense.BrowserContract.BrowserPresenter;

public class WebViewPresenter implements BrowserPresenter {

    private static final Logger logger = LoggerFactory.getLogger(WebViewPresenter.class);

    private final Context appContext;
    private final WebView webView;
    private boolean showingOfflinePage = false;
    protected final ClientRegistry.SenseClient sense;
    protected final BrowserHost host;
    /**
     * Read once from BrowserConfig in the constructor and may be null, in which case goHome shows
     * a blank page.
     */
    protected URL homeUrl;

    WebViewPresenter(Context context, BrowserHost host, WebView webView, ClientRegistry.SenseClient senseClient) {
        this.appContext = context;
        this.webView = webView;
        this.sense = senseClient;
        this.host = host;

        homeUrl = BrowserConfig.getHomepage(context);

        webView.setWebViewClient(new BrowserWebViewClient(context, host, senseClient));
        webView.setWebChromeClient(new BrowserChromeClient(context, host, senseClient));

        WebViewSupport.initialize(context);
        WebViewSupport.configure(webView);

        host.setSearchBackground(getSearchBackgroundResId());
    }

    @Override
    public void updateMenu() {
        host.setSearchBackground(getSearchBackgroundResId());
        host.setUrlText(webView.getUrl());
        host.setProgress(webView.getProgress());
        host.setFavicon(new BitmapDrawable(appContext.getResources(), webView.getFavicon()));
    }

    protected int getSearchBackgroundResId() {
        return R.drawable.browser_search_bg;
    }

    @Override
    public void closeTab() {
        cancelLoading();
        clearBrowsingData();
    }

    /**
     * Removes cache, form data, history, SSL choices, find matches, the WebView database files,
     * the app_icons folder under the app data directory and all Web Storage; closeTab stops any
     * unfinished load first.
     */
    private void clearBrowsingData() {
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.clearSslPreferences();
        webView.clearMatches();
        appContext.deleteDatabase("webview.db");
        appContext.deleteDatabase("webviewCache.db");
        appContext.deleteDatabase("webviewCookiesChromium.db");
        appContext.deleteDatabase("webviewCookiesChromiumPrivate.db");

        FileUtils.delete(new File(appContext.getApplicationInfo().dataDir + File.separator + "app_icons"));
        WebViewSupport.clearData(appContext);
        WebStorage.getInstance().deleteAllData();
    }

    @Override
    public boolean handleBack() {
        // Returns true when WebView history consumed the back press, and false so the caller
        // handles it.
        if (webView.canGoBack()) {
            goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void goBack() {
        cancelLoading();
        webView.goBack();
    }

    @Override
    public void goForward() {
        cancelLoading();
        webView.goForward();
    }

    @Override
    public void goHome() {
        cancelLoading();
        // A homepage whose text is blank counts as no homepage: favicon and URL text are cleared
        // and about:blank is loaded directly, bypassing loadUrl and its proxy and offline
        // handling.
        if (homeUrl != null && !StringUtils.isBlank(homeUrl.toString())) {
            loadUrl(homeUrl.toString());
        } else {
            host.setFavicon(null);
            webView.stopLoading();
            host.setUrlText("");
            webView.loadUrl("about:blank");
        }
    }

    @Override
    public void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, webView.getTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
        // The share intent reaches the host only when at least one activity in the SENSE context
        // resolves it; otherwise nothing happens.
        if (!sense.getSenseContext().resolveSenseActivities(shareIntent, 0).isEmpty()) {
            host.shareContent(shareIntent);
        }
    }

    @Override
    public void search(IBinder inputToken, String urlText) {
        // Hides the soft keyboard for the given window token before navigating; if the input
        // service is missing, this step is skipped.
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputToken, 0);
        }
        loadUrl(urlText);
        webView.requestFocus();
    }

    @Override
    public void loadUrl(String url) {
        // The proxy is refreshed before the blank check, so a blank URL still updates the proxy
        // but changes nothing else.
        applyProxy();
        logger.debug("Loading URL {}", url);
        if (StringUtils.isBlank(url)) {
            return;
        }

        host.setFavicon(null);

        webView.stopLoading();

        //Display offline screen if SENSE is not connected
        url = url.trim();
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        if (sense.isOffline()) {
            // The requested URL is given as both base and history URL of the offline message;
            // showingOfflinePage stays true until resume finds SENSE online, because the online
            // branch does not clear it.
            webView.loadDataWithBaseURL(url, appContext.getString(R.string.browser_offline_html_message), "text/html", "UTF-8", url);
            showingOfflinePage = true;
        } else {
            if (!URLUtil.isNetworkUrl(url)) {
                webView.loadUrl("http://" + url);
            } else {
                webView.loadUrl(url);
            }
        }
        host.setUrlText(url);
    }

    @Override
    public void reload() {
        if (sense.isOffline()) {
            // When offline, the current URL goes back through loadUrl so the offline check runs
            // again; when online, the WebView reloads the page itself.
            loadUrl(webView.getUrl());
        } else {
            webView.reload();
        }
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    private void applyProxy() {
        try {
            // When offline, the proxy is left unchanged; an IllegalStateException from the SENSE
            // settings closes the host activity, and loadUrl still continues.
            if (!sense.isOffline()) {
                ProxyClient proxyClient = sense.getSettings();
                ProxyConfigurator.applyProxy(webView, proxyClient.getProxy());
            }
        } catch (IllegalStateException ex) {
            logger.error("Illegal SENSE state in SenseWebviewFragment.setProxyToWebView, closing activity.");
            host.closeActivity();
        }
    }

    @Override
    public void cancelLoading() {
        // Progress below 100 means a load is still running, so finished pages are left alone;
        // isLoading uses the same threshold.
        if (webView.getProgress() < 100) {
            webView.stopLoading();
        }
    }

    @Override
    public void downloadDocument() {
        // Runs on the thread pool executor, so this download does not wait in the default serial
        // AsyncTask queue; storeFile true sends the result to STORE_FILE.
        new DownloadFileTask(host, sense, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, webView.getUrl());
    }

    @Override
    public void saveAsWebapp() {
        SaveBookmarkDialog dialog = SaveBookmarkDialog.newInstance(Bookmark.BookmarkType.WEBAPP, webView.getUrl(), webView.getFavicon());
        dialog.setListener(new SaveBookmarkDialog.SaveListener() {

            @Override
            public void onSave(String title) {
                // Only saving notifies the host and shows a toast with the chosen title;
                // cancelling does nothing.
                host.onWebAppSaved();
                Toast.makeText(appContext, appContext.getString(R.string.browser_webapp_added, title), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                //nothing to do here
            }
        });
        host.showDialog(dialog, "save_webapp");
    }

    @Override
    public void deleteWebapp() {
        // This presenter never shows a web app, since isWebapp is false, so deleting one is
        // rejected.
        throw new IllegalStateException("Action not supported by this presenter");
    }

    @Override
    public void addBookmark() {
        SaveBookmarkDialog dialog = SaveBookmarkDialog.newInstance(Bookmark.BookmarkType.BOOKMARK, webView.getUrl(), webView.getFavicon());
        dialog.setListener(new SaveBookmarkDialog.SaveListener() {
            @Override
            public void onSave(String title) {
                //nothing to do here
            }

            @Override
            public void onCancel() {
                //nothing to do here
            }
        });
        host.showDialog(dialog, "add_bookmark");
    }

    @Override
    public void showBookmarks() {
        BookmarkStore bookmarkStore = new BookmarkStore(sense.getSenseContext());
        BookmarksDialog dialog = BookmarksDialog.newInstance(new BookmarksDialog.BookmarksListener() {
            @Override
            public void onBookmarkOpen(Bookmark bookmark) {
                BookmarkStore bookmarkStore = new BookmarkStore(sense.getSenseContext());
                bookmarkStore.deleteBookmark(bookmark.getId());
                if (bookmarkStore.getBookmarks(Bookmark.BookmarkType.BOOKMARK).isEmpty()) {
                    host.closeDialog("open_bookmarks");
                }
            }

            @Override
            public void onBookmarkDelete(Bookmark bookmark) {
                host.closeDialog("open_bookmarks");
                loadUrl(bookmark.getUrl().toExternalForm());
            }
        }, bookmarkStore);
        host.showDialog(dialog, "open_bookmarks");
    }

    @Override
    public void resume() {
        // Reloads only when the offline page is showing and SENSE is online again, clearing the
        // flag first so the reload is not repeated.
        if (showingOfflinePage && !sense.isOffline()) {
            showingOfflinePage = false;
            loadUrl(webView.getUrl());
        }
    }

    @Override
    public boolean canDownload() {
        // All three checks must hold; canStoreFile is first and returns false for a null sense, so
        // the other two are not reached in that case.
        return canStoreFile() && canDisplayDocument() && isServicesAvailable();
    }

    @Override
    public boolean canShare() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        boolean shareSupported = sense != null && !sense.getSenseContext().resolveSenseActivities(shareIntent, 0).isEmpty();
        // With a null sense, shareSupported is false and the && short-circuits before
        // sense.isOffline().
        return shareSupported && !sense.isOffline();
    }

    @Override
    public boolean canBookmark() {
        // isServicesAvailable runs first; when it fails it closes the activity as a side effect
        // and the offline check is skipped.
        return isServicesAvailable() && !sense.isOffline();
    }

    @Override
    public boolean canSaveAsWebapp() {
        return isServicesAvailable() && !sense.isOffline();
    }

    @Override
    public boolean isWebapp() {
        return false;
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public boolean isLoading() {
        return webView.getProgress() < 100;
    }

    @Override
    public boolean canSearch() {
        // Clears the favicon and asks the host to show its home view, then always reports false.
        host.setFavicon(null);
        host.showHome();
        return false;
    }

    @Override
    public void clearSearch() {
        host.setUrlText("");
    }

    private boolean canStoreFile() {
        return sense != null && sense.getIntentLauncher().isAllowed("ch.soltelin.sense.android.core.action.STORE_FILE");
    }

    private boolean isServicesAvailable() {
        try {
            // isFullAccess decides availability; an IllegalStateException from the SENSE context
            // is logged, closes the host activity and yields false.
            return sense.getSenseContext().isFullAccess();
        } catch (IllegalStateException e) {
            logger.error("Sense Services are not available", e);
            host.closeActivity();
            return false;
        }

    }

    private boolean canDisplayDocument() {
        // Requires a current URL that passes StringUtils.isNotBlank, a recognised file type and a handler for
        // DISPLAY_DOCUMENT.
        return StringUtils.isNotBlank(webView.getUrl()) && FileTypeDetector.getFileType(webView.getUrl()) != FileTypeDetector.FileType.UNKNOWN && sense.getIntentLauncher().isAllowed("ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT");
    }
}
