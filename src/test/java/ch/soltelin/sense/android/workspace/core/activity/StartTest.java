/*
 * Covers the app's first start. With no server saved, the launcher finishes at once and leads to
 * the host name form, which saves the server URL only when the address answers and then moves on
 * to enrollment. A last test shows that a user name from managed app restrictions that differs
 * from the enrolled user also sends the launcher to enrollment.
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
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Reads the saved server URL straight from the core preference file. Null means nothing has
     * been saved yet.
     */
    private static String savedServerUrl() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("ch.soltelin.sense.android.core.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .getString("SERVER_URL", null);
    }

    /**
     * On a fresh install the launcher must finish immediately and lead to HostnameConfigActivity.
     */
    private HostnameConfigActivity freshStart() {
        LauncherActivity launcher = app.start(LauncherActivity.class, new Intent());
        assertTrue(launcher.isFinishing());
        return app.follow(launcher, HostnameConfigActivity.class);
    }

    @Test
    public void freshInstallAsksForTheServerAddress() {
        HostnameConfigActivity screen = freshStart();
        // The configure button starts disabled while the host field is empty.
        assertFalse(screen.findViewById(R.id.sense_buttonConfig).isEnabled());
        assertEquals(screen.getString(R.string.sense_core_label_hostnamectivity), screen.getTitle().toString());
    }

    @Test
    public void reachableAddressIsSavedAndLeadsToEnrollment() throws Exception {
        final HostnameConfigActivity screen = freshStart();
        // Typing the host name alone enables the button. The value saved afterwards is the
        // server's full URL, not the typed host.
        AppHarness.type(screen, R.id.sense_editTextHostname, app.server.getHostName());
        assertTrue(screen.findViewById(R.id.sense_buttonConfig).isEnabled());
        AppHarness.click(screen, R.id.sense_buttonConfig);
        AppHarness.waitFor(() -> screen.isFinishing());
        assertEquals(app.server.getUrl(), savedServerUrl());
        assertEquals(screen.getString(R.string.sense_core_info_hostnameconfigsuccessful), ShadowToast.getTextOfLatestToast());
        app.follow(screen, EnrollmentActivity.class);
    }

    @Test
    public void unreachableAddressKeepsTheFormOpen() throws Exception {
        final HostnameConfigActivity screen = freshStart();
        // The host name is read before app.stop() shuts the server down, so the typed address no
        // longer answers.
        String host = app.server.getHostName();
        app.stop();
        AppHarness.type(screen, R.id.sense_editTextHostname, host);
        AppHarness.click(screen, R.id.sense_buttonConfig);
        // Nothing finishes on failure, so the test waits for the toast instead.
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(screen.getString(R.string.sense_core_info_hostnameconfigunsuccessful), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.sense_editTextHostname).isEnabled());
        assertFalse(screen.isFinishing());
        // A failed check saves no URL and starts no other screen.
        assertNull(savedServerUrl());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anotherConfiguredUserLeadsToEnrollment() throws Exception {
        app.enroll("alice", "secret-1");
        app.core().closeSession();
        // Waits until both the server and the core have dropped the session, so the launcher below
        // finds no open session.
        AppHarness.waitFor(() -> app.server.getSessionUsers().isEmpty() && app.core().getSession() == null);
        // the closed session's expiry sends the workspace through the launcher first
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The restriction names bob while alice is the enrolled user, and this mismatch must route
        // the launcher to enrollment rather than to login.
        Bundle restrictions = new Bundle();
        restrictions.putString("username", "bob");
        shadowOf((RestrictionsManager) RuntimeEnvironment.getApplication().getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(restrictions);
        LauncherActivity launcher = app.start(LauncherActivity.class, new Intent());
        assertTrue(launcher.isFinishing());
        app.follow(launcher, EnrollmentActivity.class);
    }
}
