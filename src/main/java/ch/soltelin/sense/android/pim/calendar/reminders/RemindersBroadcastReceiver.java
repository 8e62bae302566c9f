/*
 * Handles two kinds of broadcast: a reminder alarm, which posts a notification and drops the
 * stored reminder, and boot signals, after which stored reminders are re-evaluated. On boot, a
 * reminder whose alarm time has passed but whose event has not started gets a late notification
 * that counts down the remaining minutes. One whose event has already started is deleted, and then
 * the alarms are resynchronised. Broadcasts with an empty or unknown action are ignored.
 */
package ch.soltelin.sense.android.pim.calendar.reminders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ch.soltelin.sense.ReminderScheduler;
import ch.soltelin.sense.ReminderStore;
import ch.soltelin.sense.NotificationHelper;
import ch.soltelin.sense.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemindersBroadcastReceiver extends BroadcastReceiver {

    private final Logger log = LoggerFactory.getLogger(RemindersBroadcastReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (StringUtils.isEmpty(intent.getAction())) {
            return;
        }

        switch (intent.getAction()) {
            case "ch.soltelin.sense.android.calendar.REMINDER":
                // If the id extra is missing, 1 is used as the id both for the notification and
                // for the store deletion.
                showReminder(context,
                        intent.getStringExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_REMINDER_MESSAGE"),
                        intent.getIntExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_REMINDER_ID", 1));
                break;
            case Intent.ACTION_BOOT_COMPLETED:
            // Quick-boot actions from some devices are handled exactly like BOOT_COMPLETED.
            case "android.intent.action.QUICKBOOT_POWERON":
            case "com.htc.intent.action.QUICKBOOT_POWERON":
                log.debug("Device has rebooted. Reminders should be restored");
                restoreReminders(context);
                break;
            default:
                log.debug("Intent action {} ignored", intent.getAction());
                break;
        }
    }

    private void restoreReminders(Context context) {
        ReminderStore reminderStore = new ReminderStore(context);
        List<ReminderStore.Reminder> reminders = reminderStore.loadReminders();
        // Returning here also skips syncAlarms, so an empty store leads to no alarm resync.
        if (reminders.isEmpty()) {
            log.debug("No reminders need to be restored", reminders.size());
            return;
        }

        log.debug("There are {} reminders to restore", reminders.size());
        long now = System.currentTimeMillis();
        for (ReminderStore.Reminder reminder : reminders) {
            // The timestamp is the alarm time and timestamp plus offset minutes is the event
            // start; reminders still in the future match neither branch and stay in the store.
            if (reminder.getTimestamp() < now &&
                    reminder.getTimestamp() + TimeUnit.MINUTES.toMillis(reminder.getOffset()) > now) {
                // Reminder has been missed but event not started yet
                long minutes = reminder.getOffset() - TimeUnit.MILLISECONDS.toMinutes(now - reminder.getTimestamp());
                log.debug("Reminder id \"{}\" has been missed but event is not started yet. Displaying new reminder with an offset of {} minutes",
                        reminder.getId(), minutes);
                showReminder(context, ReminderScheduler.describeStart(context, (int) minutes), reminder.getId());
            } else if (reminder.getTimestamp() < now) {
                // Reminder has been missed and event has already started
                log.debug("Reminder id \"{}\" has been missed. Event has already started.", reminder.getId());
                reminderStore.deleteReminder(reminder.getId());
            }
        }

        // Called after the loop so the resync sees the deletions made above.
        ReminderScheduler.syncAlarms(context);
    }

    private void showReminder(Context context, String message, int reminderId) {
        if (StringUtils.isEmpty(message)) {
            log.error("Cannot show notification with empty message");
            return;
        }

        NotificationHelper.showNotification(context, "pim-calendars-reminders", message, reminderId,
                "reminder", null);
        // Deleting after notifying keeps a shown reminder from being restored on the next boot; an
        // empty message returns earlier and leaves the reminder stored.
        new ReminderStore(context).deleteReminder(reminderId);
    }
}
