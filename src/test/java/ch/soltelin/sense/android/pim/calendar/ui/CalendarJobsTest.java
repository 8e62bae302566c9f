/*
 * Runs the calendar screens, services and receivers end to end under Robolectric against stub
 * servers that an AppHarness hosts. Each test seeds events on the CalendarServices stub, enrols an
 * account, opens a screen through open or follow, and then polls with AppHarness.waitFor until the
 * screen or the server state matches. The activity controllers that open builds, and the services
 * the tests build by hand, are kept in lists so that tearDown can destroy them before it stops the
 * harness. The device-calendar test swaps in a nested SQLite-backed ContentProvider under the
 * CalendarContract authority, so export and import have a provider to read and write.
 */
package ch.soltelin.sense.android.pim.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import ch.soltelin.sense.android.pim.calendar.settings.CalendarSettingsActivity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import org.robolectric.shadows.ShadowDialog;
import ch.soltelin.sense.ReminderScheduler;
import ch.soltelin.sense.android.pim.calendar.service.EventsSyncService;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alamkanak.weekview.WeekView;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.CalendarEvent;
import ch.soltelin.sense.CalendarWeekViewFragment;
import ch.soltelin.sense.EventSearchFragment;
import ch.soltelin.sense.MonthViewFragment;
import ch.soltelin.sense.Participant;
import ch.soltelin.sense.R;
import ch.soltelin.sense.ScreenPrinter;
import ch.soltelin.sense.android.pim.calendar.reminders.RemindersBroadcastReceiver;
import ch.soltelin.sense.android.pim.calendar.service.ReplyToMeetingRequestService;
import ch.soltelin.sense.stub.CalendarServices;
import ch.soltelin.sense.stub.SyncInfoService;

