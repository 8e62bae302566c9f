/*
 * Turns the calendar import and export switches into work on a shared calendar sync service and
 * reports the outcome to a listener. The constructor only registers a callback with the client
 * registry; that callback stores the session and sync service, starts the service, loads its
 * configuration when needed and refreshes the listener. The two setters check calendar
 * permissions, persist the choice in the default shared preferences, then launch an AsyncTask that
 * shows a blocking spinner, calls the service off the UI thread and ends with a toast. updateView
 * maps the stored switches and the service's allowed flags onto listener callbacks.
 */
package ch.soltelin.sense;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * Applies the calendar import and export preferences through {@link CalendarSync} and reports
 * their state to a {@link SyncCallbacks.SyncListener}.
 */
public class CalendarPreferencesController {
    private final Context context;
    /**
     * Null until onClientReady runs; DeleteExportedTask reads its workspace ID.
     */
    private ClientRegistry.SenseClient session;
    /**
     * Set only in onClientReady, yet both setters dereference it, so setExportEnabled and
     * setImportEnabled must not be called before the client is ready.
     */
    private CalendarSync syncService;
    private final SharedPreferences preferences;
    private final SyncCallbacks.SyncListener view;
    /**
     * Holds only the most recently shown dialog, which is the one hideProgress dismisses.
     */
    private ProgressDialog progressDialog;

