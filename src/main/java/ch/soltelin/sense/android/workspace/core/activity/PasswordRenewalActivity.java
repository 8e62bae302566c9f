/*
 * Lets the user change their password: it shows a form with the old password, the new password and
 * the username taken from the start intent, and sends them through the inherited service. The
 * Renew button is enabled only while both password fields hold text, and typing, the keyboard
 * action and form resets all re-run the same check. A click locks the form, hides the keyboard,
 * shows the progress bar and calls changeEnterprisePassword with this activity as the callback.
 * onFailure unlocks and clears the form, except for LocationNotAvailableException, which shows the
 * success message and opens the login screen. onSuccess clears stored fingerprint data before the
 * base class takes over.
 */
package ch.soltelin.sense.android.workspace.core.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.ErrorMessages;
import ch.soltelin.sense.FingerprintAuthenticator;
import ch.soltelin.sense.LocationNotAvailableException;
import ch.soltelin.sense.PreferenceFingerprintStorage;
import ch.soltelin.sense.WorkspaceResourceIds;
import ch.soltelin.sense.BaseCoreActivity;
import ch.soltelin.sense.SenseSdk;

/**
 * Activity for enabling users to renew their passwords from within the app.
 */
public class PasswordRenewalActivity extends BaseCoreActivity implements TextWatcher {

    private EditText oldPasswordField;
    private EditText newPasswordField;
    private Button renewalButton;
    /**
     * Holds the "USERNAME" extra from the start intent, and its text is also the username sent
     * with the renewal request.
     */
    private TextView usernameView;

    private ProgressBar progressBar;

    /**
     * Builds an explicit intent for this class in the caller's package. NEW_TASK allows a start
     * from a non-activity context. The intent carries no "USERNAME" extra, so a caller that wants
     * a username shown and sent must add it.
     */
    public static Intent createStartIntent(Context context) {
        ComponentName comp = new ComponentName(context.getPackageName(), PasswordRenewalActivity.class.getCanonicalName());
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(comp);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WorkspaceResourceIds.layout.sense_activity_passwordrenewal);

        Toolbar bar = (Toolbar) findViewById(WorkspaceResourceIds.id.sense_toolbar);
        setToolbar(bar);