@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {

    private AppHarness app;
    private CalendarServices server;
    private SyncInfoService syncInfo;
    /**
     * Every activity started through open is recorded here, so tearDown can take it through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * Only services a test builds itself end up here; open does not add to this list, so each test
     * that builds a service must add its controller by hand.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * The Robolectric application, used below for broadcasts, explicit intents, permissions and
     * system services such as the alarm and notification managers.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        // Both stubs are installed on the harness server before any account exists: syncInfo
        // carries the API level and the sync settings that some tests change, and server holds
        // each user's event list.
        syncInfo = SyncInfoService.install(app.server);
        server = CalendarServices.install(app.server);
        // Two accounts on the stub server; the tests use the second as the organiser who sends
        // meeting requests to the first.
        app.server.addUser("alice", "alice-secret");
        app.server.addUser("bob", "bob-secret");
    }

    @After
    public void tearDown() {
        // the calendar is a process-wide singleton released by its last holder
        for (ServiceController<?> service : services) {
            // Services go down first, then activities, and the harness stops last, so nothing
            // still running reaches it after app.stop.
            service.destroy();
        }
        for (ActivityController<?> activity : activities) {
            activity.pause().stop().destroy();
        }
        app.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // the returned activity is already laid out when tests look up its views.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the next intent the source activity started and fails with an assertion if there
        // is none; each call consumes one entry of that queue, so two follow calls need two
        // starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static Date today(int hour) {
        // Builds today at the given hour on the whole hour in the default time zone, e.g.
        // today(10) is 10:00:00.000 of the current day; zeroing the smaller fields keeps expected
        // times exact.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static CalendarEvent event(String subject, Date start, String... participants) {
        // Builds a one-hour event in a fixed room, e.g. event("Budget", today(9)) runs from 09:00
        // to 10:00; each participant name becomes an address through CalendarServices.emailOf, and
        // with no names the participant list is left as the new event holds it.
        CalendarEvent event = new CalendarEvent();
        event.setSubject(subject);
        event.setLocation("Room 1");
        event.setStartDate(start);
        event.setEndDate(new Date(start.getTime() + TimeUnit.HOURS.toMillis(1)));
        for (String participant : participants) {
            event.getParticipants().add(new Participant(CalendarServices.emailOf(participant)));
        }
        return event;
    }

    private CalendarEvent onServer(String user, String subject) {
        // Linear scan of the user's events on the stub server; the first event whose subject
        // matches exactly wins, and null means none matched, which the tests use to prove a delete
        // or a decline.
        for (CalendarEvent event : server.eventsOf(user)) {
            if (subject.equals(event.getSubject())) {
                return event;
            }
        }
        return null;
    }

    private static boolean shows(Activity screen, String text) {
        // A plain substring test on the text ScreenPrinter renders, so a short word also matches
        // any longer title that contains it.
        return ScreenPrinter.describe(screen).contains(text);
    }

    /** Clicks the row of a list that shows the text. */
    private static void clickRow(ViewGroup list, String text) {
        // Only the rows the list currently holds as children are searched, so a row scrolled out
        // of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // A ListView reports clicks through performItemClick with the adapter position,
                // which is the child index plus the first visible position: child 0 with position
                // 3 at the top clicks position 3. Any other list, such as a RecyclerView, gets a
                // plain click on the row.
                if (list instanceof ListView) {
                    ((ListView) list).performItemClick(row, ((ListView) list).getFirstVisiblePosition() + i, ((ListView) list).getItemIdAtPosition(((ListView) list).getFirstVisiblePosition() + i));
                } else {
                    row.performClick();
                }
                // Stops at the first row that shows the text, even when later rows show it too.
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    private static int count(ListView list) {
        // Counts adapter items rather than laid-out rows, and treats a list with no adapter as
        // empty, so waitFor can poll before the search has set one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private MainActivity openCalendar(String user, String shown) throws Exception {
        // Enrols the account, opens the main screen on the calendars drawer entry and waits until
        // the given text appears, so the first load has reached the screen before the test goes
        // on.
        app.enroll(user, user + "-secret");
        final MainActivity screen = open(MainActivity.class, app.drawerIntent("pim-calendars"));
        AppHarness.waitFor(() -> shows(screen, shown));
        return screen;
    }

    private Fragment shownView(MainActivity screen) {
        // The fragment now in the main container; tests switch views through menu items and then
        // check its type.
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void monthWeekAndListViewsShowTheServerEvents() throws Exception {
        server.add("alice", event("Project review", today(10)));
        final MainActivity screen = openCalendar("alice", "Project review");

        // The menu click swaps the fragment on the main looper, so the looper is idled before the
        // container is checked.
        shadowOf(screen).clickMenuItem(R.id.action_month_view);
        ShadowLooper.idleMainLooper();
        assertTrue(shownView(screen) instanceof MonthViewFragment);
        CompactCalendarView month = screen.findViewById(R.id.calendar_month_view);
        // One event is expected on the day of today(10), the one seeded at the start of the test.
        assertEquals(1, month.getEvents(today(10)).size());
        AppHarness.waitFor(() -> shows(screen, "Project review"));

        shadowOf(screen).clickMenuItem(R.id.action_day_view);
        ShadowLooper.idleMainLooper();
        assertTrue(shownView(screen) instanceof CalendarWeekViewFragment);
        final WeekView week = screen.findViewById(R.id.calendar_weekView);
        // Calendar months run from 0 while the listener below is called with 1 to 12, hence the
        // plus one: in March get(MONTH) is 2 and the listener gets 3.
        final Calendar now = Calendar.getInstance();
        // the week view loads the month it shows
        AppHarness.waitFor(() -> week.getMonthChangeListener().onMonthChange(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1).size() == 1);
        assertEquals("Project review", week.getMonthChangeListener().onMonthChange(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1).get(0).getName());
    }

    @Test
    public void searchesLocallyAndOnTheServer() throws Exception {
        server.add("alice", event("Project review", today(10)));
        final MainActivity screen = openCalendar("alice", "Project review");
        // The search fragment replaces the shown view once the looper has run, which the cast on
        // the next lines depends on.
        shadowOf(screen).clickMenuItem(R.id.action_search);
        ShadowLooper.idleMainLooper();
        final EventSearchFragment search = (EventSearchFragment) shownView(screen);
        // Typing a query searches the events already held locally; only the seeded event matches
        // at this point.
        search.onQueryTextChange("project");
        final ListView results = search.getListView();
        AppHarness.waitFor(() -> count(results) == 1);
        assertTrue(shows(screen, "Project review"));
        // an event the local calendar does not hold yet
        server.add("alice", event("Project closing", today(15)));

        // Selecting the second tab and submitting the query searches the server, which now holds
        // both events, so the list grows from one row to two.
        search.onTabSelected(((android.support.design.widget.TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1));
        search.onQueryTextSubmit("project");
        AppHarness.waitFor(() -> count(results) == 2);

        // Clicking a result that only the server returned still opens the details screen for it.
        clickRow(results, "Project closing");
        EventDetailsActivity details = follow(screen, EventDetailsActivity.class);
        AppHarness.waitFor(() -> shows(details, "Project closing"));
    }

    @Test
    public void detailsAcceptDeclineEditAndDelete() throws Exception {
        // The organiser's events name the attendee as a participant; the attendee's calendar then
        // holds copies of them, as the checks below show.
        server.add("bob", event("Budget", today(9), "alice"));
        server.add("bob", event("Offsite", today(14), "alice"));
        final MainActivity screen = openCalendar("alice", "Budget");

        // accept a request: the organiser sees it
        final RecyclerView list = screen.findViewById(R.id.event_list_recyclerView);
        clickRow(list, "Budget");
        final EventDetailsActivity budget = follow(screen, EventDetailsActivity.class);
        // The accept button is looked up only after the details have loaded, so the test polls for
        // it before clicking.
        AppHarness.waitFor(() -> budget.findViewById(R.id.action_accept) != null);
        budget.findViewById(R.id.action_accept).performClick();
        // Participant 0 is the attendee, since each event was built with that single participant;
        // after accepting, the attendee's copy is no longer a request.
        AppHarness.waitFor(() -> onServer("bob", "Budget").getParticipants().get(0).getDisponibility() == Participant.Availability.PRESENT);
        assertFalse(onServer("alice", "Budget").isRequest());

        // decline the other: it leaves alice's calendar
        clickRow(list, "Offsite");
        final EventDetailsActivity offsite = follow(screen, EventDetailsActivity.class);
        AppHarness.waitFor(() -> offsite.findViewById(R.id.action_decline) != null);
        offsite.findViewById(R.id.action_decline).performClick();
        // Declining removes the event from the attendee's calendar and marks the attendee as not
        // present on the organiser's copy.
        AppHarness.waitFor(() -> onServer("alice", "Offsite") == null);
        assertEquals(Participant.Availability.NOT_PRESENT, onServer("bob", "Offsite").getParticipants().get(0).getDisponibility());

        // alice's own event: edit opens the editor, delete removes it
        server.add("alice", event("Dentist", today(17)));
        // The event was added on the server after the screen opened, so a refresh is needed before
        // it can appear in the list.
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        AppHarness.waitFor(() -> shows(screen, "Dentist"));
        clickRow(list, "Dentist");
        final EventDetailsActivity dentist = follow(screen, EventDetailsActivity.class);
        AppHarness.waitFor(() -> shows(dentist, "Room 1"));
        // a one-off event: no repeat rows
        assertEquals(View.GONE, dentist.findViewById(R.id.container_eventRepeat).getVisibility());
        shadowOf(dentist).clickMenuItem(R.id.action_edit);
        // Edit starts the editor for a result, so its intent is read from the for-result queue and
        // not from the plain started-activity queue.
        Intent edit = shadowOf(dentist).getNextStartedActivityForResult().intent;
        assertEquals(EventEditorActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(dentist).clickMenuItem(R.id.action_delete);
        // Delete first asks for confirmation; the positive button of the latest alert dialog
        // confirms it, and the details screen finishes once the event is gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(() -> onServer("alice", "Dentist") == null);
        AppHarness.waitFor(dentist::isFinishing);
    }

    private static String editorValue(Activity editor, int item) {
        // Each editor item is a row with its own value TextView, so the row is found by its id and
        // R.id.value is then looked up inside it.
        return ((TextView) editor.findViewById(item).findViewById(R.id.value)).getText().toString();
    }

    @Test
    public void createsAnEventWithAParticipantAfterTheFormChecks() throws Exception {
        // With no events, the test waits on the word Calendar to know the screen has loaded.
        final MainActivity screen = openCalendar("alice", "Calendar");
        screen.findViewById(R.id.calendar_fab).performClick();
        final EventEditorActivity editor = follow(screen, EventEditorActivity.class);
        AppHarness.waitFor(() -> editor.findViewById(R.id.edit_item_subject) != null);

        // neither subject nor location
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // Saving an empty form shows the incomplete-event toast and leaves the editor open.
        assertEquals(editor.getString(R.string.calendar_error_event_incomplete), ShadowToast.getTextOfLatestToast());

        // an end before the start moves the start to an hour before the end
        View endItem = editor.findViewById(R.id.edit_item_endDate);
        // The date button of the end row opens a DatePickerDialog, which is then the latest
        // dialog.
        endItem.findViewById(R.id.datePicker).performClick();
        DatePickerDialog endPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // DatePickerDialog takes zero-based months, the same as Calendar, so the fields pass
        // through unchanged.
        endPicker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        endPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Dates are compared as yyyy-MM-dd text in the default time zone, so only the day of the
        // start is checked, not its time.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
        assertEquals(day, ((TextView) editor.findViewById(R.id.edit_item_startDate).findViewById(R.id.datePicker)).getText().toString());

        ((TextView) editor.findViewById(R.id.edit_item_subject).findViewById(R.id.value)).setText("Planning");
        PIMEventParticipantEditText participants = editor.findViewById(R.id.edittext_participants);
        // The participant is added as a token object, then the looper is idled so the view has
        // applied it before saving.
        participants.addObject(new Participant(CalendarServices.emailOf("bob")));
        ShadowLooper.idleMainLooper();
        shadowOf(editor).clickMenuItem(R.id.action_save);
        AppHarness.waitFor(editor::isFinishing);
        // A successful save finishes the editor with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        CalendarEvent planning = onServer("alice", "Planning");
        // The saved event ends on the day picked, lasts exactly one hour, and reaches the
        // participant as a request whose sender is the account that created it.
        assertEquals(day, new java.text.SimpleDateFormat("yyyy-MM-dd").format(planning.getEndDate()));
        assertEquals(TimeUnit.HOURS.toMillis(1), planning.getEndDate().getTime() - planning.getStartDate().getTime());
        assertTrue(onServer("bob", "Planning").isRequest());
        assertEquals("alice", onServer("bob", "Planning").getFrom());
    }

    @Test
    public void createEventActionOfOtherAppsNamesTheAttendee() throws Exception {
        // the calendar service over JSON-RPC
        syncInfo.setApiLevel(4);
        // Export and import are both turned off for this test.
        syncInfo.setSyncSettings("{\"calendarExportAllowed\":false,\"calendarImportAllowed\":false}");
        app.enroll("alice", "alice-secret");
        // Another app's intent goes straight to the editor and carries the attendee address as an
        // extra.
        Intent intent = new Intent("ch.soltelin.sense.android.pim.calendar.action.CREATE_EVENT")
                .setClassName(context, EventEditorActivity.class.getName())
                .putExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_ATTENDEE_EMAIL", CalendarServices.emailOf("bob"));
        final EventEditorActivity editor = open(EventEditorActivity.class, intent);
        AppHarness.waitFor(() -> editor.findViewById(R.id.edit_item_location) != null);
        ((TextView) editor.findViewById(R.id.edit_item_location).findViewById(R.id.value)).setText("Cafe");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        AppHarness.waitFor(editor::isFinishing);
        // The attendee gets the event, and the creating account ends up with exactly one event.
        assertEquals("Cafe", server.eventsOf("bob").get(0).getLocation());
        assertEquals(1, server.eventsOf("alice").size());
    }

    @Test
    public void repliesToAMeetingRequestForAnotherApp() throws Exception {
        server.add("bob", event("Budget", today(9), "alice"));
        app.enroll("alice", "alice-secret");
        // The request is identified to the service by the mail item id tied to the attendee's copy
        // of the event.
        String mailId = server.eventsOf("alice").get(0).getAssociatedEmailItemId();
        Intent request = new Intent("ch.soltelin.sense.android.pim.calendar.action.ACTION_REPLY_TO_MEETING_REQUEST")
                .setClassName(context, ReplyToMeetingRequestService.class.getName())
                .putExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_MEETING_REQUEST_ID", mailId)
                .putExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_MEETING_REQUEST_VALUE", true);
        // The service runs with the request intent under a controller, with start flags 0 and
        // start id 1, and is recorded for tearDown.
        ServiceController<ReplyToMeetingRequestService> service = Robolectric.buildService(ReplyToMeetingRequestService.class, request);
        services.add(service);
        service.create().startCommand(0, 1);
        AppHarness.waitFor(() -> onServer("bob", "Budget").getParticipants().get(0).getDisponibility() == Participant.Availability.PRESENT);
        assertFalse(onServer("alice", "Budget").isRequest());
    }

    @Test
    public void syncsTheEventsWhenTheSessionComesBack() throws Exception {
        app.enroll("alice", "alice-secret");
        server.add("alice", event("Standup", today(8)));
        PackageManager packages = context.getPackageManager();
        ComponentName reply = new ComponentName(context, ReplyToMeetingRequestService.class);

        context.sendBroadcast(new Intent("ch.soltelin.sense.android.ACTION_SENSE_CONNECTIVITY_CHANGE").setPackage(context.getPackageName())
                .putExtra("ch.soltelin.sense.android.EXTRA_NO_SENSE_CONNECTIVITY", true));
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(reply));

        // The same broadcast without the flag enables the reply service again and starts the sync
        // service.
        context.sendBroadcast(new Intent("ch.soltelin.sense.android.ACTION_SENSE_CONNECTIVITY_CHANGE").setPackage(context.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(reply));
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may have been started first, so started intents are taken off the queue
        // until the sync service's intent is reached.
        while (!EventsSyncService.class.getName().equals(sync.getComponent().getClassName())) {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(EventsSyncService.class.getName(), sync.getComponent().getClassName());
        // Robolectric only records service starts, so the recorded intent is run under a
        // controller, and the test polls the local events of that service's sync.
        final ServiceController<EventsSyncService> service = Robolectric.buildService(EventsSyncService.class, sync);
        services.add(service);
        service.create().startCommand(0, 1);
        AppHarness.waitFor(() -> service.get().getCalendarSync().getAllLocalEvents().size() == 1);
        assertEquals("Standup", service.get().getCalendarSync().getAllLocalEvents().get(0).getSubject());
    }

    @Test
    public void syncReplacesChangedDropsDeletedAndSkipsInvalidEvents() throws Exception {
        server.add("alice", event("Project review", today(10)));
        // add returns the stored event, whose id is used below to remove it from the server.
        String retro = server.add("alice", event("Retro", today(11))).getId();
        final MainActivity screen = openCalendar("alice", "Retro");
        CalendarEvent review = onServer("alice", "Project review");
        review.setSubject("Review moved");
        // The event is edited in place with a new version; the refresh must replace the local copy
        // because the version changed.
        review.getIdVersion().setVersion("2");
        server.remove("alice", retro);
        CalendarEvent broken = event("Broken", today(12));
        // An end before the start makes this event invalid, so the sync must not store it.
        broken.setEndDate(today(11));
        server.add("alice", broken);

        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        AppHarness.waitFor(() -> shows(screen, "Review moved") && !shows(screen, "Retro"));
        // Only the changed event remains locally: the removed one is dropped and the broken one is
        // skipped.
        assertEquals(1, screen.getCalendarSync().getAllLocalEvents().size());
        assertEquals("2", screen.getCalendarSync().getAllLocalEvents().get(0).getIdVersion().getVersion());
    }

    /** The reminder alarms, earliest first. */
    private static List<ShadowAlarmManager.ScheduledAlarm> reminders(ShadowAlarmManager alarms) {
        List<ShadowAlarmManager.ScheduledAlarm> reminders = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms without a PendingIntent are skipped before the saved intent's action is read;
            // only the calendar reminder action is kept.
            if (alarm.operation != null && "ch.soltelin.sense.android.calendar.REMINDER".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                reminders.add(alarm);
            }
        }
        java.util.Collections.sort(reminders);
        return reminders;
    }

    @Test
    public void remindersRingAtTheirTimeAndSurviveAReboot() throws Exception {
        // Rounds the current time down to the whole minute, e.g. 12:34:56.789 becomes
        // 12:34:00.000, so the start times and expected trigger times below are exact.
        long now = System.currentTimeMillis() / 60000 * 60000;
        CalendarEvent soon = event("Call", new Date(now + TimeUnit.HOURS.toMillis(2)));
        soon.setReminderEnabled(true);
        soon.setReminderOffset(15);
        server.add("alice", soon);
        // The first event rings at now plus 2 h minus 15 min, which is 105 minutes from now; this
        // one rings at now plus 3 h minus 60 min, which is 120 minutes. The sorted list therefore
        // holds the call's reminder first.
        CalendarEvent later = event("Lunch", new Date(now + TimeUnit.HOURS.toMillis(3)));
        later.setReminderEnabled(true);
        later.setReminderOffset(60);
        server.add("alice", later);
        final MainActivity screen = openCalendar("alice", "Lunch");

        final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        AppHarness.waitFor(() -> reminders(alarms).size() == 2);
        ShadowAlarmManager.ScheduledAlarm first = reminders(alarms).get(0);
        assertEquals(soon.getStartDate().getTime() - TimeUnit.MINUTES.toMillis(15), first.getTriggerAtMs());

        // the alarm goes off: the receiver shows the reminder
        first.operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The notification title is the start text for a 15-minute offset.
        assertEquals(ReminderScheduler.describeStart(context, 15), String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // a reboot clears the alarms; the receiver arms the pending reminder again
        for (ShadowAlarmManager.ScheduledAlarm alarm : reminders(alarms)) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        }
        // After the boot broadcast only one reminder is armed again, the later event's, since the
        // first one has already rung.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        AppHarness.waitFor(() -> reminders(alarms).size() == 1);
        assertEquals(later.getStartDate().getTime() - TimeUnit.HOURS.toMillis(1), reminders(alarms).get(0).getTriggerAtMs());
    }

    /** The device's calendar provider (Robolectric has none): calendars and events in SQLite. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Each provider instance owns its own in-memory database, created in onCreate, so no rows
         * survive into another test.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only the columns the app and the test use are declared; columns with no type accept
            // any value.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_type, account_name, name, calendar_displayName, calendar_color, calendar_access_level, sync_events, ownerAccount)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, dtstart INTEGER, dtend INTEGER, title, description, eventTimezone, eventEndTimezone, allDay INTEGER, eventLocation, hasAttendeeData INTEGER, rrule)");
            return true;
        }

        private static String table(Uri uri) {
            // The first path segment picks the table, so .../events/5 maps to events and its id is
            // ignored; any row filter must travel in the selection.
            return uri.getPathSegments().get(0);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // No grouping or having clause; projection, selection, arguments and order pass
            // straight to SQLite.
            return db.query(table(uri), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the uri passed in; when SQLite fails to insert, that
            // id is -1.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Returns the number of rows SQLite deleted; update below likewise returns the rows it
            // changed.
            return db.delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            // No MIME types are reported for any uri.
            return null;
        }
    }

    @Test
    public void exportsToAndImportsFromTheAndroidCalendar() throws Exception {
        // Registering the provider under the CalendarContract authority makes the app's resolver
        // calls on calendar uris reach this SQLite copy.
        ContentProvider device = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        ContentValues personal = new ContentValues();
        personal.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.example");
        // A device calendar row that carries only an account type; its id is read back from the
        // uri that insert returns.
        long calendarId = ContentUris.parseId(device.insert(CalendarContract.Calendars.CONTENT_URI, personal));
        ContentValues gym = new ContentValues();
        // An hour-long personal event from 18:00 to 19:00 in that calendar, which import should
        // bring in.
        gym.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        gym.put(CalendarContract.Events.TITLE, "Gym");
        gym.put(CalendarContract.Events.DTSTART, today(18).getTime());
        gym.put(CalendarContract.Events.DTEND, today(19).getTime());
        gym.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        device.insert(CalendarContract.Events.CONTENT_URI, gym);
        // the calendar service over JSON-RPC
        syncInfo.setApiLevel(4);
        // Both export and import are allowed, so the settings screen shows both switches.
        syncInfo.setSyncSettings("{\"calendarExportAllowed\":true,\"calendarImportAllowed\":true}");
        server.add("alice", event("Project review", today(10)));
        final MainActivity calendar = openCalendar("alice", "Project review");

        final CalendarSettingsActivity settings = open(CalendarSettingsActivity.class, new Intent(context, CalendarSettingsActivity.class));
        // The export and import rows become visible only once the settings have loaded, so both
        // are polled together.
        AppHarness.waitFor(() -> settings.findViewById(R.id.exportLayout).getVisibility() == View.VISIBLE
                && settings.findViewById(R.id.importLayout).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.exportSwitch).performClick();
        String note = context.getString(R.string.calendar_professional_event_note);
        AppHarness.waitFor(() -> {
            // Exported events are stored under the note text as their title, so the query looks
            // for that text; the cursor is closed on each poll.
            Cursor exported = device.query(CalendarContract.Events.CONTENT_URI, null, CalendarContract.Events.TITLE + " = ?", new String[]{note}, null);
            int count = exported.getCount();
            exported.close();
            return count == 1;
        });

        settings.findViewById(R.id.importSwitch).performClick();
        // Import places the device event among the imported events of the calendar sync, apart
        // from the account's own events.
        AppHarness.waitFor(() -> calendar.getCalendarSync().getImportedEvents().size() == 1);
        assertEquals("Gym", calendar.getCalendarSync().getImportedEvents().get(0).getSubject());
        // the personal calendar shows them
        calendar.openCalendar(false);
        AppHarness.waitFor(() -> shows(calendar, "Gym"));
    }
}
