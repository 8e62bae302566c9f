/*
 * Tests fingerprint login end to end: turning it on in settings with the password, logging in and
 * unlocking a locked session with a finger, turning it off, and keeping it working after a
 * password change. The sensor is driven through Robolectric's FingerprintManager shadow, and setUp
 * prepares the device before the harness is built. The stored data for alice is read straight from
 * PreferenceFingerprintStorage, so tests can tell whether it exists and whether it changed.
 * Enrolling takes two steps: the password dialog from switchOn, then a finger on the sensor.
 */
package ch.soltelin.sense.android.workspace.core.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.stub.AndroidKeyStoreStandIn;
import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.PreferenceFingerprintStorage;
import ch.soltelin.sense.R;
import ch.soltelin.sense.android.workspace.core.activity.LoginActivity;
import ch.soltelin.sense.android.workspace.core.activity.SettingsActivity;
import ch.soltelin.sense.android.workspace.core.password.ChangePasswordActivity;

/** The fingerprint sensor is Robolectric's FingerprintManager; the device has a secure lock screen and encrypted storage. */
@RunWith(RobolectricTestRunner.class)
public class ManageFingerprintTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreStandIn.install();
        // Encrypted storage, a secure lock screen and a fingerprint sensor with one enrolled
        // finger are all set before AppHarness is created, so the app sees this device from its
        // first start.
        shadowOf((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
        app = new AppHarness();
        app.enroll("alice", "secret-1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Robolectric's shadow of the system FingerprintManager. Setting it changes the sensor state
     * the app sees.
     */
    private ShadowFingerprintManager sensor() {
        return Shadow.extract(context.getSystemService(FingerprintManager.class));
    }

    /** A finger on the sensor while the app's fingerprint dialog scans. */
    private void touchSensor(AppCompatActivity activity) throws Exception {
        // The finger is placed only once the fragment tagged fingerprintDialog exists, so the
        // success reaches a dialog that is already scanning.
        AppHarness.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("fingerprintDialog") != null);
        sensor().authenticationSucceeds();
        // The 1300 ms idle lets delayed work after the success run on the main looper before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    }

    private ManageFingerprintActivity openFromSettings() throws Exception {
        SettingsActivity settings = app.start(SettingsActivity.class, new Intent());
        ListView list = settings.findViewById(R.id.settings_list);
        // Finds the fingerprint entry by its title rather than its position in the list.
        for (int i = 0; i < list.getCount(); i++) {
            if (context.getString(R.string.settings_manageFingerprintTitle).equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        return app.follow(settings, ManageFingerprintActivity.class);
    }

    /** Turns fingerprint login on and confirms with the password. */
    private SwitchCompat switchOn(ManageFingerprintActivity screen, String password) throws Exception {
        SwitchCompat fingerprint = screen.findViewById(R.id.settings_manageFingerprintSwitch);
        // Clicking the switch opens a dialog whose view is the password field. The switch is
        // returned as it is, because its checked state depends later on the password check and the
        // sensor.
        fingerprint.performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(password);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return fingerprint;
    }

    private String storedData() {
        // Returns null when nothing is stored for alice.
        return new PreferenceFingerprintStorage(context, "alice").getData();
    }

    @Test
    public void enrolledFingerprintLogsIn() throws Exception {
        ManageFingerprintActivity screen = openFromSettings();
        SwitchCompat fingerprint = switchOn(screen, "secret-1");
        touchSensor(screen);
        assertTrue(fingerprint.isChecked());
        assertTrue(storedData() != null);

        app.core().closeSession();
        LoginActivity login = app.start(LoginActivity.class, LoginActivity.createIntent(context));
        // With data stored, the login screen scans for a finger instead of asking for the
        // password.
        touchSensor(login);
        AppHarness.waitFor(login::isFinishing);
        assertTrue(app.core().isSessionValid());
    }

    @Test
    public void wrongPasswordEnrollsNothingAndSwitchingOffForgets() throws Exception {
        ManageFingerprintActivity screen = openFromSettings();
        SwitchCompat fingerprint = switchOn(screen, "wrong");
        // A wrong password is refused only after an asynchronous check, so the test waits for the
        // toast. The switch stays off and nothing is enrolled.
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(context.getString(R.string.sense_core_authentication_exception), ShadowToast.getTextOfLatestToast());
        assertFalse(fingerprint.isChecked());

        switchOn(screen, "secret-1");
        touchSensor(screen);
        // A further click turns the switch off, and turning it off removes the stored data.
        fingerprint.performClick();
        assertFalse(fingerprint.isChecked());
        assertEquals(null, storedData());
    }

    @Test
    public void lockedSessionIsUnlockedWithFingerprint() throws Exception {
        // the user inactivity timer goes off
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // At this point the next scheduled alarm is the user inactivity timer, and firing it locks
        // the session without waiting.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        AppHarness.waitFor(() -> app.core().isSessionLocked());

        LoginActivity login = app.start(LoginActivity.class, LoginActivity.createIntent(context));
        touchSensor(login);
        AppHarness.waitFor(login::isFinishing);
        assertFalse(app.core().isSessionLocked());
        assertTrue(app.core().isSessionValid());
    }

    @Test
    public void passwordChangeReEncryptsTheFingerprintData() throws Exception {
        ManageFingerprintActivity screen = openFromSettings();
        switchOn(screen, "secret-1");
        touchSensor(screen);
        // The stored data is kept so it can be compared with the data after the password change.
        String enrolled = storedData();

        ChangePasswordActivity form = app.start(ChangePasswordActivity.class, new Intent());
        AppHarness.waitFor(() -> form.findViewById(R.id.settings_buttonChangePassword).isEnabled());
        AppHarness.type(form, R.id.settings_oldPassword, "secret-1");
        AppHarness.type(form, R.id.settings_newPassword, "secret-2");
        AppHarness.type(form, R.id.settings_confirmNewPassword, "secret-2");
        AppHarness.click(form, R.id.settings_buttonChangePassword);
        // Submitting the change also asks for a finger, and the stored data is written again, so
        // it differs from the enrolled copy.
        touchSensor(form);
        AppHarness.waitFor(form::isFinishing);
        assertFalse(enrolled.equals(storedData()));

        app.core().closeSession();
        LoginActivity login = app.start(LoginActivity.class, LoginActivity.createIntent(context));
        // The finger still opens a session after the change, with the rewritten data.
        touchSensor(login);
        AppHarness.waitFor(login::isFinishing);
        assertTrue(app.core().isSessionValid());
    }
}
