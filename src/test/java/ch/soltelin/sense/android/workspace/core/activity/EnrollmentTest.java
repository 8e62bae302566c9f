/*
 * Tests enrollment against the harness server. The first test enrolls alice through the harness
 * and checks the server's device list, the enrolled users, the user name, the first service
 * endpoint and MainActivity as the first component. The second puts an enrollment code in the app
 * restrictions, which hides the code field and lets username and password alone enable the button.
 * The third shows that the button stays disabled without a code, and that a wrong code or a wrong
 * password each give the authentication toast, keep the form open and enroll no device.
 */
package ch.soltelin.sense.android.workspace.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SenseConfig;
import ch.soltelin.sense.android.pim.mail.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class EnrollmentTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void enrollingOpensTheSessionAndTheFirstComponent() throws Exception {
        // enroll returns the intent of the first component that starts after enrollment.
        Intent first = app.enroll("alice", "secret-1");
        assertEquals(1, app.server.getEnrolledDevices("alice").size());
        assertTrue(app.core().getEnrolledUsers().contains("alice"));
        assertEquals("alice", app.core().getUserName());
        // The first service endpoint the core received must be the server's service URL.
        assertEquals(app.server.getServiceUrl(), app.core().getServerInfo().getServiceEndpoints().get(0).getUrl().toString());
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
    }

    @Test
    public void enrollmentCodeFromTheAppRestrictionsNeedsNoTyping() throws Exception {
        // The form is driven directly here instead of through app.enroll, so the test sets the
        // server URL and the server's user and code itself.
        new SenseConfig(RuntimeEnvironment.getApplication()).setServerUrl(app.server.getHostName());
        app.server.authorizeApp("pim-mails", "Mail", "Mail");
        app.server.addUser("bob", "right");
        app.server.addEnrollmentCode("bob", "AAAA-BBBB");
        // The code goes under the "enrollment-code" key of the RestrictionsManager bundle before
        // the screen is started.
        Bundle restrictions = new Bundle();
        restrictions.putString("enrollment-code", "AAAA-BBBB");
        shadowOf((RestrictionsManager) RuntimeEnvironment.getApplication().getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(restrictions);
        final EnrollmentActivity screen = app.start(EnrollmentActivity.class, EnrollmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        // With the code supplied by the restrictions, the code field is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.sense_editTextEnrollmentcode).getVisibility());
        AppHarness.type(screen, R.id.sense_editTextUsername, "bob");
        AppHarness.type(screen, R.id.sense_editTextPassword, "right");
        assertTrue(screen.findViewById(R.id.sense_buttonEnroll).isEnabled());

        AppHarness.click(screen, R.id.sense_buttonEnroll);
        // Waits for both the valid session and a started activity.
        AppHarness.waitFor(() -> app.core().isSessionValid() && shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(1, app.server.getEnrolledDevices("bob").size());
        assertEquals("bob", app.core().getUserName());
    }

    @Test
    public void wrongCodeWrongPasswordAndEmptyFieldsKeepTheFormOpen() throws Exception {
        new SenseConfig(RuntimeEnvironment.getApplication()).setServerUrl(app.server.getHostName());
        app.server.addUser("bob", "right");
        app.server.addEnrollmentCode("bob", "AAAA-BBBB");
        final EnrollmentActivity screen = app.start(EnrollmentActivity.class, EnrollmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        AppHarness.type(screen, R.id.sense_editTextUsername, "bob");
        AppHarness.type(screen, R.id.sense_editTextPassword, "right");
        // Without restrictions the code field is empty, so username and password alone leave the
        // button disabled.
        assertFalse(screen.findViewById(R.id.sense_buttonEnroll).isEnabled());

        AppHarness.type(screen, R.id.sense_editTextEnrollmentcode, "AAAA-CCCC");
        AppHarness.click(screen, R.id.sense_buttonEnroll);
        // The toast count accumulates across attempts: 1 after the wrong code, 2 after the wrong
        // password at 398.
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(screen.getString(R.string.sense_core_authentication_exception), ShadowToast.getTextOfLatestToast());

        AppHarness.type(screen, R.id.sense_editTextPassword, "wrong");
        AppHarness.type(screen, R.id.sense_editTextEnrollmentcode, "AAAA-BBBB");
        AppHarness.click(screen, R.id.sense_buttonEnroll);
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(screen.getString(R.string.sense_core_authentication_exception), ShadowToast.getTextOfLatestToast());
        // After the failed attempt the code field is emptied.
        assertEquals("", ((EditText) screen.findViewById(R.id.sense_editTextEnrollmentcode)).getText().toString());
        assertFalse(screen.isFinishing());
        // No activity is started and no device is enrolled on the server.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(app.server.getEnrolledDevices("bob").isEmpty());
    }
}
