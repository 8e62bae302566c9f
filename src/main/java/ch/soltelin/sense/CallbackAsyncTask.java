/*
 * Runs a BackgroundWork through AsyncTask: doInBackground forwards the execute parameters to
 * runInBackground on a worker thread, and onPostExecute hands the returned value to onResult on
 * the main thread. onResult is skipped if the task is cancelled, since AsyncTask then calls
 * onCancelled instead of onPostExecute.
 */
package ch.soltelin.sense;

import android.os.AsyncTask;

public class CallbackAsyncTask extends AsyncTask<Object, Void, Object> {

    private BackgroundWork callback;
    private boolean running;

    public CallbackAsyncTask(BackgroundWork callback) {
        super();
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return callback.runInBackground(objects);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.running = true;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        this.running = false;
        callback.onResult(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
