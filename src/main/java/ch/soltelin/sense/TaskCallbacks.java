/*
 * Declares two listener callbacks: one for refresh requests, one for error messages.
 */
package ch.soltelin.sense;

public interface TaskCallbacks {

    interface TaskRefreshListener {
        void onRefreshRequested();
    }

    interface ErrorListener {
        void onError(String message);
    }
}
