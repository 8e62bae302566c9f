/*
 * Turns event reminder settings into stored reminders and exact AlarmManager alarms, and formats
 * reminder offsets for display. Offsets are minutes before the start, so a negative offset falls
 * after it. Each reminder is keyed by the hashCode of the event id, which is also the
 * PendingIntent request code, so scheduling and cancelling the same event address the same alarm.
 * scheduleReminders writes future reminders to ReminderStore; syncAlarms reads them back, deletes
 * past ones and arms at most 400 that fall within the next 30 days.
 */
package ch.soltelin.sense;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReminderScheduler {
    /**
     * Reminders further out than this window are not armed by syncAlarms.
     */
    private static final long REMINDER_WINDOW_MILLIS = TimeUnit.DAYS.toMillis(30);

    private static final Logger LOG = LoggerFactory.getLogger(ReminderScheduler.class);

    private ReminderScheduler() {
    }

    /**
     * An offset of 0 gives the at-event-time label; any other offset is formatted by absolute
     * value and followed by the before label, or by the after label when negative.
     */
    public static String describeReminder(Resources resources, int reminderOffset) {
        if (reminderOffset == 0) {
            return resources.getString(AppResources.StringResources.calendar_label_reminder_event_time);
        } else {
            return formatOffset(resources, reminderOffset) + " " + resources.getString(reminderOffset < 0 ? AppResources.StringResources.calendar_label_reminder_after : AppResources.StringResources.calendar_label_reminder_before);
        }
    }

    /**
     * Uses the largest whole unit: an exact multiple of 10080 minutes prints as weeks, 1440 or
     * more as whole days with the remainder dropped, otherwise hours followed by leftover minutes
     * after a comma. Examples: 20160 gives 2 weeks, 10081 gives 7 days, 2000 gives 1 day (560
     * minutes dropped), 90 gives 1 hour then 30 minutes.
     */
    private static String formatOffset(Resources resources, int reminderOffset) {
        StringBuilder sb = new StringBuilder();
        reminderOffset = Math.abs(reminderOffset);
        if (reminderOffset >= 10080 && reminderOffset % 10080 == 0) {
            int weeks = reminderOffset / 10080;
            sb.append(resources.getQuantityString(AppResources.PluralsResources.calendar_numberOfWeeks, weeks, new Object[]{weeks}));
        } else {
            int count;
            if (reminderOffset >= 1440) {
                count = reminderOffset / 1440;
                sb.append(resources.getQuantityString(AppResources.PluralsResources.calendar_numberOfDays, count, new Object[]{count}));
            } else {
                if (reminderOffset >= 60) {
                    count = reminderOffset / 60;
                    sb.append(resources.getQuantityString(AppResources.PluralsResources.calendar_numberOfHours, count, new Object[]{count}));
                    reminderOffset = reminderOffset - 60 * count;
                }

                if (reminderOffset > 0) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }

                    sb.append(resources.getQuantityString(AppResources.PluralsResources.calendar_numberOfMinutes, reminderOffset, new Object[]{reminderOffset}));
                }
            }
        }

        return sb.toString();
    }

    /**
     * True for any offset outside the listed presets; every preset is zero or positive, so a
     * negative offset is always non-standard.
     */
    public static boolean isNonStandardOffset(int reminderOffset) {
        List<Integer> standard_offsets = Arrays.asList(1440, 60, 10080, 2880, 120, 5, 15, 30, 0);
        return !standard_offsets.contains(reminderOffset);
    }

    /**
     * Records the reminder through scheduleReminders and, when its time is still ahead, arms the
     * alarm at once instead of waiting for syncAlarms. Example: a start at 10:00 with offset 15
     * gives a reminder at 09:45; offset -15 gives 10:15.
     */
    public static void scheduleReminder(Context context, CalendarEvent event) {
        if (!event.isReminderEnabled()) {
            LOG.debug("Event {} has no reminder", event.getSubject());
        } else {
            scheduleReminders(context, Collections.singletonList(event));
            Calendar reminderDate = Calendar.getInstance();
            reminderDate.setTimeInMillis(event.getStartDate().getTime());
            reminderDate.add(Calendar.MINUTE, -event.getReminderOffset());
            if (reminderDate.getTimeInMillis() > System.currentTimeMillis()) {
                ReminderStore.Reminder reminder = new ReminderStore.Reminder(event.getIdVersion().getId().hashCode(), reminderDate.getTimeInMillis(), event.getReminderOffset());
                setAlarm(context, reminder);
            }

        }
    }

    /**
     * Skips events without a reminder or whose reminder time has passed; one Calendar is reused
     * for each event. An empty list still calls saveReminders, with an empty list.
     */
    public static void scheduleReminders(Context context, List<CalendarEvent> eventList) {
        List<ReminderStore.Reminder> reminders = new ArrayList<>();
        Calendar reminderDate = Calendar.getInstance();
        for (CalendarEvent event : eventList) {
            if (!event.isReminderEnabled()) {
                continue;
            }

            reminderDate.setTimeInMillis(event.getStartDate().getTime());
            reminderDate.add(Calendar.MINUTE, -event.getReminderOffset());
            if (reminderDate.getTimeInMillis() < System.currentTimeMillis()) {
                LOG.debug("Reminder id {} not scheduled ({} is in the past)", event.getIdVersion().getId().hashCode(), reminderDate.getTime());
                continue;
            }

            reminders.add(new ReminderStore.Reminder(event.getIdVersion().getId().hashCode(), reminderDate.getTimeInMillis(), event.getReminderOffset()));
        }

        ReminderStore store = new ReminderStore(context);
        store.saveReminders(reminders);
    }

    /**
     * Rebuilding the PendingIntent with the same action, package and request code matches the
     * armed alarm, since PendingIntent matching ignores extras. The store entry is deleted whether
     * or not an alarm was armed.
     */
    public static void cancelReminder(Context context, CalendarEvent event) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(buildReminderIntent(context, event.getIdVersion().getId().hashCode(), event.getReminderOffset()));
        ReminderStore store = new ReminderStore(context);
        store.deleteReminder(event.getIdVersion().getId().hashCode());
        LOG.debug("Reminder for event {} canceled.", event.getSubject());
    }

    /**
     * Example: with 450 stored reminders alarmCount is 400, and indices 400 to 449 have their
     * alarms cancelled until one lies beyond the 30-day cap. The break in both loops treats the
     * first reminder past the cap as ending the rest, which assumes the store returns them in
     * ascending time order. In the first 400, past reminders are deleted from the store and the
     * others armed.
     */
    public static void syncAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long currentTime = System.currentTimeMillis();
        ReminderStore store = new ReminderStore(context);
        List<ReminderStore.Reminder> reminders = store.loadReminders();
        int alarmCount = Math.min(reminders.size(), 400);
        LOG.debug("There are {} alarms to synchronize (out of {} reminders)", alarmCount, reminders.size());
        long futureCap = REMINDER_WINDOW_MILLIS + currentTime;
        if (reminders.size() > 400) {
            for (int i = 400; i < reminders.size(); ++i) {
                ReminderStore.Reminder reminder = reminders.get(i);
                if (reminder.getTimestamp() > futureCap) {
                    break;
                }

                alarmManager.cancel(buildReminderIntent(context, reminder.getId(), reminder.getOffset()));
            }
        }

        for (int i = 0; i < alarmCount; ++i) {
            ReminderStore.Reminder reminder = reminders.get(i);
            if (reminder.getTimestamp() < currentTime) {
                store.deleteReminder(reminder.getId());
            } else {
                if (reminder.getTimestamp() > futureCap) {
                    LOG.debug("Skipping {} next alarms (occur in more than 1 month)", alarmCount - i);
                    break;
                }

                setAlarm(context, reminder);
            }
        }

    }

    /**
     * RTC_WAKEUP fires at wall-clock time and wakes the device; setExact avoids the system
     * batching the alarm.
     */
    private static void setAlarm(Context context, ReminderStore.Reminder reminder) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = buildReminderIntent(context, reminder.getId(), reminder.getOffset());
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, reminder.getTimestamp(), pendingIntent);
    }

    /**
     * FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, so the message follows
     * the latest offset; setPackage limits the broadcast to this app.
     */
    private static PendingIntent buildReminderIntent(Context context, int reminderId, int reminderOffset) {
        Intent intent = new Intent("ch.soltelin.sense.android.calendar.REMINDER");
        intent.setPackage(context.getPackageName());
        intent.putExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_REMINDER_MESSAGE", describeStart(context, reminderOffset));
        intent.putExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_REMINDER_ID", reminderId);
        return PendingIntent.getBroadcast(context, reminderId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 0 gives the start-now label, a negative offset reuses describeReminder with its after label,
     * and a positive one gives the start-later label followed by the formatted offset.
     */
    public static String describeStart(Context context, int offset) {
        if (offset == 0) {
            return context.getString(AppResources.StringResources.calendar_label_reminder_start_now);
        } else if (offset < 0) {
            return describeReminder(context.getResources(), offset);
        } else {
            return context.getString(AppResources.StringResources.calendar_label_reminder_start_later) + " " + formatOffset(context.getResources(), offset);
        }
    }
}
