/*
 * Reacts to connectivity change broadcasts by switching two package components, the reply service
 * and the event editor activity, on or off together. When connectivity is reported, both are
 * enabled and an event sync is started; when the broadcast signals no connectivity, both are
 * disabled. Other actions are ignored.
 */
package ch.soltelin.sense.android.pim.calendar.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import ch.soltelin.sense.android.pim.calendar.ui.EventEditorActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SenseConnectivityStateReceiver extends BroadcastReceiver {

    private Logger log = LoggerFactory.getLogger(SenseConnectivityStateReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ch.soltelin.sense.android.ACTION_SENSE_CONNECTIVITY_CHANGE")) {
            // A missing flag counts as connectivity being present, so the components are enabled.
            if (intent.getBooleanExtra("ch.soltelin.sense.android.EXTRA_NO_SENSE_CONNECTIVITY", false)) {
                setComponentsEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
            } else {
                setComponentsEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                // The sync starts only on the enable path, so losing connectivity triggers no
                // sync.
                context.startService(new Intent(context, EventsSyncService.class));
            }
        }
    }

    private void setComponentsEnabled(Context context, int state) {
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the running app alive while the component state changes.
        pm.setComponentEnabledSetting(
                new ComponentName(context, ReplyToMeetingRequestService.class),
                state, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(
                new ComponentName(context, EventEditorActivity.class),
                state, PackageManager.DONT_KILL_APP);
    }
}
