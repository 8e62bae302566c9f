/*
 * Creates notification channels and posts notifications that reopen the app's launch Activity when
 * tapped. showNotification only chooses the title and text from the message length, then hands off
 * to postNotification, which builds the notification and posts it through the system
 * NotificationManager.
 */
package ch.soltelin.sense;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {

    /**
     * NotificationChannel exists only from API 26 on. This variant creates the channel with badges
     * turned off.
     */
    @TargetApi(26)
    public static void createChannel(Context context, String id, String notification_channel_name, int importance) {
        createChannelWithBadge(context, id, notification_channel_name, importance, false);
    }

    @TargetApi(26)
    public static void createChannelWithBadge(Context context, String id, String notification_channel_name, int importance, boolean showBadge) {
        NotificationChannel notificationChannel = new NotificationChannel(id, notification_channel_name, importance);
        notificationChannel.setShowBadge(showBadge);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Creating a channel again with an existing id does not add a second channel.
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Show the notification
     *
     */
    public static void showNotification(Context context, String channelId, String msg, int notificationId, String group, String colorAccent) {
        // Messages longer than 37 chars are shown as content text, with the launcher name as title.
        if (msg.length() > 37) {
            // A 40-character message becomes the text under the launcher name, while a
            // 20-character message becomes the title with no text.
            postNotification(context, channelId, context.getString(WorkspaceResourceIds.AppStringIds.sense_launcher_name), msg, notificationId, group, colorAccent);
        } else {
            postNotification(context, channelId, msg, null, notificationId, group, colorAccent);
        }
    }

    public static void postNotification(Context context, String channelId, String subject, String content,
                                        int notificationId, String group, String colorAccent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping opens the package's launch Activity. Because the request code is always 0 and
        // the intent is the same, every notification shares one PendingIntent identity.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(WorkspaceResourceIds.mipmap.sense_ic_launcher);
        builder.setContentIntent(contentIntent);
        builder.setDefaults(Notification.DEFAULT_ALL);

        builder.setGroup(group);
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setContentTitle(subject);
        builder.setContentText(content);

        if (colorAccent != null) {
            // The colour string must hold a decimal int. A value such as a hex colour makes
            // Integer.valueOf throw NumberFormatException before anything is posted.
            builder.setColor(Integer.valueOf(colorAccent));
        }

        builder.setStyle(new NotificationCompat.BigTextStyle());

        // Posting again with the same notificationId replaces the earlier notification.
        notificationManager.notify(notificationId, builder.build());
    }

}
