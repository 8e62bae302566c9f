/*
 * Intercepts WebView navigation and server challenges for the browser. Mailto links go to a send
 * activity. Links whose file name has a known non-image type open a dialog offering to open or
 * save the file through a background DownloadFileTask, and all other links load normally. HTTP
 * authentication uses the stored credentials when the configured proxy challenges and otherwise
 * prompts the user. Each page start pushes the URL into the host's search field.
 */
package ch.soltelin.sense;

import android.support.v7.app.AlertDialog;
import org.apache.commons.io.FilenameUtils;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrowserWebViewClient extends WebViewClient {

    private static final Logger logger = LoggerFactory.getLogger(BrowserWebViewClient.class);

    private final Context context;
    private final BrowserContract.BrowserHost listener;
    private final ClientRegistry.SenseClient host;

    public BrowserWebViewClient(Context context, BrowserContract.BrowserHost listener, ClientRegistry.SenseClient host) {
        this.context = context;
        this.listener = listener;
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        logger.debug("URL {} is being loaded", url);

        // Mailto links are always consumed. When no activity can handle them, nothing happens.
        if (MailTo.isMailTo(url)) {

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(url));
            if (!host.getSenseContext().resolveSenseActivities(intent, 0).isEmpty()) {
                host.getSenseContext().startActivity(intent);
            }

            return true;
        } else if (FileTypeDetector.getFileType(FilenameUtils.getName(url)) != FileTypeDetector.FileType.UNKNOWN && FileTypeDetector.getFileType(FilenameUtils.getName(url)) != FileTypeDetector.FileType.IMAGE) {
            // Saving is offered only if the store-file action is allowed and the services have
            // full access. Because of short-circuiting, isServicesBound, which may close the
            // activity, runs only when the action is allowed.
            OpenBookmarkDialog dialog = OpenBookmarkDialog.newInstance(url, hasStoreFileAction() && isServicesBound());
            dialog.setListener(new OpenBookmarkDialog.OpenListener() {
                @Override
                public void onOpen(String url) {
                    // The dialog is closed by tag before the download starts. The task flag is
                    // false for opening and true for saving.
                    listener.closeDialog("DIALOG_OPEN_DOCUMENT");
                    (new DownloadFileTask(listener, host, false)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }

                @Override
                public void onSave(String url) {
                    listener.closeDialog("DIALOG_OPEN_DOCUMENT");
                    (new DownloadFileTask(listener, host, true)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            });
            listener.showDialog(dialog, "DIALOG_OPEN_DOCUMENT");
            return true;
        } else {
            return false;
        }
    }

    private boolean hasStoreFileAction() {
        // A null host counts as not allowed.
        return host != null && host.getIntentLauncher().isAllowed("ch.soltelin.sense.android.core.action.STORE_FILE");
    }

    private boolean isServicesBound() {
        // An IllegalStateException closes the activity and withholds the save option.
        try {
            return host.getSenseContext().isFullAccess();
        } catch (IllegalStateException exc) {
            logger.error("Sense Services are not available", exc);
            listener.closeActivity();
            return false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.setUrlText(url);

    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Here host is the challenging server's name and this.host is the Sense client.
        PasswordAuthentication credentials = this.host.getSettings().getCredentials();
        logger.debug("Authentication required for host {}, realm {}", host, realm);

        // Only the app's own proxy, which names the user as its realm, gets the stored credentials.
        if (StringUtils.matches(realm, credentials.getUserName()) && host.equals(((InetSocketAddress) this.host.getSettings().getProxy().address()).getHostString())) {
            handler.proceed(credentials.getUserName(), String.valueOf(credentials.getPassword()));
        } else {

            // The layout must contain the username and password fields looked up below. Cancelling
            // by back or by the negative button cancels the handler so the request is not left
            // waiting.
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(ResourceIds.LayoutIds.browser_dialog_authentication)
                    .setTitle(ResourceIds.StringIds.browser_dialog_auth_title)
                    .setCancelable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            handler.cancel();
                            dialog.dismiss();
                        }
                    }).setNegativeButton(ResourceIds.StringIds.browser_common_action_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                            dialog.dismiss();
                        }
                    }).setPositiveButton(ResourceIds.StringIds.browser_dialog_auth_login, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitCredentials((AlertDialog) dialog, handler);
                        }
                    }).show();

            ((EditText) dialog.findViewById(ResourceIds.ViewIds.authenticationUsername)).requestFocus();
            ((EditText) dialog.findViewById(ResourceIds.ViewIds.authenticationPassword)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                    // Done on the password keyboard submits just like the positive button.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        submitCredentials(dialog, handler);
                        return true;
                    } else {
                        return false;
                    }

                }
            });

        }

    }

    /**
     * Both fields are read as typed, and empty text is passed on unchanged.
     */
    private void submitCredentials(AlertDialog dialog, HttpAuthHandler handler) {

        EditText usernameInput = (EditText) dialog.findViewById(ResourceIds.ViewIds.authenticationUsername);
        EditText passwordInput = (EditText) dialog.findViewById(ResourceIds.ViewIds.authenticationPassword);

        handler.proceed(usernameInput.getText().toString(), passwordInput.getText().toString());

        dialog.dismiss();

    }

    // every SSL error cancels the load
    @Override
    public void onReceivedSslError( WebView view, SslErrorHandler handler, SslError error ) {
        handler.cancel();
    }

}
