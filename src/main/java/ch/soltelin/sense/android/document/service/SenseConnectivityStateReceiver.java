/*
 * Enables or disables StoreFileActivity as a manifest component when a Sense connectivity
 * broadcast arrives, so the store action is only offered while connectivity is reported.
 * Broadcasts with any other action are ignored.
 */
package ch.soltelin.sense.android.document.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import ch.soltelin.sense.android.document.activity.StoreFileActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receiver for Sense connectivity changes. It will make StoreFileActivity enabled/disabled.
 */
public class SenseConnectivityStateReceiver extends BroadcastReceiver {

	private Logger logger = LoggerFactory.getLogger(SenseConnectivityStateReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("ch.soltelin.sense.android.ACTION_SENSE_CONNECTIVITY_CHANGE")) {
			// A missing extra reads as false, so the activity is enabled unless the broadcast
			// explicitly reports no connectivity.
			if (intent.getBooleanExtra("ch.soltelin.sense.android.EXTRA_NO_SENSE_CONNECTIVITY", false)) {
				setStoreFileEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
			} else {
				setStoreFileEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
			}
		}
	}

	/**
	 * Sets the state of the {@link StoreFileActivity}.
	 */
	private void setStoreFileEnabled(Context context, int state) {
		// DONT_KILL_APP changes the component state without stopping the running app process.
		context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, StoreFileActivity.class), state,
				PackageManager.DONT_KILL_APP);
	}
}
