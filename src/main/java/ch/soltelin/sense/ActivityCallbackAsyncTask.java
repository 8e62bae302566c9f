package ch.soltelin.sense;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
* An AsyncTask intended to call a callback.
* The callback is only invoked while the activity is still referenced and not finishing,
* the activity is held through a weak reference to prevent Activity leaks.
*/

public class ActivityCallbackAsyncTask extends AsyncTask {

    private WeakReference<ToolbarActivity> activityRef;
    private AsyncTaskCallback callback;
    private boolean running;

    public ActivityCallbackAsyncTask(ToolbarActivity activity, AsyncTaskCallback callback) {
        this.callback = callback;
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Runs on the background thread through doInBackground. It returns null when the activity is
     * gone or finishing, and the callback's doInBackground is then not called.
     */
    protected String runInBackground(Object... params) {
        String message = null;
        if (isActivityAlive()) {
            message = callback.doInBackground(params);
        }
        return message;
    }

    @Override
    protected void onPreExecute() {
        // Set before the liveness check, so isRunning reports true even when the callback's
        // onStart() is skipped.
        this.running = true;
        if (isActivityAlive()) {
            callback.onStart();
        }
    }

    protected void deliverResult(String message) {
        // Cleared before the liveness check, so the task stops counting as running even if the
        // message is not shown.
        running = false;
        if (isActivityAlive()) {
            callback.onFinished(message);
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled task also stops counting as running, whether or not the callback's
        // onCancelled() is called.
        running = false;
        if (isActivityAlive()) {
            callback.onCancelled();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        // The cast holds because runInBackground only returns a String or null.
        deliverResult((String) o);
    }

    public boolean isRunning() {
        return running;
    }

    private boolean isActivityAlive() {
        ToolbarActivity activity = activityRef.get();
        return activity != null
            && !activity.isFinishing();
    }
}
