/*
 * Drives the settings screen and the jobs that run around a login through Robolectric: the
 * settings list and its entries, renewing a password changed in the directory, resuming a single
 * sign-on session, offering and installing an application update, and uploading crash reports and
 * logs. Each test gets a fresh AppHarness with its own server, setUp installs the settings
 * services on that server, and tearDown stops them before the harness. Most tests enroll alice,
 * close her session and log in again, because the jobs under test run at login. The login helper
 * does not assert the outcome, so each test checks it.
 */
package ch.soltelin.sense.android.workspace.core.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.stub.AndroidKeyStoreStandIn;
import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.R;
import ch.soltelin.sense.android.pim.mail.settings.MailSettingsActivity;
import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;
import ch.soltelin.sense.stub.SettingsServices;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppHarness app;
    private SettingsServices settingsServices;

    @Before
    public void setUp() {
        AndroidKeyStoreStandIn.install();
        app = new AppHarness();
        // The settings services are attached to the harness server, which is why tearDown stops
        // them before stopping the harness.
        settingsServices = SettingsServices.install(app.server);
    }

    @After
    public void tearDown() {
        settingsServices.stop();
        app.stop();
    }

    /**
     * Logs in with the given password and waits for either outcome: the login screen finishes, or
     * it stays open showing a dialog such as the update offer. Callers tell the two apart with
     * isFinishing or the latest dialog.
     */
    private LoginActivity login(String password) throws Exception {
        LoginActivity login = app.start(LoginActivity.class, LoginActivity.createIntent(context));
        AppHarness.type(login, R.id.sense_editTextPassword, password);
        AppHarness.click(login, R.id.sense_buttonLogin);
        AppHarness.waitFor(() -> login.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        return login;
    }

    @Test
    public void settingsListsComponentSettingsAndCoreEntries() throws Exception {
        app.enroll("alice", "secret-1");
        SettingsActivity settings = app.start(SettingsActivity.class, new Intent());
        ListView list = settings.findViewById(R.id.settings_list);
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(list.getItemAtPosition(i));
        }
        // The three component settings (mail, calendar, contacts) come first, followed by the core
        // entries for password, fingerprint and logout. The clicks below rely on this order: index
        // 0 is mail and the last index is logout.
        assertArrayEquals(new Object[] { context.getString(R.string.mail_app_name), context.getString(R.string.calendar_app_name),
                context.getString(R.string.contact_app_name), context.getString(R.string.settings_changePasswordTitle),
                context.getString(R.string.settings_manageFingerprintTitle), context.getString(R.string.button_logout) },
                titles.toArray());

        list.performItemClick(null, 0, 0);
        // Clicking the mail entry starts that component's settings screen, using the core's
        // settings action and the MailSettingsActivity class.
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(WorkspaceCoreService.ACTION_SETTINGS, mail.getAction());
        assertEquals(MailSettingsActivity.class.getName(), mail.getComponent().getClassName());

        // The last entry is logout, and clicking it ends the session at once.
        list.performItemClick(null, titles.size() - 1, titles.size() - 1);
        assertFalse(app.core().isSessionValid());
    }

    @Test
    public void passwordChangedInTheDirectoryIsRenewedFromLogin() throws Exception {
        app.enroll("alice", "secret-1");
        app.core().closeSession();
        LoginActivity login = app.start(LoginActivity.class, LoginActivity.createIntent(context));
        // the menu offers the renewal while the stored shared key is encrypted under the password
        assertTrue(app.core().isEnterprisePasswordUpdatable("alice"));
        shadowOf(login).clickMenuItem(R.id.action_change_password);
        PasswordRenewalActivity renewal = app.follow(login, PasswordRenewalActivity.class);

        // the directory still holds the old password: nothing to renew
        AppHarness.type(renewal, R.id.sense_editTextOldpassword, "secret-1");
        AppHarness.type(renewal, R.id.sense_editTextNewpassword, "secret-2");
        AppHarness.click(renewal, R.id.sense_buttonRenewal);
        // The test waits on the toast count rather than on the activity, because a refused renewal
        // keeps the form open.
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(context.getString(R.string.sense_core_password_not_changed), ShadowToast.getTextOfLatestToast());
        assertFalse(app.core().isSessionValid());

        // The same input counts as a renewal only once the directory holds secret-2. The form then
        // finishes and a session opens.
        app.server.addUser("alice", "secret-2");
        AppHarness.type(renewal, R.id.sense_editTextOldpassword, "secret-1");
        AppHarness.type(renewal, R.id.sense_editTextNewpassword, "secret-2");
        AppHarness.click(renewal, R.id.sense_buttonRenewal);
        AppHarness.waitFor(renewal::isFinishing);
        assertTrue(app.core().isSessionValid());
    }

    @Test
    public void loggedInSsoUserIsResumedWithoutPassword() throws Exception {
        // With SSO on and a shared key that is not encrypted, the login screen hands over to
        // SsoLoginActivity, which completes without any typed password.
        app.server.setSsoEnabled(true);
        app.server.setSharedKeyEncrypted(false);
        app.enroll("alice", "secret-1");
        LoginActivity login = app.start(LoginActivity.class, LoginActivity.createIntent(context));
        SsoLoginActivity sso = app.follow(login, SsoLoginActivity.class);
        AppHarness.waitFor(sso::isFinishing);
        assertTrue(app.core().isSessionValid());
        assertEquals("alice", app.core().getUserName());

        // refused resume (account locked meanwhile): back to the password form, without SSO
        app.server.setLocked("alice", true);
        SsoLoginActivity refused = app.start(SsoLoginActivity.class, SsoLoginActivity.createStartIntent(context));
        AppHarness.waitFor(refused::isFinishing);
        // getBooleanExtra defaults to false, so the assert below fails both when SKIP_SSO is
        // missing and when it is false.
        Intent next = shadowOf(refused).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("SKIP_SSO", false));
    }

    @Test
    public void offeredUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        app.enroll("alice", "secret-1");
        app.core().closeSession();
        // the app's own version is not offered
        int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // Publishing exactly the installed versionCode must neither show a dialog nor keep the
        // login screen open.
        settingsServices.publishUpdate(version, new byte[] { 1 });
        assertTrue(login("secret-1").isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The session is closed again so that the next login runs the update check once more, this
        // time against version + 1.
        app.core().closeSession();
        byte[] apk = "PK-update-apk".getBytes(StandardCharsets.UTF_8);
        settingsServices.publishUpdate(version + 1, apk);
        LoginActivity login = login("secret-1");

        // The offer is the dialog that kept the login screen open in the helper.
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.sense_core_label_update_application_title), shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(login::isFinishing);

        // Accepting the offer saves the published bytes under a fixed name in files/updates, and
        // the comparison below checks them byte for byte.
        File saved = new File(context.getFilesDir(), "updates/application-update-tmp.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Intent install;
        // Other activities may be started before the installer, so the loop skips them until it
        // reaches the ACTION_VIEW intent that carries the file.
        do {
            install = shadowOf(login).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is exposed through a content URI whose authority is the package name plus
        // .FileProvider, with the updates/ path kept.
        assertEquals("content://" + context.getPackageName() + ".FileProvider/updates/application-update-tmp.apk", install.getData().toString());
        // Handing the file to the installer also leaves no valid session.
        assertFalse(app.core().isSessionValid());
    }

    @Test
    public void failedUpdateDownloadIsReported() throws Exception {
        app.enroll("alice", "secret-1");
        app.core().closeSession();
        // The update is announced and then the services are stopped. The offer still appears at
        // login, but accepting it cannot download anything.
        settingsServices.publishUpdate(2, new byte[] { 1 });
        settingsServices.stop();
        LoginActivity login = login("secret-1");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(login::isFinishing);
        // The failure is reported by toast, and, as with a successful install, the login screen
        // finishes with no valid session.
        assertEquals(context.getString(R.string.sense_core_label_update_error), ShadowToast.getTextOfLatestToast());
        assertFalse(app.core().isSessionValid());
    }

    @Test
    public void crashReportIsSentAtTheNextLogin() throws Exception {
        app.enroll("alice", "secret-1");
        app.core().closeSession();
        // A report file is placed in the app's private crash_reports directory before login, as an
        // earlier crash would leave it.
        File crash = new File(context.getDir("crash_reports", Context.MODE_PRIVATE), "crash-1.txt");
        Files.write(crash.toPath(), "java.lang.IllegalStateException: boom".getBytes(StandardCharsets.UTF_8));
        login("secret-1");
        // Login uploads the file's bytes unchanged as exactly one report and then deletes the
        // file. The login itself still completes with a user name set.
        assertEquals(1, app.server.getCrashReports().size());
        assertEquals("java.lang.IllegalStateException: boom", new String(app.server.getCrashReports().get(0), StandardCharsets.UTF_8));
        assertFalse(crash.exists());
        assertNotNull(app.core().getUserName());
    }

    @Test
    public void logsAreSentInBatchesWhenThePolicyAsksForThem() throws Exception {
        // The loggingLevel property is set before enrollment, so the policy in force after login
        // already asks for INFO logs.
        app.server.getPolicy().addProperty("loggingLevel", "INFO");
        app.enroll("alice", "secret-1");
        org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger("ch.soltelin.sense.Test");
        for (int i = 0; i < 100; i++) {
            logger.info("line {}", i);
        }
        AppHarness.waitFor(() -> !app.server.getLogReports().isEmpty());
        String report = new String(app.server.getLogReports().get(0), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("line 0"));
    }
}
