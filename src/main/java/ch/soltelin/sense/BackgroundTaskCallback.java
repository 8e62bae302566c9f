package ch.soltelin.sense;

/**
 * The work and the result handlers of a {@link BackgroundTask}.
 */
public interface BackgroundTaskCallback {

    /**
     * Runs on the UI thread before the work starts.
     */
    void onPreExecute();

    /**
     * Runs on a worker thread; its result goes to onSuccess or onCancelled.
     */
    String runInBackground(Object... params);

    /**
     * Runs on the UI thread when the work ended without being cancelled.
     */
    void onSuccess(String result);

    /**
     * Runs on the UI thread instead of onSuccess when the task was cancelled.
     */
    void onCancelled(String result);
}
