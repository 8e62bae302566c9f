/*
 * Base for started services that handle a single request intent: the first non-null intent is
 * kept, the client registry is bound, and once the client is ready the intent launcher and the
 * shared CalendarSync are stored before onSenseReady is called. getCalendarSync and getSenseCore
 * return null until that callback has run. onDestroy releases this service's hold on CalendarSync
 * and unbinds.
 */
package ch.soltelin.sense;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ch.soltelin.sense.ClientRegistry.ClientCallback;
import ch.soltelin.sense.ClientRegistry.IntentLauncher;
import ch.soltelin.sense.ClientRegistry.SenseClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SenseServiceBase extends Service {
    private static final Logger LOG = LoggerFactory.getLogger(SenseServiceBase.class);

    private Intent requestIntent;
    private CalendarSync calendarSync;
    private IntentLauncher senseCore;

    /**
     * A null intent stops the service at once; a second intent while one is held is ignored. Every
     * path returns START_NOT_STICKY, so the system does not restart the service after it is
     * killed.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            LOG.debug("Service not started by SENSE component");
            this.stopSelf();
            return Service.START_NOT_STICKY;
        } else if (this.requestIntent != null) {
            LOG.error("This service doesn't support multiple requests at once yet. Only the first one will be processed.");
            return Service.START_NOT_STICKY;
        } else {
            this.requestIntent = intent;
            ClientRegistry.bind(this, new ClientCallback() {
                @Override
                public void onClientReady(SenseClient session) {
                    LOG.debug("SenseCore SDK bound");
                    senseCore = session.getIntentLauncher();
                    calendarSync = CalendarSync.getInstance(SenseServiceBase.this);
                    onSenseReady();
                }
            });
            return Service.START_NOT_STICKY;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        CalendarSync.release(this);
        ClientRegistry.unbind(this);
    }

    public CalendarSync getCalendarSync() {
        return this.calendarSync;
    }

    public IntentLauncher getSenseCore() {
        return this.senseCore;
    }

    public abstract void onSenseReady();

    /**
     * Start-only service; returning null refuses binding.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Intent getRequestIntent() {
        return this.requestIntent;
    }
}
