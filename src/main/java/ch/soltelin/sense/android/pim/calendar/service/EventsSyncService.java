/*
 * Once the sense base reports ready, loads the default range of calendar events on a background
 * thread and then stops the service. A runtime error from the load is logged, and the service
 * stops in either case.
 */
package ch.soltelin.sense.android.pim.calendar.service;

import android.os.AsyncTask;

import ch.soltelin.sense.SenseServiceBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventsSyncService extends SenseServiceBase {

    private final Logger log = LoggerFactory.getLogger(EventsSyncService.class);


    @Override
    public void onSenseReady() {
        // THREAD_POOL_EXECUTOR lets this load run in parallel with other AsyncTasks instead of
        // waiting on the serial default executor.
        new LoadEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class LoadEventsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return syncEvents(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finishSync(aVoid);
        }

        protected void finishSync(Void aVoid) {
            // onPostExecute runs on the main thread, so the service stops only after the load has
            // returned or its runtime error has been caught.
            stopSelf();
        }

        protected Void syncEvents(Void... voids){
            try {
                getCalendarSync().loadDefaultRange();
            } catch (RuntimeException ex1) {
                log.error("Error while loading events. Is session valid ?", ex1);
            }
            return null;
        }
    }
}
