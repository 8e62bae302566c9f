/*
 * Sends the launcher badge broadcast naming the app's launcher activity. The count is clamped
 * first, so a negative count or null becomes 0. If the package has no launch intent or component,
 * nothing is sent.
 */
package ch.soltelin.sense;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows a count (unread mails) on the app's launcher icon through the launcher badge broadcast.
 * A count of 0 removes the badge.
 */
public final class BadgeUpdater {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    public static final String EXTRA_BADGE_COUNT = "badge_count";
    public static final String EXTRA_BADGE_PACKAGE = "badge_count_package_name";
    public static final String EXTRA_BADGE_CLASS = "badge_count_class_name";

    private static final Logger logger = LoggerFactory.getLogger(BadgeUpdater.class);

    private BadgeUpdater() {
    }

    /**
     * The int is autoboxed, so this path never passes null to setBadge.
     */
    public static void updateBadgeCount(Context context, int count) {
        setBadge(context, count);
    }

    public static void setBadge(Context context, Integer count) {
        // Worked values: -3 becomes 0, null becomes 0, and 7 stays 7.
        int badge = count != null ? Math.max(count, 0) : 0;
        // The package and class extras must name the launcher activity, so its component is read
        // from the launch intent.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launchIntent != null ? launchIntent.getComponent() : null;
        if (component == null) {
            logger.debug("No launcher activity, badge {} not shown", badge);
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra(EXTRA_BADGE_COUNT, badge);
        intent.putExtra(EXTRA_BADGE_PACKAGE, component.getPackageName());
        intent.putExtra(EXTRA_BADGE_CLASS, component.getClassName());
        logger.debug("Setting launcher badge to {}", badge);
        // The broadcast is sent without any reply, so nothing here confirms that a launcher showed
        // the badge.
        context.sendBroadcast(intent);
    }
}
