/*
 * Links the contact settings screen to the contact manager: it shows which switches are available,
 * restores their saved state through the SyncCallback, and runs the sync work each switch
 * triggers. The constructor binds to ClientRegistry. Only when the client is ready does it start
 * the ContactManager service, fetch the instance, and apply the saved preferences, either at once
 * or after InitTask loads the configuration. Until then contactBook is null, and each setter flips
 * its switch back and returns. A setter that passes its checks stores its flag in the default
 * SharedPreferences. It then runs or reverses the matching work; most of that work is an AsyncTask
 * on the thread pool with a modal spinner around it.
 */
package ch.soltelin.sense;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class ContactBookController {

    private final Context context;
    private final ContactSettings.SyncCallback callback;
    private final SharedPreferences preferences;
    /**
     * Set in onClientReady; supplies the app name and the workspace id used when exported contacts
     * are deleted.
     */
    private ClientRegistry.SenseClient session;
    /**
     * Stays null until the client callback has run, which is why every setter checks it first.
     */
    private ContactManager contactBook;
    /**
     * Holds only the most recently shown dialog; hideProgress can dismiss no other.
     */
    private ProgressDialog progressDialog;


    public ContactBookController(final Context context, final ContactSettings.SyncCallback callback) {
        this.context = context;
        this.callback = callback;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        ClientRegistry.bind(context, new ClientRegistry.ClientCallback() {
            @Override
            public void onClientReady(final ClientRegistry.SenseClient client) {
                ContactBookController.this.session = client;
                // Starts the ContactManager service, then takes the instance that the setters and
                // tasks below work on.
                context.startService(new Intent(context, ContactManager.class));
                contactBook = ContactManager.getInstance(context);
                // With the configuration already loaded the switches are set right away; otherwise
                // InitTask loads it off the main thread and applies the state when it finishes.
                if (contactBook.isConfigLoaded()) {
                    applyPreferenceState();
                } else {
                    new InitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // Reported in both branches, so it can arrive before InitTask has applied the
                // switch state.
                ContactBookController.this.callback.onAppNameLoaded(session.getAppName());
            }
        });
    }

    public void resetAddressBook() {
        // Hands teardown to ContactManager; the contactBook field here is not cleared.
        ContactManager.release(context);
    }

    /**
     * Each option that the manager permits is shown with its saved flag, which defaults to false,
     * and each forbidden option is hidden. For example, with only import permitted, the import
     * switch takes "import_preferences", the export and caller-ID options are hidden, and
     * hideAllOptions is not called. It is called only when all three are forbidden.
     */
    private void applyPreferenceState() {
        if (contactBook.isImportAllowed()) {
            final boolean importAllowed = preferences.getBoolean("import_preferences", false);
            callback.setImportChecked(importAllowed);
        } else {
            callback.hideImportOption();
        }
        if (contactBook.isExportAllowed()) {
            final boolean exportAllowed = preferences.getBoolean("export_preferences", false);
            callback.setExportChecked(exportAllowed);
        } else {
            callback.hideExportOption();
        }
        if (contactBook.isCallerIdAllowed()) {
            final boolean personalContacts = preferences.getBoolean("contact_caller_id", false);
            callback.setCallerIdChecked(personalContacts);
        } else {
            callback.hideCallerIdOption();
        }
        if (!contactBook.isImportAllowed() && !contactBook.isExportAllowed() && !contactBook.isCallerIdAllowed()) {
            callback.hideAllOptions();
        }
    }

    /**
     * The switch is set back to its previous state when the manager isn't ready, or when contacts
     * permission is missing; in the second case permission is requested and the user must toggle
     * again.
     */
    public void setExportPreferences(final boolean allowed) {
        if (contactBook == null) {
            callback.setExportChecked(!allowed);
            return;
        }
        if (!contactBook.hasContactsPermission()) {
            callback.setExportChecked(!allowed);
            callback.requestContactsPermission();
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("export_preferences", allowed);
        // The flag is stored before the task starts; ExportProfessionalTask sets it back to false
        // if the export fails.
        editor.apply();
        if (allowed) {
            new ExportProfessionalTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Turning export off removes the contacts exported for the session's workspace.
            new DeleteExportedTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void setImportPreferences(final boolean allowed) {
        if (contactBook == null) {
            callback.setImportChecked(!allowed);
            return;
        }
        if (!contactBook.hasContactsPermission()) {
            callback.setImportChecked(!allowed);
            callback.requestContactsPermission();
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("import_preferences", allowed);
        editor.apply();
        if (allowed) {
            new ImportTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Turning import off clears the imported contacts directly on the calling thread, with
            // no progress dialog.
            contactBook.clearImportedContacts();
        }
    }

    /**
     * Caller ID checks phone-state permission rather than contacts permission; turning it on
     * pushes the local contacts to the caller-ID book.
     */
    public void setContactCallerId(final boolean allowed) {
        if (contactBook == null) {
            callback.setCallerIdChecked(!allowed);
            return;
        }
        if (!contactBook.hasPhoneStatePermission()) {
            callback.setCallerIdChecked(!allowed);
            callback.requestPhoneStatePermission();
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("contact_caller_id", allowed);
        editor.apply();
        if (allowed) {
            new ExportPersonalTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            contactBook.clearAddressBook();
        }
    }

    /**
     * Creates a new spinner on each call and replaces progressDialog. The dialog cannot be
     * dismissed by touch or back, so each task's finish step must call hideProgress.
     */
    private void showProgress(final String title, final String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already gone.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the manager configuration on a worker thread, then applies the preference state on the
     * main thread once the load completes.
     */
    class InitTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return runInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onInitFinished(result);
        }

        protected Void runInBackground(final Void... args) {
            contactBook.loadConfiguration();
            return null;
        }

        protected void onInitFinished(final Void result) {
            applyPreferenceState();
        }
    }

    class ExportProfessionalTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            return exportInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onExportFinished(result);
        }

        @Override
        protected void onPreExecute() {
            showProgress(context.getString(R.string.contact_exporting_title), context.getString(R.string.common_please_wait));
        }

        /**
         * Any exception from exportContacts becomes a false result instead of escaping the worker
         * thread.
         */
        protected Boolean exportInBackground(final Void... args) {
            boolean result = true;
            try {
                contactBook.exportContacts();
            } catch (Exception e) {
                result = false;
            }
            return result;
        }

        /**
         * On failure the stored flag is reset to false, and applyPreferenceState redraws the
         * switch from it, so the export switch shows as off again.
         */
        protected void onExportFinished(final Boolean success) {
            hideProgress();
            if (success) {
                Toast.makeText(context, context.getString(R.string.contact_professional_contacts_exported), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.contact_problem_exporting_contacts), Toast.LENGTH_SHORT).show();
                preferences.edit().putBoolean("export_preferences", false).apply();
                applyPreferenceState();
            }
        }
    }

    class ImportTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return runInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onImportFinished(result);
        }

        @Override
        protected void onPreExecute() {
            showProgress(context.getString(R.string.contact_importing_title), context.getString(R.string.common_please_wait));
        }

        protected Void runInBackground(final Void... args) {
            contactBook.importContacts();
            return null;
        }

        protected void onImportFinished(final Void result) {
            hideProgress();
            // Reads the contact list after the background import; an empty list gives the
            // nothing-to-import message.
            if (contactBook.getContacts().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.contact_no_personal_contact_to_import), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.contact_personal_contacts_imported), Toast.LENGTH_SHORT).show();
            }
        }
    }

    class ExportPersonalTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return runInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onExportFinished(result);
        }

        @Override
        protected void onPreExecute() {
            showProgress(context.getString(R.string.contact_exporting_address_book_title), context.getString(R.string.common_please_wait));
        }

        protected Void runInBackground(final Void... args) {
            // Passes the local contact list to syncCallerIdBook, all on the worker thread.
            contactBook.syncCallerIdBook(contactBook.getLocalContacts());
            return null;
        }

        protected void onExportFinished(final Void result) {
            hideProgress();
        }
    }

    class DeleteExportedTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return runInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onDeleteFinished(result);
        }

        @Override
        protected void onPreExecute() {
            showProgress(context.getString(R.string.contact_remove_exported_title), context.getString(R.string.common_please_wait));
        }

        protected Void runInBackground(final Void... args) {
            // Relies on session being set; that holds here because session is set earlier in the
            // same onClientReady call that makes contactBook non-null.
            ContactsSync.deleteContacts(context, session.getWorkspaceId());
            return null;
        }

        protected void onDeleteFinished(final Void result) {
            hideProgress();
            Toast.makeText(context, context.getString(R.string.contact_exported_deleted), Toast.LENGTH_SHORT).show();
        }
    }
}
