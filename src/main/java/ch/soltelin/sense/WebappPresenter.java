/*
 * Presenter for a saved bookmark opened by id. The constructor reads the bookmark once to set the
 * home URL and whether it is a webapp. Deleting removes that bookmark and switches the host to a
 * new tab. Saving and bookmarking are turned off, the search background id is 0, and search stays
 * enabled.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.webkit.WebView;

public class WebappPresenter extends WebViewPresenter {

    private final long webappId;
    private final boolean webapp;

    WebappPresenter(Context context, BrowserContract.BrowserHost host, WebView webView, ClientRegistry.SenseClient sense, long id) {

        super(context, host, webView, sense);

        webappId = id;
        BookmarkStore bookmarkStore = new BookmarkStore(sense.getSenseContext());
        Bookmark bookmark = bookmarkStore.getBookmark(webappId);

        // The bookmark must exist for this id. The store is closed right after the read.
        homeUrl = bookmark.getUrl();
        webapp = bookmark.getType() == Bookmark.BookmarkType.WEBAPP;

        bookmarkStore.close();

    }

    @Override
    public boolean isWebapp() {
        return webapp;
    }

    @Override
    public void deleteWebapp() {
        BookmarkStore bookmarkStore = new BookmarkStore(sense.getSenseContext());
        int count = bookmarkStore.deleteBookmark(webappId);
        bookmarkStore.close();

        // Only a count of -1 leaves the host in place; any other count, including 0, opens a new
        // tab.
        if (count != -1) {
            host.openNewTab();
        }
    }

    @Override
    protected int getSearchBackgroundResId() {
        return 0;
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
