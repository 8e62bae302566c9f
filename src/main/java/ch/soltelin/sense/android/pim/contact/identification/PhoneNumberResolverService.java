/*
 * Acts as a foreground service that reacts to phone-state start intents and identifies incoming
 * callers against the address book entries. For a ringing state with a number, it starts one
 * background lookup. On a match, the lookup replaces the foreground notification with a caller
 * notification and shows a caller toast. The previous state is kept in lastState, so a switch from
 * ringing to idle after a successful match raises a missed-call notification. The idle and offhook
 * states stop the service, and onDestroy cancels the lookup and the missed-call notification.
 */
package ch.soltelin.sense.android.pim.contact.identification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import ch.soltelin.sense.AddressBookDataStore;
import ch.soltelin.sense.MissedCallNotifier;
import ch.soltelin.sense.NotificationHelper;
import ch.soltelin.sense.ContactResources;
import ch.soltelin.sense.StringUtils;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhoneNumberResolverService extends Service {

    private Logger logger = LoggerFactory.getLogger(PhoneNumberResolverService.class);

    /**
     * State carried by the previous start intent, null before the first start; the idle branch
     * reads it to tell a ringing-then-idle sequence, which is a missed call, from an answered one.
     */
    private String lastState;
    /**
     * Zero means no lookup has been started yet. It is set to the first ringing start id and never
     * reset, so later ringing starts within the same service instance launch no further task.
     */
    private Integer pendingStartId = 0;
    private ResolveNumberTask activeTask;
    /**
     * Assigned only in handleResult after a number matched, so the missed-call path in
     * onStartCommand runs only for resolved callers.
     */
    private MissedCallNotifier callNotifier;

    @Override
    public void onCreate() {
        super.onCreate();
        // SQLCipher needs its native libraries loaded before any of its databases is opened; doing
        // it once in onCreate covers every later start and lookup.
        SQLiteDatabase.loadLibs(this);
        // Notification channels exist only from API 26 on. Both channels are created before
        // startForeground, because that call posts on the incoming-call channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createChannel(this, "pim-contacts-incoming-call",
                    getString(ContactResources.Strings.contact_notification_incoming_calls),
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationHelper.createChannel(this, "pim-contacts-missed-call",
                    getString(ContactResources.Strings.contact_notification_missed_calls),
                    NotificationManager.IMPORTANCE_LOW);
        }
        // On API 26 and later the receiver uses startForegroundService, which requires the service
        // to call startForeground promptly. Id 10 is reused by the caller notification, which
        // therefore replaces this one.
        startForeground(10, buildForegroundNotification());
    }

    /**
     * Processes the execution start of this service.
     *
     * @param intent  service start intent
     * @param flags   additional data about this start request
     * @param startId unique integer representing this specific request to start
     * @return the start behavior for this service
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.debug("Start service with id {}", startId);

        // A missing or unrecognised state matches no branch below and leaves the service running,
        // but it is still stored in lastState.
        final String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (StringUtils.areEqual(state, TelephonyManager.EXTRA_STATE_RINGING)) {
            final String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            if (StringUtils.isEmpty(number)) {
                // Hidden or invalid number, so there's nothing to resolve
                logger.debug("Receiving incoming call from a hidden or invalid phone number");
                stopSelf();
            } else {
                if (logger.isDebugEnabled()) {
                    // We don't want to print in the log the entire incoming number
                    String censoredNumber = number.length() > 5 ?
                            number.substring(0, 4) + number.substring(4).replaceAll("[0-9]", "X") : number;
                    logger.debug("Receiving incoming call from {}", censoredNumber);
                }
                // Locks the service instance so the check and the set of pendingStartId cannot
                // interleave between starts.
                synchronized (this) {
                    // If already processing an incoming call, only keep the first invocation
                    if (pendingStartId == 0) {
                        pendingStartId = startId;
                        // Start resolving the number to see if it corresponds to a synced contact
                        activeTask = new ResolveNumberTask(PhoneNumberResolverService.this, number);
                        activeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        } else if (StringUtils.areEqual(state, TelephonyManager.EXTRA_STATE_IDLE)) {
            logger.debug("Call terminated");

            // Idle directly after ringing means no offhook state came in between, i.e. the call
            // was never answered.
            if (StringUtils.areEqual(lastState, TelephonyManager.EXTRA_STATE_RINGING) && callNotifier != null) {
                // User missed the call because it was not answered
                logger.debug("User missed the call");
                callNotifier.showMissedCallNotification();
            }

            // stopSelf without an id stops the service regardless of other pending starts;
            // onDestroy then cancels any lookup still running.
            stopSelf();
        } else if (StringUtils.areEqual(state, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            //A call is dialing, active or on hold
            logger.debug("User has answered to the call");
            stopSelf();
        }

        lastState = state;
        // The service is not recreated after being killed; the next phone-state broadcast starts
        // it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.debug("Service destroyed");

        if (activeTask != null) {
            activeTask.cancel(true);
        }
        if (callNotifier != null) {
            callNotifier.cancelMissedCallNotification();
        }
    }

    /**
     * Placeholder shown while the number is being looked up: -1 for defaults is DEFAULT_ALL,
     * priority -1 is PRIORITY_LOW, and "call" is the standard call category.
     */
    private Notification buildForegroundNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "pim-contacts-incoming-call");
        builder.setSmallIcon(getApplicationInfo().icon);
        builder.setDefaults(-1);
        builder.setContentTitle(getString(ContactResources.Strings.contact_callerIdTitle));
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setPriority(-1);
        builder.setCategory("call");
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        //We're not using binding so this is not required
        return null;
    }

    /**
     * Runs the address book lookup off the main thread and hands the matching entry, or null, back
     * to handleResult on the main thread.
     */
    class ResolveNumberTask extends AsyncTask<Void, Void, AddressBookDataStore.PhoneEntry> {

        private final Context context;
        private final String number;

        ResolveNumberTask(Context context, String number) {
            this.context = context;
            this.number = number;
        }

        @Override
        protected AddressBookDataStore.PhoneEntry doInBackground(Void... v) {
            return resolveNumber(v);
        }

        @Override
        protected void onPostExecute(AddressBookDataStore.PhoneEntry phoneEntry) {
            handleResult(phoneEntry);
        }

        /**
         * Loads every stored entry and returns the first one whose number compares equal to the
         * incoming number, or null when none matches or the list is empty.
         */
        protected AddressBookDataStore.PhoneEntry resolveNumber(Void... v) {
            logger.debug("Resolving phone number...");

            List<AddressBookDataStore.PhoneEntry> phoneEntries = new AddressBookDataStore(context).getEntries();
            String formattedNumber = PhoneNumberUtils.formatNumber(number);
            for (AddressBookDataStore.PhoneEntry entry : phoneEntries) {
                // PhoneNumberUtils.compare matches numbers loosely rather than character by
                // character, so a stored number need not share the formatting of the incoming one.
                if (PhoneNumberUtils.compare(formattedNumber, entry.getNumber())) {
                    return entry;
                }
            }

            logger.debug("Phone number not resolved");
            return null;
        }

        /**
         * A null entry means no contact matched, so the service stops with nothing to show.
         */
        protected void handleResult(AddressBookDataStore.PhoneEntry entry) {
            if (entry == null) {
                stopSelf();
            } else if (!isCancelled()) {
                logger.debug("Incoming number was successfully resolved");
                final String callerName = buildDisplayName(entry);
                final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Posting with id 10 replaces the foreground placeholder with the caller details.
                notificationManager.notify(10, buildNotification(callerName, entry.getCompany()));
                // Keeping the notifier arms the missed-call notification for a later idle state
                // and lets onDestroy cancel it.
                callNotifier = new MissedCallNotifier(context, callerName, entry.getCompany());
                callNotifier.showCallerToast();
            }
        }

        /**
         * Joins the first and last names with a space and trims the result. If the result is
         * empty, it falls back to the contact_professional text.
         */
        private String buildDisplayName(AddressBookDataStore.PhoneEntry entry) {
            final String[] names = new String[]{entry.getFirstName(), entry.getLastName()};
            final String displayName = StringUtils.join(names, " ").trim();
            return StringUtils.isEmpty(displayName) ? context.getText(ContactResources.Strings.contact_professional).toString() : displayName;
        }

        /**
         * Builds the caller notification from a custom layout. The company view is removed with
         * GONE when there is no company, so no empty row is left. Priority 2 is PRIORITY_MAX and
         * the notification stays ongoing.
         */
        private Notification buildNotification(String name, String company) {
            final RemoteViews layout = new RemoteViews(context.getPackageName(), ContactResources.Layouts.contact_toast_caller);
            layout.setImageViewResource(ContactResources.Ids.contact_toast_icon, ContactResources.Mipmaps.sense_ic_launcher);
            layout.setTextViewText(ContactResources.Ids.contact_name, name);
            if (StringUtils.isNotEmpty(company)) {
                layout.setTextViewText(ContactResources.Ids.contact_company, company);
            } else {
                layout.setViewVisibility(ContactResources.Ids.contact_company, View.GONE);
            }

            NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context,
                    "pim-contacts-incoming-call");
            compatBuilder.setSmallIcon(context.getApplicationInfo().icon);
            compatBuilder.setDefaults(-1);
            compatBuilder.setContent(layout);
            compatBuilder.setOngoing(true);
            compatBuilder.setOnlyAlertOnce(true);
            compatBuilder.setPriority(2);
            compatBuilder.setCategory("call");

            return compatBuilder.build();
        }
    }
}
