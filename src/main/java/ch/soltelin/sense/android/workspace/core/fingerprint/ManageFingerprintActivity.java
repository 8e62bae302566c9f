/*
 * Keeps a settings switch in step with whether a fingerprint key exists for the signed-in user,
 * and turns changes of the switch into enrollment or removal. Turning it on opens a password
 * dialog whose OK starts ConfirmPasswordTask. The task checks the password with the server off the
 * main thread and, on success, builds an ENCRYPT-mode FingerprintAuthenticator holding that
 * password and starts its scan. The authenticator's encrypted and cancel callbacks only move the
 * switch, and the switch listener compares each new state with isKeyAvailable, so these
 * programmatic moves trigger nothing further. Turning it off clears the stored fingerprint data at
 * once.
 */
package ch.soltelin.sense.android.workspace.core.fingerprint;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.DeviceSecurity;
import ch.soltelin.sense.ErrorMessages;
import ch.soltelin.sense.FingerprintAuthenticator;
import ch.soltelin.sense.PreferenceFingerprintStorage;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SenseException2;
import ch.soltelin.sense.ToolbarActivity;
import ch.soltelin.sense.android.application.SenseWorkspaceApplication;
import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings screen of the app-ref manage-fingerprint. Switching fingerprint login on asks for the
 * password, confirms it with the server and encrypts it under a new fingerprint key (ENCRYPT
 * mode); LoginActivity then decrypts it with a scan. Switching it off clears the key and data.
 */
public class ManageFingerprintActivity extends ToolbarActivity {

    private final Logger logger = LoggerFactory.getLogger(ManageFingerprintActivity.class);

    /**
     * Set once in onCreate. createAuthenticator reads the user name from it and
     * ConfirmPasswordTask calls the server through it.
     */
    private WorkspaceCoreService workspaceService;
    private SwitchCompat fingerprintSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_fingerprint);
        setToolbar((Toolbar) findViewById(R.id.sense_toolbar));
        setTitle(getString(R.string.settings_manageFingerprintTitle));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registers the activity with ClientRegistry. The matching unbind is in onDestroy, which
        // also runs after the early finish below.
        ClientRegistry.bind(this);
        try {
            // If the application cannot supply the core service, the screen closes before the
            // switch is wired, so no listener can reach a null service.
            workspaceService = ((SenseWorkspaceApplication) getApplication()).getWorkspaceCoreService();
        } catch (SenseException2 e) {
            logger.error("Invalid state, closing activity", e);
            finish();
            return;
        }

        // Fingerprint data is kept only on a secure device (as LoginActivity requires).
        findViewById(R.id.fingerprint_container).setVisibility(DeviceSecurity.isDeviceSecure(this) ? View.VISIBLE : View.GONE);
        fingerprintSwitch = (SwitchCompat) findViewById(R.id.settings_manageFingerprintSwitch);
        // A null password is enough here, because this authenticator is only asked whether a key
        // exists for the user.
        fingerprintSwitch.setChecked(createAuthenticator(null).isKeyAvailable());
        // Taps by the user reach this listener, and so do the setChecked calls made by the
        // authenticator callbacks, the password dialog and ConfirmPasswordTask.
        fingerprintSwitch.setOnCheckedChangeListener((button, checked) -> {
            FingerprintAuthenticator authenticator = createAuthenticator(null);
            // Set back by the code after a cancelled enrollment: nothing to do.
            if (checked == authenticator.isKeyAvailable()) {
                return;
            }
            // Enrollment goes on asynchronously through the password dialog. The switch stays
            // checked until a callback or an error sets it back.
            if (checked) {
                askPassword();
            } else {
                // Removal needs no password, so the authenticator built with null is used
                // directly.
                authenticator.clearFingerprintData();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClientRegistry.unbind(this);
    }

    /**
     * Builds a new authenticator on each call, with storage keyed by the user name and holding the
     * given password, which is null when the authenticator is only used to query or clear. The
     * encrypted listener turns the switch on, the cancel listener turns it off, and the dialog's
     * checkbox is disabled.
     */
    private FingerprintAuthenticator createAuthenticator(String password) {
        return new FingerprintAuthenticator.Builder()
                .setTitle(getString(R.string.fingerprint_dialog_enrollment_title))
                .setDescription(getString(R.string.fingerprint_enrollment_description))
                .setButtonText(getString(R.string.fingerprint_dialog_enrollment_cancel))
                .setCheckboxEnabled(false)
                .setStorage(new PreferenceFingerprintStorage(this, workspaceService.getUserName(), password))
                .setMode(FingerprintAuthenticator.Mode.ENCRYPT)
                .setEncryptedListener(() -> fingerprintSwitch.setChecked(true))
                .setCancelListener(() -> fingerprintSwitch.setChecked(false))
                .build();
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch, so it closes through OK or
     * Cancel. OK sends the typed text, even an empty one, to ConfirmPasswordTask, and Cancel turns
     * the switch back off.
     */
    private void askPassword() {
        final EditText passwordField = new EditText(this);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.fingerprint_enter_password))
                .setView(passwordField)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> new ConfirmPasswordTask().execute(passwordField.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> fingerprintSwitch.setChecked(false))
                .show();
    }

    /**
     * Confirms the password with the server (PasswordService.validatePassword), then starts the
     * enrollment scan that encrypts it.
     */
    private class ConfirmPasswordTask extends AsyncTask<String, Void, Throwable> {

        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask makes the background
         * write visible on the main thread.
         */
        private String password;

        @Override
        protected Throwable doInBackground(String... passwords) {
            // Only the first argument is used; execute is called with exactly one string.
            password = passwords[0];
            try {
                // Any exception is returned rather than thrown, so onPostExecute, which runs on
                // the main thread, can report it. A null result means the server accepted the
                // password.
                workspaceService.getSenseServices().validatePassword(password.toCharArray());
                return null;
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Throwable error) {
            // On a rejected password or a failed call, the error is logged and shown as a toast,
            // and then the switch goes back off.
            if (error != null) {
                logger.error("Password not confirmed", error);
                Toast.makeText(ManageFingerprintActivity.this, ErrorMessages.getErrorMessage(ManageFingerprintActivity.this, error), Toast.LENGTH_LONG).show();
                fingerprintSwitch.setChecked(false);
                return;
            }
            // A fresh authenticator carries the confirmed password into its storage. The scan
            // starts only when initCipher reports the cipher as ready.
            FingerprintAuthenticator authenticator = createAuthenticator(password);
            if (authenticator.initCipher()) {
                authenticator.authenticate(getSupportFragmentManager());
            }
        }
    }
}
