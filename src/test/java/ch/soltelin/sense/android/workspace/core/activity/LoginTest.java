/*
 * Tests login after logout. Each test starts with alice enrolled and logged in. logoutAndStart
 * logs out through the settings list's last entry, waits for the server session to end, and
 * follows the launcher to the login screen. The tests check that the right password reopens the
 * session and starts MainActivity, that five wrong passwords lock the account so even the right
 * one is then refused, and that offline login under a three-attempt policy still accepts the right
 * password on the third attempt.
 */
package ch.soltelin.sense.android.workspace.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.R;
import ch.soltelin.sense.android.pim.mail.ui.MainActivity;
import ch.soltelin.sense.stub.AndroidKeyStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        app.enroll("alice", "secret-1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Closes the session as the settings' logout entry does; the next start opens the login screen. */
    private LoginActivity logoutAndStart() throws Exception {
        // Logout is the adapter's last item; the label assert runs before the click, so a
        // reordered list fails here instead of clicking the wrong entry.
        SettingsActivity settings = app.start(SettingsActivity.class, new Intent());
        ListView list = settings.findViewById(R.id.settings_list);
        int logout = list.getAdapter().getCount() - 1;
        assertEquals(settings.getString(R.string.button_logout), list.getAdapter().getItem(logout));
        // The view, position and id passed are all the logout index.
        list.performItemClick(list.getChildAt(logout), logout, logout);
        assertFalse(app.core().isSessionValid());
        AppHarness.waitFor(() -> app.server.getSessionUsers().isEmpty());
        LauncherActivity launcher = app.start(LauncherActivity.class, new Intent());
        // follow picks up the LoginActivity the launcher starts when there is no session.
        return app.follow(launcher, LoginActivity.class);
    }

    @Test
    public void logoutEndsTheServerSessionAndLoginOpensANewOne() throws Exception {
        final LoginActivity login = logoutAndStart();
        assertEquals(login.getString(R.string.sense_core_label_loginactivity), login.getSupportActionBar().getTitle().toString());
        // With an empty password the login button is disabled.
        assertFalse(login.findViewById(R.id.sense_buttonLogin).isEnabled());
        AppHarness.type(login, R.id.sense_editTextPassword, "secret-1");
        AppHarness.click(login, R.id.sense_buttonLogin);
        AppHarness.waitFor(() -> login.isFinishing());
        assertTrue(app.core().isSessionValid());
        assertTrue(app.server.getSessionUsers().contains("alice"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordsAreRefusedUntilTheAccountLocks() throws Exception {
        final LoginActivity login = logoutAndStart();
        // Each failure shows one toast, so the count equals the attempt number: attempts 1 to 4
        // give the authentication message and attempt 5 the account message.
        for (int attempt = 1; attempt <= 5; attempt++) {
            final int shown = attempt;
            AppHarness.type(login, R.id.sense_editTextPassword, "wrong");
            AppHarness.click(login, R.id.sense_buttonLogin);
            AppHarness.waitFor(() -> ShadowToast.shownToastCount() == shown);
            assertEquals(login.getString(attempt < 5 ? R.string.sense_core_authentication_exception : R.string.sense_core_account_exception),
                    ShadowToast.getTextOfLatestToast());
        }
        assertTrue(app.server.isLocked("alice"));
        AppHarness.type(login, R.id.sense_editTextPassword, "secret-1");
        AppHarness.click(login, R.id.sense_buttonLogin);
        // The right password now gives a sixth toast with the account message, and no session
        // opens.
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() == 6);
        assertEquals(login.getString(R.string.sense_core_account_exception), ShadowToast.getTextOfLatestToast());
        assertFalse(app.core().isSessionValid());
        assertFalse(login.isFinishing());
    }

    @Test
    public void offlineLoginChecksTheKeyOnEachAllowedAttempt() throws Exception {
        AndroidKeyStoreStandIn.install();
        // The policy is changed before alice logs in online again: offline access on, validity
        // 3600 and at most three attempts.
        app.server.getPolicy().addProperty("offlineAccessEnabled", true);
        app.server.getPolicy().addProperty("offlineAccessValidity", 3600);
        app.server.getPolicy().addProperty("maximumAuthenticationAttempts", 3);
        LoginActivity online = logoutAndStart();
        AppHarness.type(online, R.id.sense_editTextPassword, "secret-1");
        AppHarness.click(online, R.id.sense_buttonLogin);
        AppHarness.waitFor(online::isFinishing);

        // The session is closed and the active network removed, so the next login has no network.
        app.core().closeSession();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final LoginActivity login = app.start(LoginActivity.class, LoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        // Two wrong attempts, each confirmed by its own toast, use two of the three allowed
        // attempts.
        for (int attempt = 1; attempt <= 2; attempt++) {
            final int shown = attempt;
            AppHarness.type(login, R.id.sense_editTextPassword, "wrong");
            AppHarness.click(login, R.id.sense_buttonLogin);
            AppHarness.waitFor(() -> ShadowToast.shownToastCount() == shown);
        }
        // the third attempt of three is still checked
        AppHarness.type(login, R.id.sense_editTextPassword, "secret-1");
        AppHarness.click(login, R.id.sense_buttonLogin);
        // Waiting for either finishing or a third toast ends the wait even if the third attempt is
        // refused, and the asserts then report it.
        AppHarness.waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() == 3);
        assertTrue(app.core().isSessionValid());
        assertTrue(app.core().isSessionOffline());
    }
}
