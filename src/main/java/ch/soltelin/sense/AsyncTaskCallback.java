/*
 * The steps ActivityCallbackAsyncTask calls, each only while its activity is alive.
 */
package ch.soltelin.sense;

public interface AsyncTaskCallback {
  public void onFinished(String errorMessage);

  public void onCancelled();

  public String doInBackground(Object... params);

  public void onStart();
}
