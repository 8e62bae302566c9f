/*
 * Splits a task into work done in the background and a handler for its result.
 */
package ch.soltelin.sense;

public interface BackgroundWork {

    Object runInBackground(final Object... params);

    void onResult(final Object result);
}
