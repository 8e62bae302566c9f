/*
 * Presenter for the mail settings screen. It binds a SENSE client and, once the client is ready,
 * gets the shared MailManager and fills the view. It shows the settings at once if the server
 * config is loaded, or after loading it on a background task. It then handles the user's actions:
 * choosing the sync range, clearing the frequent-contact history and saving the signature. close
 * must be called so the manager reference and client binding taken here are given back.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MailSettingsPresenter implements MailSettingsContract.MailSettingsActions {
    private static final Logger logger = LoggerFactory.getLogger(MailSettingsPresenter.class);

    private Context context;
    private MailManager manager;
    private MailSettingsContract.MailSettingsView view;
    private ClientRegistry.SenseClient sdk;

    public MailSettingsPresenter(final Context context, final MailSettingsContract.MailSettingsView view) {
        this.context = context;
        this.view = view;

        ClientRegistry.bind(context, new ClientRegistry.ClientCallback() {
            @Override
            public void onClientReady(ClientRegistry.SenseClient sdk) {
                MailSettingsPresenter.this.sdk = sdk;
                manager = MailManager.getInstance(context);

                // A level above 0 means loadMailConfig has already run, since it sets at least 1
                // even on failure.
                if (manager.getApiLevel() > 0) {
                    showSyncSettings();

                } else {
                    // The thread pool runs the task in parallel instead of waiting behind other
                    // AsyncTasks on the default serial executor.
                    new SyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                MailSettingsPresenter.this.view.setAccountName(MailSettingsPresenter.this.sdk.getAppName());
            }
        });
    }

    /**
     * Show a synchronization entry in preferences if the server supports the synchronization range feature.
     */
    private void showSyncSettings() {
        // The range row appears only from API level 2. The signature section appears only with
        // full access, and a signature that cannot be read shows as empty.
        if (manager.getApiLevel() >= 2) {
            view.setSyncRange(MailPreferences.getSyncPeriod(context));
        }
        if (sdk.getSenseContext().isFullAccess()) {
            view.showSignatureSection();
            try {
                view.setSignature(MailPreferences.readSignature(sdk.getSenseContext()));
            } catch (IOException e) {
                logger.debug("No signature found");
                view.setSignature("");
            }
        }
    }

    /**
     * Triggered when the user chooses the new synchronization range
     */
    @Override
    public void chooseSyncRange() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(MailResourceIds.Strings.mail_settings_emails_sync);
        builder.setCancelable(true);
        builder.setNegativeButton(MailResourceIds.Strings.action_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        SyncPeriod syncPeriod = MailPreferences.getSyncPeriod(context);

        // The checked row is the period's value, and a tap maps the row index back with fromValue.
        // The choice array must therefore list periods in value order.
        builder.setSingleChoiceItems(MailResourceIds.ArrayIds.mail_synchronization_choices,
                syncPeriod.getValue(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        SyncPeriod syncPeriod = SyncPeriod.fromValue(which);

                        MailPreferences.setSyncPeriod(context, syncPeriod);
                        view.setSyncRange(syncPeriod);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Triggered when the search history must be cleared
     */
    @Override
    public void clearHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(MailResourceIds.Strings.mail_settings_clear_history_title);
        builder.setMessage(MailResourceIds.Strings.mail_settings_clear_history_message);
        builder.setCancelable(true);
        builder.setNegativeButton(MailResourceIds.Strings.action_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(MailResourceIds.Strings.action_clear,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Clears the stored frequent contacts through the manager, which is set
                        // once the client is ready.
                        manager.clearHistory();
                    }
                });

        builder.show();
    }

    /**
     * Save the user signature value
     *
     * @param signature The new signature
     */
    @Override
    public void saveSignature(String signature) {
        try {
            // Uses sdk, which is set only by the bind callback, so this must run after the client
            // is ready.
            MailPreferences.writeSignature(sdk.getSenseContext(), signature);
        } catch (IOException e) {
            Toast.makeText(context, context.getString(MailResourceIds.Strings.mail_error_save_signature), Toast.LENGTH_SHORT).show();
            logger.debug("Failed to save the signature: {}", e);
        }
    }

    @Override
    public void close() {
        // Gives back the manager reference registered with this context, and unbinds the client
        // bound in the constructor.
        MailManager.release(context);
        ClientRegistry.unbind(context);
    }

    /**
     * Loads the server config off the main thread. onPostExecute runs on the main thread, where
     * the view can then be updated.
     */
    class SyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            manager.loadMailConfig();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showSyncSettings();
        }
    }

}
