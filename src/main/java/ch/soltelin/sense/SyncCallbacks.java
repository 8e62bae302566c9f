/*
 * Declares the listener through which sync code reports event changes, sync and permission state,
 * load progress, resets and errors.
 */
package ch.soltelin.sense;

public interface SyncCallbacks {
    interface SyncListener {
        void onEventChanged(String eventId);

        void onSyncChanged(boolean canSync);

        void onPermissionChanged(boolean hasPermission);

        void onLoadStarted();

        void onLoadFinished();

        void onDataReset();

        void onError();
    }
}
