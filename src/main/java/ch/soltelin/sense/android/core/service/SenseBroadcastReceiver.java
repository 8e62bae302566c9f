/*
 * Deletes the persisted session file when a session-timeout, boot-completed or either quickboot
 * broadcast arrives, but only on API level 18 or higher. Every received action is logged at debug
 * level; other actions cause nothing else.
 */
package ch.soltelin.sense.android.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ch.soltelin.sense.SessionManager;
import ch.soltelin.sense.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * General broadcast receiver that deletes the persisted session (API 18+)
 * when a session timeout, boot or quickboot broadcast has been received.
 */
public class SenseBroadcastReceiver extends BroadcastReceiver {
    private static Logger logger = LoggerFactory
            .getLogger(SenseBroadcastReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("Receiving broadcast with action {}", intent.getAction());

        // The parentheses group all four action checks so that the API-level test applies to each
        // of them. On a device below API 18, a matching action still deletes nothing.
        if ((StringUtils.equals(
                "ch.soltelin.sense.android.core.SESSION_TIMEOUT",
                intent.getAction())
                || StringUtils.equals(Intent.ACTION_BOOT_COMPLETED, intent.getAction())
                || StringUtils.equals("android.intent.action.QUICKBOOT_POWERON",
                intent.getAction())
                || StringUtils.equals("com.htc.intent.action.QUICKBOOT_POWERON",
                intent.getAction())) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            logger.debug("Deleting persisted session...");
            SessionManager.deleteStorageFile(context);
        }
    }
}
