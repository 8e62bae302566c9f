/*
 * Switches the contact picker and edit-contact activities on or off whenever a SENSE connectivity
 * change broadcast arrives. The broadcast's no-connectivity flag decides the state, and the same
 * state is applied to both activities, so they are always enabled or disabled together. Other
 * actions are ignored.
 */
package ch.soltelin.sense.android.pim.contact.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Enables or disables the contact picker and edit activities when the SENSE connectivity changes.
 */
public class SenseSessionReceiver extends BroadcastReceiver {

    private Logger logger = LoggerFactory.getLogger(SenseSessionReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals("ch.soltelin.sense.android.ACTION_SENSE_CONNECTIVITY_CHANGE")) {
            // A missing flag defaults to false, so a change broadcast without the extra enables
            // the activities.
            if (intent.getBooleanExtra("ch.soltelin.sense.android.EXTRA_NO_SENSE_CONNECTIVITY", false)) {
                setComponentsEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
            } else {
                setComponentsEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
            }
        }
    }

    /**
     * Applies the same enabled state to both activities. DONT_KILL_APP keeps the app's process
     * running while the component state changes.
     */
    private void setComponentsEnabled(Context context, int state) {
        final PackageManager packageManager = context.getPackageManager();

        final ComponentName pickProfessionalContactService = new ComponentName(context, ContactPickerActivity.class);
        packageManager.setComponentEnabledSetting(pickProfessionalContactService, state,
                PackageManager.DONT_KILL_APP);

        final ComponentName addProfessionalContactService = new ComponentName(context, EditContactActivity.class);
        packageManager.setComponentEnabledSetting(addProfessionalContactService, state,
                PackageManager.DONT_KILL_APP);
    }
}
