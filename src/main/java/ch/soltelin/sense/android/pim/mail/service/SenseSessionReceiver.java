package ch.soltelin.sense.android.pim.mail.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import ch.soltelin.sense.android.pim.mail.ui.ComposeMailActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class receives intents related to SENSE connectivity and enables or disables the compose activity
 * accordingly.
 */
public class SenseSessionReceiver extends BroadcastReceiver {

    /**
     * the logger.
     */
    private Logger logger = LoggerFactory.getLogger(SenseSessionReceiver.class);

    /**
     * Enables or disables the compose activity when the SENSE connectivity changes.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (intent.getAction().equals("ch.soltelin.sense.android.ACTION_SENSE_CONNECTIVITY_CHANGE")) {
            // A missing extra reads as false, which counts as connected and enables compose.
            if (intent.getBooleanExtra("ch.soltelin.sense.android.EXTRA_NO_SENSE_CONNECTIVITY", false)) {
                // no connectivity: disable compose option
                setComposeEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
            } else {
                // connectivity: enable compose option
                setComposeEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
            }
        }
    }

    /**
     * Enables/disables compose activity.
     *
     * @param context the context to enable/disable.
     * @param state   the new state.
     */
    private void setComposeEnabled(Context context, int state) {
        // DONT_KILL_APP keeps the app's process running while the component state changes. The
        // enabled state persists until it is set again.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, ComposeMailActivity.class), state,
                PackageManager.DONT_KILL_APP);
    }
}
