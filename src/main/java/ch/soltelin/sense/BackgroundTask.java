/*
 * Passes each AsyncTask step straight to the callback. The worker-thread string result goes to
 * onSuccess, or to onCancelled if the task was cancelled.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.os.AsyncTask;

/**
 * AsyncTask that hands each step to a {@link BackgroundTaskCallback}.
 */
public class BackgroundTask extends AsyncTask<Object, Void, String> {

    /**
     * Read only through getContext; the task keeps this reference for as long as it lives.
     */
    private final Context context;
    private final BackgroundTaskCallback callback;

    public BackgroundTask(Context context, BackgroundTaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... params) {
        return callback.runInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onSuccess(result);
    }

    @Override
    protected void onCancelled(String result) {
        // AsyncTask passes the doInBackground result here, which may be null when the work was
        // cancelled before it finished.
        callback.onCancelled(result);
    }
}
