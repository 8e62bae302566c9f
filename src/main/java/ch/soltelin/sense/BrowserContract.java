/*
 * Declares two nested interfaces and no behaviour. The presenter pushes display updates and
 * navigation requests into BrowserHost. BrowserPresenter receives the user's actions and answers
 * the boolean handleBack, can... and is... queries.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;

/**
 * Contract between the browser screen (BrowserHost, implemented by BrowserFragment) and its
 * presenter (BrowserPresenter, implemented by WebViewPresenter and its subclasses).
 */
public interface BrowserContract {

    /**
     * Every method except getContext returns void, so the presenter sends state to the host and
     * gets nothing back from it but its Context.
     */
    interface BrowserHost {

        void setSearchBackground(int searchBarResId);

        void setUrlText(String url);

        void setProgress(int progress);

        void setFavicon(BitmapDrawable icon);

        void shareContent(Intent intent);

        void showDialog(BaseDialogFragment fragment, String tag);

        void closeDialog(String tag);

        void closeActivity();

        void showLoading();

        void hideLoading();

        void showHome();

        void openNewTab();

        void onWebAppSaved();

        Context getContext();
    }

    /**
     * handleBack and the can... and is... methods are the only ones that return a result. All the
     * others are commands that return nothing.
     */
    interface BrowserPresenter {

        void loadUrl(String url);

        void search(IBinder inputToken, String urlText);

        void reload();

        void stopLoading();

        void cancelLoading();

        void goBack();

        void goForward();

        void goHome();

        boolean handleBack();

        void resume();

        void updateMenu();

        void closeTab();

        void share();

        void addBookmark();

        void showBookmarks();

        void saveAsWebapp();

        void deleteWebapp();

        void downloadDocument();

        void clearSearch();

        boolean canDownload();

        boolean canShare();

        boolean canBookmark();

        boolean canSaveAsWebapp();

        boolean isWebapp();

        boolean canSearch();

        boolean canGoBack();

        boolean canGoForward();

        boolean isLoading();
    }
}