    public CalendarPreferencesController(Context context, SyncCallbacks.SyncListener listener) {
        this.context = context;
        this.view = listener;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The callback, not the constructor, fills session and syncService, so both stay null
        // until ClientRegistry reports the client ready.
        ClientRegistry.bind(context, new ClientRegistry.ClientCallback() {
            @Override
            public void onClientReady(ClientRegistry.SenseClient client) {
                CalendarPreferencesController.this.session = client;
                // Starts the CalendarSync service and then takes its shared instance;
                // stopSyncService later releases that instance.
                CalendarPreferencesController.this.context.startService(
                        new Intent(CalendarPreferencesController.this.context, CalendarSync.class));
                CalendarPreferencesController.this.syncService = CalendarSync.getInstance(context);
                // With the configuration already loaded the listener is refreshed at once;
                // otherwise LoadDataTask loads it on the thread pool and refreshes afterwards on
                // the UI thread.
                if (CalendarPreferencesController.this.syncService.isConfigLoaded()) {
                    updateView();
                } else {
                    new LoadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // Runs right after either branch, so when LoadDataTask is used the listener
                // receives the app name before the preference state.
                CalendarPreferencesController.this.view.onEventChanged(CalendarPreferencesController.this.session.getAppName());
            }
        });
    }

    public void stopSyncService() {
        CalendarSync.release(context);
    }

    /**
     * Each direction is reported on its own: an allowed one gets its stored switch (false if never
     * stored), a disallowed one gets its other callback. Example: import allowed with stored true
     * and export not allowed gives onPermissionChanged(true), then onLoadFinished, and no
     * onLoadStarted.
     */
    private void updateView() {
        boolean enabled;
        if (syncService.isImportAllowed()) {
            enabled = preferences.getBoolean("calendar_import_preferences", false);
            view.onPermissionChanged(enabled);
        } else {
            view.onDataReset();
        }
        if (syncService.isExportAllowed()) {
            enabled = preferences.getBoolean("calendar_export_preferences", false);
            view.onSyncChanged(enabled);
        } else {
            view.onLoadFinished();
        }

        // Only when both are disallowed does onLoadStarted fire, after onDataReset and
        // onLoadFinished.
        if (!syncService.isImportAllowed() && !syncService.isExportAllowed()) {
            view.onLoadStarted();
        }
    }

    public void setExportEnabled(boolean enabled) {
        // Without calendar permissions the listener is told to set the switch back to !enabled and
        // to show an error; the stored preference is left unchanged and no task runs.
        if (!syncService.hasCalendarPermissions()) {
            // No permissions yet!
            view.onSyncChanged(!enabled);
            view.onError();
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("calendar_export_preferences", enabled);
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // updateView already sees the new value.
        editor.apply();
        if (enabled) {
            // Enabling runs the export on the thread pool; disabling deletes the calendar written
            // for the session's workspace.
            new ExportEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new DeleteExportedTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void setImportEnabled(boolean enabled) {
        if (!syncService.hasCalendarPermissions()) {
            // No permissions yet!
            view.onPermissionChanged(!enabled);
            view.onError();
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("calendar_import_preferences", enabled);
        editor.apply();
        if (enabled) {
            new ImportEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Unlike export, clearing imported events runs directly on the calling thread, with no
            // task and no progress dialog.
            syncService.clearImportedEvents();
        }
    }

    /**
     * A new dialog replaces the field on each call; it cannot be cancelled by touch or back, so
     * only hideProgress in a task's completion closes it.
     */
    private void showProgress(String title, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideProgress() {
        // The null check covers a call made before any dialog was shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the sync configuration off the UI thread; updateView then runs in onPostExecute on the
     * UI thread because it calls the listener.
     */
    class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return loadData(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onDataLoaded(aVoid);
        }

        protected Void loadData(Void... params) {
            CalendarPreferencesController.this.syncService.loadConfiguration();
            return null;
        }

        protected void onDataLoaded(Void loaded) {
            updateView();
        }

    }

    class ImportEventsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return importEvents(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onImportFinished(aVoid);
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the spinner is up
            // before the import starts.
            showProgress(
                    CalendarPreferencesController.this.context.getString(AppResources.StringResources.calendar_importing_title),
                    CalendarPreferencesController.this.context.getString(AppResources.StringResources.common_please_wait));
        }

        protected Void importEvents(Void... params) {
            CalendarPreferencesController.this.syncService.importEvents();
            return null;
        }

        protected void onImportFinished(Void result) {
            hideProgress();
            // The toast is chosen from the service's imported list after the import: an empty list
            // means nothing was found to import.
            if (CalendarPreferencesController.this.syncService.getImportedEvents().isEmpty()) {
                Toast.makeText(CalendarPreferencesController.this.context,
                        CalendarPreferencesController.this.context.getString(AppResources.StringResources.calendar_no_personal_events_to_import),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CalendarPreferencesController.this.context,
                        CalendarPreferencesController.this.context.getString(AppResources.StringResources.calendar_personal_events_imported),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    class DeleteExportedTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return deleteExported(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onDeleteFinished(aVoid);
        }

        @Override
        protected void onPreExecute() {
            showProgress(
                    CalendarPreferencesController.this.context.getString(AppResources.StringResources.calendar_remove_exported_title),
                    CalendarPreferencesController.this.context.getString(AppResources.StringResources.common_please_wait));
        }

        protected Void deleteExported(Void... params) {
            // Needs session, so onClientReady must have run; by this point the export preference
            // is already stored as false.
            CalendarSyncHelper.removeCalendar(CalendarPreferencesController.this.context, CalendarPreferencesController.this.session.getWorkspaceId());
            return null;
        }

        protected void onDeleteFinished(Void result) {
            hideProgress();
            Toast.makeText(CalendarPreferencesController.this.context,
                    CalendarPreferencesController.this.context.getString(AppResources.StringResources.calendar_exported_deleted),
                    Toast.LENGTH_SHORT).show();
        }
    }

    class ExportEventsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            return exportEvents(params);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onExportFinished(aBoolean);
        }

        @Override
        protected void onPreExecute() {
            showProgress(
                    CalendarPreferencesController.this.context.getString(AppResources.StringResources.calendar_exporting_title),
                    CalendarPreferencesController.this.context.getString(AppResources.StringResources.common_please_wait));
        }

        protected Boolean exportEvents(Void... params) {
            // Any Exception from the export is caught and turned into false, which
            // onExportFinished uses to pick the toast and reset the preference.
            try {
                CalendarPreferencesController.this.syncService.exportEvents();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        protected void onExportFinished(Boolean success) {
            hideProgress();
            if (success) {
                Toast.makeText(CalendarPreferencesController.this.context,
                        CalendarPreferencesController.this.context.getString(AppResources.StringResources.calendar_professional_events_exported),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CalendarPreferencesController.this.context,
                        CalendarPreferencesController.this.context.getString(AppResources.StringResources.calendar_problem_exporting_events),
                        Toast.LENGTH_SHORT).show();
                // The export preference is reset to disabled before the view is refreshed from
                // stored state.
                CalendarPreferencesController.this.preferences.edit()
                        .putBoolean("calendar_export_preferences", false).apply();
                // With export allowed, this refresh calls onSyncChanged(false), turning the switch
                // off to match the reset preference.
                updateView();
            }
        }
    }
}
