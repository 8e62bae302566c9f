/*
 * Forwards phone-state broadcasts to PhoneNumberResolverService, copying the call state and, when
 * present, the incoming number into the start intent. Broadcasts with other actions are ignored.
 * Nothing is forwarded while the caller ID database file does not exist, since the service would
 * have nothing to match against.
 */
package ch.soltelin.sense.android.pim.contact.identification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import ch.soltelin.sense.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhoneStateReceiver extends BroadcastReceiver {

    private static final Logger logger = LoggerFactory.getLogger(PhoneStateReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!StringUtils.areEqual(TelephonyManager.ACTION_PHONE_STATE_CHANGED, intent.getAction())) {
            return;
        }

        // Nothing can be resolved without the caller ID database
        if (!context.getDatabasePath("pim-contacts-address-book.db").exists()) {
            logger.debug("Caller ID database does not exist");
            return;
        }

        String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        logger.debug("Receiving PhoneState notification with state {}", phoneState);
        Intent resolverIntent = new Intent(context, PhoneNumberResolverService.class);
        // The number is copied only when the broadcast carries it; the service treats a missing or
        // empty number as hidden and stops.
        if (intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)) {
            resolverIntent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER,
                    intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
        }
        resolverIntent.putExtra(TelephonyManager.EXTRA_STATE, phoneState);

        // From API 26 on, a background start must use startForegroundService; the service meets
        // its obligation by calling startForeground in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(resolverIntent);
        } else {
            context.startService(resolverIntent);
        }
    }
}
