/*
 * Robolectric tests of ReminderScheduler. The event helper builds calendar events that
 * scheduleReminder turns into alarms, and the test checks those alarms through the shadow
 * AlarmManager and checks the saved reminders through ReminderStore. The second test checks the
 * text helpers against the app's English strings. Every event has its reminder enabled, so the
 * events differ only in id, start time and offset.
 */
package ch.soltelin.sense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.res.Resources;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an event with its reminder enabled. The id is wrapped in a ContactIdVersion with
     * version "1". As the first test shows, a positive offset means minutes before the start and a
     * negative one means minutes after it.
     */
    private static CalendarEvent event(String id, long start, int offset) {
        CalendarEvent event = new CalendarEvent();
        event.setIdVersion(new ContactIdVersion(id, "1"));
        event.setStartDate(new Date(start));
        event.setReminderEnabled(true);
        event.setReminderOffset(offset);
        return event;
    }

    @Test
    public void theAlarmRingsTheOffsetBeforeOrAfterTheStart() {
        long start = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ReminderScheduler.scheduleReminder(context, event("before", start, 15));
        // The start is two hours ahead and the offset is 15, so the expected trigger is the start
        // minus 900000 ms.
        assertEquals(start - TimeUnit.MINUTES.toMillis(15), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        ReminderScheduler.scheduleReminder(context, event("after", start, -10));
        // This event starts in 5 minutes with a 15-minute offset, so its trigger would fall 10
        // minutes in the past. The alarm count of 2 below shows that no alarm was set for it.
        ReminderScheduler.scheduleReminder(context, event("past", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5), 15));
        assertEquals(2, alarms.getScheduledAlarms().size());
        // An offset of -10 puts the trigger at the start plus 600000 ms. The alarm is read at
        // index 1 because the "before" alarm was scheduled first.
        assertEquals(start + TimeUnit.MINUTES.toMillis(10), alarms.getScheduledAlarms().get(1).getTriggerAtMs());
        // a reminder already due is not kept
        assertEquals(2, new ReminderStore(context).loadReminders().size());
    }

    @Test
    public void offsetsAreDescribedInWeeksDaysHoursAndMinutes() {
        Resources resources = context.getResources();
        assertEquals("At the start of the event", ReminderScheduler.describeReminder(resources, 0));
        assertEquals("1 hour, 30 minutes before the start", ReminderScheduler.describeReminder(resources, 90));
        // 1500 minutes is 25 hours, yet the expected text is "1 day", so this description leaves
        // out the remaining hour.
        assertEquals("1 day before the start", ReminderScheduler.describeReminder(resources, 1500));
        // -20160 minutes is 14 days after the start, which is expected as 2 weeks.
        assertEquals("2 weeks after the start", ReminderScheduler.describeReminder(resources, -20160));
        assertEquals("Starts in 15 minutes", ReminderScheduler.describeStart(context, 15));
        // A 45-minute offset is expected to count as non-standard.
        assertTrue(ReminderScheduler.isNonStandardOffset(45));
    }
}
