/*
 * Tells the user about a caller by name and optional company, either as a repeating custom toast
 * or as a missed-call notification. showCallerToast runs a CallerToastThread that posts a fresh
 * toast to the main looper once a second. Starting another toast, or cancelling, interrupts the
 * previous thread held in thread. showMissedCallNotification builds a high-priority,
 * auto-cancelling notification on the "pim-contacts-missed-call" channel with a new id from
 * NotificationIds.
 */
package ch.soltelin.sense;

import android.view.Gravity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.android.pim.contact.identification.PhoneNumberResolverService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MissedCallNotifier {

    private final Context context;
    private final String callerName;
    private final String companyName;
    /**
     * The most recently started toast thread; it is interrupted before a new one replaces it, so
     * one notifier repeats at most one toast loop.
     */
    private Thread thread;
    private Logger log = LoggerFactory.getLogger(PhoneNumberResolverService.class);

    public MissedCallNotifier (final Context context, final String callerName, final String companyName) {
        this.context = context;
        this.callerName = callerName;
        this.companyName = companyName;
    }

    public void showCallerToast() {
        if (thread != null) {
            thread.interrupt();
        }
        thread = new CallerToastThread(context, callerName, companyName);
        thread.start();
    }

    public void showMissedCallNotification() {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification manager the call only logs a warning and shows nothing.
        if (nm == null) {
            log.warn("Notification manager not available");
            return;
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                context, "pim-contacts-missed-call");
        notificationBuilder.setSmallIcon(context.getApplicationInfo().icon);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setShowWhen(true);
        notificationBuilder.setContentTitle((CharSequence) context.getString(R.string.contact_missed_call));
        notificationBuilder.setContentText((CharSequence) buildMissedCallText(callerName, companyName));
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        notificationBuilder.setCategory("msg");
        // Takes a new id on each call, so repeated missed calls show as separate notifications
        // rather than replacing one another.
        nm.notify(NotificationIds.nextId(), notificationBuilder.build());
    }

    /**
     * Joins the name and the company with a dash, for example "Name" and "Org" give "Name - Org";
     * a company without text leaves just "Name".
     */
    private String buildMissedCallText(final String callerName, final String companyName) {
        final StringBuilder name = new StringBuilder(callerName);
        if (StringUtils.hasText(companyName)) {
            name.append(" - ");
            name.append(companyName);
        }
        return name.toString();
    }

    /**
     * Interrupting ends the toast loop at its next sleep or loop check; the notification with id
     * 10 is cancelled.
     */
    public void cancelMissedCallNotification() {
        if (thread != null) {
            thread.interrupt();
        }
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(10);
        }
    }

    class CallerToastThread extends Thread {

        private final Context context;
        private final View callerView;
        private Toast toast;

        /**
         * The caller view is inflated once here and reused by every toast the loop shows; the
         * company line is removed from layout when there is no company text.
         */
        CallerToastThread(final Context context, final String callerName, final String companyName) {
            super();
            this.context = context;
            this.callerView = LayoutInflater.from(context.getApplicationContext())
                    .inflate(R.layout.contact_toast_caller, null);
            TextView nameView = (TextView)callerView.findViewById(R.id.contact_name);
            nameView.setText(callerName);
            if (StringUtils.hasText(companyName)) {
                TextView companyView = (TextView)callerView.findViewById(R.id.contact_company);
                companyView.setText(companyName);
            }
            else {
                callerView.findViewById(R.id.contact_company).setVisibility(View.GONE);
            }
        }

        @Override
        public void run() {
            try {
                int i = 0;
                // Re-shows the caller toast once a second, at most 30 times
                while (!this.isInterrupted() && i < 30) {
                    // Toasts are created and shown on the main thread, so each round posts a
                    // Runnable there; the previous toast is cancelled first so toasts don't queue
                    // up.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(CallerToastThread.this.toast != null) {
                                CallerToastThread.this.toast.cancel();
                            }
                            CallerToastThread.this.toast = new Toast(CallerToastThread.this.context);
                            CallerToastThread.this.toast.setView(callerView);
                            final WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                            if(wm != null) {
                                DisplayMetrics metrics = new DisplayMetrics();
                                wm.getDefaultDisplay().getMetrics(metrics);
                                // Places the toast near the top, pushed down by a quarter of the
                                // screen height, for example 480 px on a 1920 px tall display.
                                CallerToastThread.this.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, metrics.heightPixels / 4);
                            }

                            CallerToastThread.this.toast.setDuration(Toast.LENGTH_SHORT);
                            CallerToastThread.this.toast.show();
                        }
                    });
                    ++i;
                    // An interrupt during this sleep throws InterruptedException and ends the loop
                    // silently; otherwise 30 rounds keep the toast up for about 30 seconds.
                    Thread.sleep(1000L);
                }
            }
            catch (InterruptedException ignored) { }
        }
    }
}
