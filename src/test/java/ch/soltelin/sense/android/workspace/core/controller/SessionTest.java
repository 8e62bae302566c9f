/*
 * Checks the two session timers against a policy of 60 s user inactivity and 600 s session
 * inactivity, and checks that a session survives a restart of the core service. Time moves only
 * through the main looper clock, and with alarms auto-scheduled the timers fire as pass() advances
 * it. Every test starts with alice enrolled and logged in. Destroying WorkspaceCoreService stores
 * the session, and a newly built service restores it and consumes the stored copy.
 */
package ch.soltelin.sense.android.workspace.core.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SessionManager;
import ch.soltelin.sense.android.workspace.core.activity.LauncherActivity;
import ch.soltelin.sense.android.workspace.core.activity.LoginActivity;
import ch.soltelin.sense.android.workspace.core.activity.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        app.server.getPolicy().addProperty("userInactivityTimeout", 60);
        app.server.getPolicy().addProperty("sessionInactivityTimeout", 600);
        // Lets scheduled alarms fire as the looper clock advances, so pass() can drive both
        // timeouts.
        ShadowAlarmManager.setAutoSchedule(true);
        app.enroll("alice", "secret-1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Advances simulated time and runs the delayed work and alarms that fall due within it.
     */
    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void inactivityLocksTheSessionAndTheLoginScreenUnlocksIt() throws Exception {
        SettingsActivity settings = app.start(SettingsActivity.class, new Intent());
        // 55 s is under the 60 s limit, and the touch below restarts the count.
        pass(55);
        // a touch is user activity: the 60 s start again
        settings.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // 10 s after the touch the session is not locked. 51 s more make 61 s since the touch,
        // past the 60 s limit, so it locks. The test has used 116 s in total, well under 600 s, so
        // the session stays valid while locked.
        pass(10);
        assertFalse(app.core().isSessionLocked());
        pass(51);
        assertTrue(app.core().isSessionLocked());
        assertTrue(app.core().isSessionValid());

        // the next screen the user brings up asks to unlock
        final LoginActivity unlock = app.follow(app.start(SettingsActivity.class, new Intent()), LoginActivity.class);
        assertEquals(unlock.getString(R.string.sense_core_label_screen_locked_activity), unlock.getSupportActionBar().getTitle().toString());
        AppHarness.type(unlock, R.id.sense_editTextPassword, "secret-1");
        AppHarness.click(unlock, R.id.sense_buttonLogin);
        AppHarness.waitFor(() -> unlock.isFinishing());
        assertTrue(app.core().isSessionValid());
        assertFalse(app.core().isSessionLocked());
    }

    @Test
    public void expirySendsTheUserToTheLauncher() throws Exception {
        app.start(SettingsActivity.class, new Intent());
        // 601 s without activity exceeds the 600 s session timeout. The session becomes invalid
        // and the app starts the launcher.
        pass(601);
        assertFalse(app.core().isSessionValid());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sessionIsKeptAcrossARestartUntilItTimesOut() throws Exception {
        // Destroying the service writes the session to storage.
        app.core().onDestroy();
        assertTrue(SessionManager.hasStoredSession(RuntimeEnvironment.getApplication()));
        WorkspaceCoreService restarted = Robolectric.buildService(WorkspaceCoreService.class).create().get();
        assertTrue(restarted.isSessionValid());
        assertEquals("alice", restarted.getUserName());
        assertFalse(restarted.isSessionLocked());
        // Restoring consumes the stored copy, so after the restart nothing is stored.
        assertFalse(SessionManager.hasStoredSession(RuntimeEnvironment.getApplication()));

        // stored again; the timeout alarm at the session's expiry reaches SenseBroadcastReceiver
        restarted.onDestroy();
        assertTrue(SessionManager.hasStoredSession(RuntimeEnvironment.getApplication()));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Among the scheduled alarms, the RTC_WAKEUP one is the session timeout. The test fires it
        // by hand instead of waiting for it.
        ShadowAlarmManager.ScheduledAlarm timeout = shadowOf(alarms).getScheduledAlarms().stream()
                .filter(alarm -> alarm.type == AlarmManager.RTC_WAKEUP).findFirst().get();
        shadowOf(alarms).fireAlarm(timeout);
        // Idling lets the broadcast be handled before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir() + java.io.File.pathSeparator + "sense-session.bin").exists());
        // After the timeout, a newly built service finds no session.
        assertFalse(Robolectric.buildService(WorkspaceCoreService.class).create().get().isSessionValid());
    }

    @Test
    public void corruptStoredSessionIsDroppedAtRestart() throws Exception {
        app.core().onDestroy();
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir() + File.pathSeparator + "sense-session.bin");
        assertTrue(stored.exists());
        // Eight arbitrary bytes overwrite the stored session so that it cannot be read back.
        Files.write(stored.toPath(), new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
        WorkspaceCoreService restarted = Robolectric.buildService(WorkspaceCoreService.class).create().get();
        // An unreadable stored session gives no valid session and is deleted rather than kept.
        assertFalse(restarted.isSessionValid());
        assertFalse(stored.exists());
    }
}