        // Runs straight after the layout is set, so every view lookup in continueToTarget finds
        // the views of this layout.
        continueToTarget();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(WorkspaceResourceIds.menu.sense_ab_menu_change_password, menu);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes, which returns to whatever activity lies below in the task.
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            finish();
            return true;
        } else if (item.getItemId() == WorkspaceResourceIds.id.action_change_password_help) {
            // The help entry opens a one-button dialog and consumes the selection.
            new AlertDialog.Builder(this)
                .setTitle(getString(WorkspaceResourceIds.string.button_help))
                .setMessage(WorkspaceResourceIds.string.message_change_password_help)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Connects the views, sets the initial button state and registers the listeners. It must run
     * after setContentView, because the listeners use the fields it assigns.
     */
    private void continueToTarget() {
        setTitle(getString(WorkspaceResourceIds.string.sense_core_label_passwordrenewalactivity));

        oldPasswordField = findViewById(WorkspaceResourceIds.id.sense_editTextOldpassword);
        newPasswordField = findViewById(WorkspaceResourceIds.id.sense_editTextNewpassword);
        renewalButton = findViewById(WorkspaceResourceIds.id.sense_buttonRenewal);

        // Resetting the typeface keeps both fields in the default font, while the transformation
        // method masks the typed characters.
        oldPasswordField.setTypeface(Typeface.DEFAULT);
        oldPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        oldPasswordField.requestFocus();

        newPasswordField.setTypeface(Typeface.DEFAULT);
        newPasswordField.setTransformationMethod(new PasswordTransformationMethod());

        progressBar = findViewById(WorkspaceResourceIds.id.sense_progressBar);
        progressBar.setVisibility(View.INVISIBLE);

        usernameView = findViewById(WorkspaceResourceIds.id.sense_textviewUsernameRenewal);
        usernameView.setText(getIntent().getStringExtra("USERNAME"));

        // Both fields are normally empty at this point, so the button starts out disabled.
        updateRenewalButton();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(oldPasswordField, InputMethodManager.SHOW_IMPLICIT);

        // Any editor action on the new-password field submits only when both fields are filled. It
        // always returns true, so the keyboard's default action never runs, even when nothing is
        // submitted.
        newPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action_id, KeyEvent event) {
                if (areFieldsFilled()) {
                    renewalButton.performClick();
                }
                return true;
            }
        });

        // Both fields share this activity as their watcher, so a change in either one re-checks
        // the button.
        oldPasswordField.addTextChangedListener(this);
        newPasswordField.addTextChangedListener(this);

        renewalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking the form first disables the button, so a second tap cannot send the
                // request twice while it is in flight.
                setFormEnabled(false);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                progressBar.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(renewalButton.getWindowToken(), 0);
                requestLocationPermissionNow();
            }
        });
    }

    private void requestLocationPermissionNow() {
        renewalButton.setEnabled(false);
        // Sends the displayed username and both passwords as char arrays. The result arrives at
        // onSuccess or onFailure on this activity.
        service.changeEnterprisePassword(usernameView.getText().toString(), oldPasswordField.getText().toString().toCharArray(), newPasswordField.getText().toString().toCharArray(), this);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Re-enables the form, then clears both fields. Clearing fires onTextChanged, which
        // disables the button again until both fields are refilled.
        setFormEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        oldPasswordField.setText("");
        newPasswordField.setText("");
        oldPasswordField.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(oldPasswordField, InputMethodManager.SHOW_IMPLICIT);

        // This exception type takes the success path: it shows the renewal-successful message,
        // opens the login screen and ends this activity.
        if (throwable instanceof LocationNotAvailableException) {
            //Inform the user via a toast
            Toast.makeText(this, getString(WorkspaceResourceIds.string.sense_core_info_passwordrenewalsuccessful), Toast.LENGTH_LONG).show();

            //Continue to login screen, so the user can log in with the new credentials
            Intent intent = LoginActivity.createIntent(this);
            startActivity(intent);
            finish();

        } else {
            // Every other failure shows a message derived from the throwable and leaves the
            // cleared form open for another try.
            Toast.makeText(this, ErrorMessages.getErrorMessage(getApplicationContext(), throwable), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(SenseSdk.SenseServices o) {
        progressBar.setVisibility(View.INVISIBLE);

        // Clears the fingerprint data stored under the service's current user name, before the
        // base class handles the success.
        FingerprintAuthenticator fp = new FingerprintAuthenticator.Builder()
            .setStorage(new PreferenceFingerprintStorage(service, service.getUserName()))
            .build();
        fp.clearFingerprintData();

        super.onSuccess(o);
    }

    /**
     * Runs at setup and on every text change. It is the only place that ties the button state to
     * the field contents.
     */
    private void updateRenewalButton() {
        if (areFieldsFilled()) {
            renewalButton.setEnabled(true);
        } else {
            renewalButton.setEnabled(false);
        }
    }

    /**
     * Only checks for a length above zero, so a single space counts as filled. For example, " "
     * and "x" would enable the button.
     */
    private boolean areFieldsFilled() {
        boolean oldPasswordFilled = oldPasswordField.getText().toString().length() > 0;
        boolean newPasswordFilled = newPasswordField.getText().toString().length() > 0;
        return oldPasswordFilled && newPasswordFilled;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateRenewalButton();
    }

    /**
     * invalidateOptionsMenu makes the menu be recreated, so onCreateOptionsMenu runs again after
     * each lock or unlock.
     */
    private void setFormEnabled(boolean enabled) {
        oldPasswordField.setEnabled(enabled);
        newPasswordField.setEnabled(enabled);
        renewalButton.setEnabled(enabled);
        invalidateOptionsMenu();
    }

    /**
     * Required by TextWatcher and left empty; only onTextChanged does work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
