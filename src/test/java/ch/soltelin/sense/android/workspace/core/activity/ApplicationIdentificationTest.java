/*
 * Tests identification-only mode. setUp points the config at the harness server, loads the
 * identification-only property, registers an enrollment code for "kiosk", authorizes pim-tasks and
 * enrolls the application. It then closes the session and waits until the server has no session
 * users, so each test starts enrolled but with no session open. One test checks that
 * identification opens a session as "kiosk" and starts TaskListActivity. The other checks that a
 * refused package gets a retry dialog and no session.
 */
package ch.soltelin.sense.android.workspace.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Date;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SenseConfig;
import ch.soltelin.sense.SenseSdk;
import ch.soltelin.sense.android.pim.task.list.TaskListActivity;

/** Identification-only mode (config identification-only=true): the application, not a user, opens the session. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationIdentificationTest {

    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        // The server URL is set before the config is loaded and the application is enrolled.
        new SenseConfig(RuntimeEnvironment.getApplication()).setServerUrl(app.server.getHostName());
        Properties identificationOnly = new Properties();
        identificationOnly.setProperty("identification-only", "true");
        app.core().loadConfig(identificationOnly);
        app.server.addEnrollmentCode("kiosk", "KIOS-K001");
        app.server.authorizeApp("pim-tasks", "Tasks", "Tasks");

        // Holds either "enrolled" or the failure's Throwable, so the wait ends on either outcome
        // and the assert shows what went wrong.
        final AtomicReference<Object> result = new AtomicReference<>();
        app.core().enrollApplication("kiosk", "KIOS-K001".toCharArray(), new SenseSdk.SessionCallback() {
            public void onSuccess(SenseSdk.SenseServices services) { result.set("enrolled"); }
            public void onFailure(Throwable throwable) { result.set(throwable); }
            public void onSessionExpiry(Date date) { }
            public void onMessage(String message) { }
            public void onDone() { }
        });
        AppHarness.waitFor(() -> result.get() != null);
        assertEquals("enrolled", result.get());
        // Closing the session after enrollment leaves the device enrolled, and
        // ApplicationIdentificationActivity must then open a new session itself.
        app.core().closeSession();
        AppHarness.waitFor(() -> app.server.getSessionUsers().isEmpty());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void identifiedApplicationOpensTheSessionAndItsFirstComponent() throws Exception {
        final ApplicationIdentificationActivity screen = app.start(ApplicationIdentificationActivity.class,
                ApplicationIdentificationActivity.createIntent(RuntimeEnvironment.getApplication()));
        AppHarness.waitFor(() -> screen.isFinishing());
        assertTrue(app.core().isSessionValid());
        assertEquals("kiosk", app.core().getUserName());
        // pim-tasks is the application authorized in setUp, and its list screen is started next.
        assertEquals(TaskListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedApplicationIsOfferedARetry() throws Exception {
        // the server now identifies another package only
        app.server.allowApplication("ch.soltelin.other");
        ApplicationIdentificationActivity screen = app.start(ApplicationIdentificationActivity.class,
                ApplicationIdentificationActivity.createIntent(RuntimeEnvironment.getApplication()));
        AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both the message and the positive button's "try again" label come from string resources.
        assertEquals(screen.getString(R.string.sense_core_disallowed_application), shadowOf(dialog).getMessage().toString());
        assertEquals(screen.getString(R.string.sense_core_label_try_again), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // No session is opened, and the screen stays open so the retry can be used.
        assertFalse(app.core().isSessionValid());
        assertFalse(screen.isFinishing());
    }
}
