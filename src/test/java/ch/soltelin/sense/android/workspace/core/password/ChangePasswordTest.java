/*
 * Tests the change-password form from three entry points: the settings list with the old password,
 * a login the server marks as needing a new password, and an enrollment marked the same way. The
 * form itself checks that fields are filled and match, and leaves the old-password and policy
 * checks to the server. Each problem shows as an error on the field concerned. Every test starts
 * with alice enrolled with secret-1 and logged in, and reads the server's stored password to see
 * whether a change really happened.
 */
package ch.soltelin.sense.android.workspace.core.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.stub.AndroidKeyStoreStandIn;
import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.R;
import ch.soltelin.sense.android.workspace.core.activity.EnrollmentActivity;
import ch.soltelin.sense.android.workspace.core.activity.LoginActivity;
import ch.soltelin.sense.android.workspace.core.activity.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private AppHarness app;
    /**
     * The intent that enroll returned for alice. After a forced change at login, the form must
     * start the same component.
     */
    private Intent firstComponent;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreStandIn.install();
        app = new AppHarness();
        firstComponent = app.enroll("alice", "secret-1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The settings list entry of app-ref change-password opens the form, ready once the core service answers. */
    private ChangePasswordActivity openFromSettings() throws Exception {
        SettingsActivity settings = app.start(SettingsActivity.class, new Intent());
        ListView list = settings.findViewById(R.id.settings_list);
        String title = settings.getString(R.string.settings_changePasswordTitle);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        ChangePasswordActivity form = app.follow(settings, ChangePasswordActivity.class);
        AppHarness.waitFor(() -> form.findViewById(R.id.settings_buttonChangePassword).isEnabled());
        return form;
    }

    /**
     * Fills all three fields and clicks the button. In a forced change the old field is hidden, so
     * those tests type only the new fields.
     */
    private static void submit(Activity form, String old, String password, String confirm) {
        AppHarness.type(form, R.id.settings_oldPassword, old);
        AppHarness.type(form, R.id.settings_newPassword, password);
        AppHarness.type(form, R.id.settings_confirmNewPassword, confirm);
        AppHarness.click(form, R.id.settings_buttonChangePassword);
    }

    /**
     * Returns the error text on the given field, or null when the field shows none.
     */
    private static String error(Activity form, int field) {
        CharSequence error = ((EditText) form.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Waits only for the login screen to finish, which also happens when login hands over to the
     * change-password form.
     */
    private LoginActivity login(String password) throws Exception {
        LoginActivity login = app.start(LoginActivity.class, LoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        AppHarness.type(login, R.id.sense_editTextPassword, password);
        AppHarness.click(login, R.id.sense_buttonLogin);
        AppHarness.waitFor(login::isFinishing);
        return login;
    }

    @Test
    public void changedPasswordIsTheOneToLogInWith() throws Exception {
        ChangePasswordActivity form = openFromSettings();
        submit(form, "secret-1", "secret-2", "secret-2");
        AppHarness.waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.settings_passwordChanged), ShadowToast.getTextOfLatestToast());
        // The server now holds secret-2, and a fresh login with it opens a session.
        assertEquals("secret-2", app.server.getPassword("alice"));

        app.core().closeSession();
        login("secret-2");
        assertTrue(app.core().isSessionValid());
    }

    @Test
    public void changedPasswordUnlocksOfflineAccess() throws Exception {
        // Offline access is enabled for 3600 s before alice logs in again, so that login runs
        // under this policy.
        app.server.getPolicy().addProperty("offlineAccessEnabled", true);
        app.server.getPolicy().addProperty("offlineAccessValidity", 3600);
        app.core().closeSession();
        login("secret-1");
        ChangePasswordActivity form = openFromSettings();
        submit(form, "secret-1", "secret-2", "secret-2");
        AppHarness.waitFor(form::isFinishing);

        app.core().closeSession();
        // With no active network the next login can only succeed offline. It succeeds with the new
        // password, so the change also reached what offline access checks.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login("secret-2");
        assertTrue(app.core().isSessionValid());
        assertTrue(app.core().isSessionOffline());
    }

    @Test
    public void formChecksFilledAndMatchingFieldsBeforeAsking() throws Exception {
        ChangePasswordActivity form = openFromSettings();
        // An empty new password is refused on the new field, and a confirmation that differs is
        // refused on the confirm field. Neither reaches the server, which still holds secret-1
        // while the form stays open.
        submit(form, "secret-1", "", "secret-2");
        assertEquals(form.getString(R.string.settings_invalidInput), error(form, R.id.settings_newPassword));
        submit(form, "secret-1", "secret-2", "secret-3");
        assertEquals(form.getString(R.string.settings_passwordMismatch), error(form, R.id.settings_confirmNewPassword));
        assertFalse(form.isFinishing());
        assertEquals("secret-1", app.server.getPassword("alice"));
    }

    @Test
    public void serverRefusesWrongOldPasswordAndPolicyBreach() throws Exception {
        ChangePasswordActivity form = openFromSettings();
        submit(form, "wrong", "secret-2", "secret-2");
        // Server refusals arrive asynchronously, so the test waits for the field error instead of
        // reading it at once.
        AppHarness.waitFor(() -> error(form, R.id.settings_oldPassword) != null);
        assertEquals(form.getString(R.string.settings_wrongOldPassword), error(form, R.id.settings_oldPassword));

        // the stand-in's policy: the new password must differ from the old one
        submit(form, "secret-1", "secret-1", "secret-1");
        AppHarness.waitFor(() -> error(form, R.id.settings_newPassword) != null);
        assertEquals(form.getString(R.string.settings_invalidNewPassword), error(form, R.id.settings_newPassword));
        // After a refusal the button is enabled again and the password is unchanged, so the user
        // can retry.
        assertTrue(form.findViewById(R.id.settings_buttonChangePassword).isEnabled());
        assertEquals("secret-1", app.server.getPassword("alice"));
    }

    @Test
    public void loginDemandingNewPasswordSetsItAndOpensTheWorkspace() throws Exception {
        app.core().closeSession();
        // After requirePasswordChange, the next login leads to the change-password form instead of
        // opening the workspace.
        app.server.requirePasswordChange("alice");
        LoginActivity login = login("secret-1");

        ChangePasswordActivity form = app.follow(login, ChangePasswordActivity.class);
        AppHarness.waitFor(() -> form.findViewById(R.id.settings_buttonChangePassword).isEnabled());
        // In this mode the old-password field is gone, so only the new fields are typed.
        assertEquals(View.GONE, form.findViewById(R.id.settings_oldPassword).getVisibility());
        AppHarness.type(form, R.id.settings_newPassword, "secret-2");
        AppHarness.type(form, R.id.settings_confirmNewPassword, "secret-2");
        AppHarness.click(form, R.id.settings_buttonChangePassword);
        AppHarness.waitFor(form::isFinishing);

        assertEquals("secret-2", app.server.getPassword("alice"));
        assertTrue(app.core().isSessionValid());
        // Once the change is done, the form starts the same component that enrollment opened
        // first.
        assertEquals(firstComponent.getComponent(), shadowOf(form).getNextStartedActivity().getComponent());
    }

    @Test
    public void enrollmentDemandingNewPasswordSetsItAndEnrolls() throws Exception {
        // bob is a new user with his own enrollment code and a required change, so enrolling leads
        // to the form before anything else.
        app.server.addUser("bob", "pw-1");
        app.server.addEnrollmentCode("bob", "CODE-BOB");
        app.server.requirePasswordChange("bob");
        EnrollmentActivity enrollment = app.start(EnrollmentActivity.class, EnrollmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        AppHarness.type(enrollment, R.id.sense_editTextUsername, "bob");
        AppHarness.type(enrollment, R.id.sense_editTextPassword, "pw-1");
        AppHarness.type(enrollment, R.id.sense_editTextEnrollmentcode, "CODE-BOB");
        AppHarness.click(enrollment, R.id.sense_buttonEnroll);
        AppHarness.waitFor(enrollment::isFinishing);

        ChangePasswordActivity form = app.follow(enrollment, ChangePasswordActivity.class);
        AppHarness.waitFor(() -> form.findViewById(R.id.settings_buttonChangePassword).isEnabled());
        AppHarness.type(form, R.id.settings_newPassword, "pw-2");
        AppHarness.type(form, R.id.settings_confirmNewPassword, "pw-2");
        AppHarness.click(form, R.id.settings_buttonChangePassword);
        AppHarness.waitFor(form::isFinishing);

        // The change completes the enrollment: the server holds pw-2, bob is among the enrolled
        // users, and he is the user logged in.
        assertEquals("pw-2", app.server.getPassword("bob"));
        assertTrue(app.core().getEnrolledUsers().contains("bob"));
        assertEquals("bob", app.core().getUserName());
    }
}
