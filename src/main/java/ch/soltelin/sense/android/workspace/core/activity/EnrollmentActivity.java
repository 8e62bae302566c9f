/*
 * Once the base class reports the service ready, collects a login name, password and enrollment
 * code and enrolls either the user or the application with the service. Values found in the
 * configuration are not asked for: a configured user name switches to login mode with a fixed
 * name, and a configured enrollment code hides the code field; application enrollment also hides
 * the password. Every watched text change re-checks isFormValid to enable the button. The button
 * locks the form and starts enrollment with this activity as the callback, and onFailure unlocks
 * it and moves on to a password change, location handling, the login screen or a retry.
 */
package ch.soltelin.sense.android.workspace.core.activity;

import android.content.ComponentName;
import android.content.Context;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.AccessDeniedException2;
import ch.soltelin.sense.android.workspace.core.password.ChangePasswordActivity;
import ch.soltelin.sense.BaseCoreActivity;
import ch.soltelin.sense.ErrorMessages;
import ch.soltelin.sense.GroupedTextWatcher;
import ch.soltelin.sense.LocationNotAvailableException;
import ch.soltelin.sense.WorkspaceResourceIds;
import ch.soltelin.sense.SenseSdk;
import ch.soltelin.sense.StringUtils;
import ch.soltelin.sense.common.server.exception.PasswordChangeRequiredException;

/**
 * Enrollment activity. The user has to enter his login name, password and
 * enrollment code.
 *
 */
public class EnrollmentActivity extends BaseCoreActivity implements TextWatcher {
    private EditText usernameField, passwordField, enrollmentCodeField;
    private ProgressBar progressBar;
    private Button enrollButton;
    /**
     * Read by onCreateOptionsMenu to decide whether the up button is shown; set in onReady.
     */
    private boolean hasEnrolledUsers = false;

    public static Intent createIntent(Context context) {
        ComponentName comp = new ComponentName(context.getPackageName(), EnrollmentActivity.class.getCanonicalName());
        Intent intent = new Intent();
        // These flags clear any existing task, so enrollment starts as the root of a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setComponent(comp);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(WorkspaceResourceIds.layout.sense_activity_enrol);

        Toolbar toolbar = (Toolbar) findViewById(WorkspaceResourceIds.id.sense_toolbar);
        setToolbar(toolbar);
    }

    @Override
    public void onReady() {
        super.onReady();
        // Views are looked up in continueToTarget rather than onCreate, so they are bound only
        // after the service is ready.
        continueToTarget();

        hasEnrolledUsers = !service.getEnrolledUsers().isEmpty();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(WorkspaceResourceIds.menu.sense_ab_menu_login, menu);

        // We show the menu items possible in this activity only
        menu.findItem(WorkspaceResourceIds.id.action_enroll).setVisible(false);
        menu.findItem(WorkspaceResourceIds.id.action_change_password).setVisible(false);

        // Display 'up' button only if users are already enrolled
        getSupportActionBar().setDisplayHomeAsUpEnabled(hasEnrolledUsers);
        // Evaluated each time the menu is rebuilt, for example after setFormEnabled invalidates
        // it.
        getSupportActionBar().setHomeButtonEnabled(hasEnrolledUsers);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();

            return true;
        }

        if (id == WorkspaceResourceIds.id.action_about) {
            showAboutDialog();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clear the entered credentials
        passwordField.setText("");
        enrollmentCodeField.setText("");
    }

    private void continueToTarget() {
        usernameField = (EditText) findViewById(WorkspaceResourceIds.id.sense_editTextUsername);
        passwordField = (EditText) findViewById(WorkspaceResourceIds.id.sense_editTextPassword);
        enrollmentCodeField = (EditText) findViewById(WorkspaceResourceIds.id.sense_editTextEnrollmentcode);
        progressBar = (ProgressBar) findViewById(WorkspaceResourceIds.id.sense_progressBar);
        enrollButton = (Button) findViewById(WorkspaceResourceIds.id.sense_buttonEnroll);

        // Login mode means a user name is configured; the title and the visible fields follow from
        // that.
        boolean loginMode = hasLoginName();
        setTitle(loginMode ? getString(WorkspaceResourceIds.AppStringIds.sense_core_label_loginactivity) : getString(WorkspaceResourceIds.AppStringIds.sense_core_label_enrolactivity));

        if (loginMode) {
            findViewById(WorkspaceResourceIds.id.sense_layoutUsername).setVisibility(View.VISIBLE);
            usernameField.setVisibility(View.GONE);
            // The configured name is shown in text views while the edit field is hidden, so
            // usernameField stays empty in this mode.
            showEmailParts(config.getUsername(), (TextView) findViewById(WorkspaceResourceIds.id.sense_textviewUsername),
                    (TextView) findViewById(WorkspaceResourceIds.id.sense_textviewDomainName));
            passwordField.requestFocus();
        } else {
            usernameField.requestFocus();
            usernameField.addTextChangedListener(this);
        }

        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());

        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Requests the soft keyboard implicitly for the username field.
        inputMethodManager.showSoftInput(usernameField, InputMethodManager.SHOW_IMPLICIT);

        // Sets the first button state before any watcher fires; after that the watchers call it on
        // every change.
        updateButtonState();
        passwordField.addTextChangedListener(this);

        // A configured code is used as it is, so the field is hidden and gets no watchers.
        if (StringUtils.isNotBlank(config.getEnrollmentCode())) {
            enrollmentCodeField.setVisibility(View.GONE);
        } else {
            enrollmentCodeField.setTypeface(Typeface.DEFAULT);
            enrollmentCodeField.addTextChangedListener(this);
            // The code field gets this activity's watcher plus a GroupedTextWatcher.
            enrollmentCodeField.addTextChangedListener(new GroupedTextWatcher(enrollmentCodeField));
            enrollmentCodeField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionID, KeyEvent key) {
                    // The keyboard action submits only a valid form, and the action is consumed
                    // either way.
                    if (isFormValid()) {
                        enrollButton.performClick();
                    }
                    return true;
                }
            });
        }

        if (service.isApplicationEnrollment()) {
            passwordField.setVisibility(View.GONE);
        }

        enrollButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The form stays disabled until onFailure enables it again.
                setFormEnabled(false);

                // Hide soft keyboard
                final Window window = getWindow();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(enrollButton.getWindowToken(), 0);

                progressBar.setVisibility(View.VISIBLE);

                requestLocationPermissionNow();
            }
        });
    }

    private void requestLocationPermissionNow() {
        // Configured values take precedence over typed ones for both the login name and the
        // enrollment code.
        final String loginName = hasLoginName() ? config.getUsername() : usernameField.getText().toString();
        final char[] deviceEnrollmentPassword = StringUtils.isNotBlank(config.getEnrollmentCode()) ? config.getEnrollmentCode().toCharArray() : enrollmentCodeField.getText().toString().toCharArray();

        enrollButton.setEnabled(false);

        // Application enrollment sends no password, while user enrollment also sends the typed
        // password as a char array; in both cases this activity receives the result.
        if (service.isApplicationEnrollment()) {
            service.enrollApplication(loginName, deviceEnrollmentPassword, this);
        } else {
            service.enrollUser(loginName, passwordField.getText().toString().toCharArray(), deviceEnrollmentPassword, this);
        }
    }

    private boolean hasLoginName() {
        return StringUtils.isNotBlank(config.getUsername());
    }

    @Override
    public void onFailure(Throwable t) {
        // super.onFailure is not called, so this method does all of the failure handling itself.
        progressBar.setVisibility(View.INVISIBLE);
        setFormEnabled(true); // allow user to interact after failure
        final String loginName = hasLoginName() ? config.getUsername() : usernameField.getText().toString();

        // A required password change passes the current name, password and code to
        // ChangePasswordActivity and closes enrollment.
        if (t instanceof PasswordChangeRequiredException) {
            startActivity(ChangePasswordActivity.createIntent(this, loginName, passwordField.getText().toString(),
                    StringUtils.isNotBlank(config.getEnrollmentCode()) ? config.getEnrollmentCode() : enrollmentCodeField.getText().toString()));
            finish();
            return;
        } else {
            // reset password and enrollment code
            passwordField.setText("");
            enrollmentCodeField.setText("");

            if (t instanceof LocationNotAvailableException) {
                LocationNotAvailableException enrollmentException = (LocationNotAvailableException) t;
                handleLocationStatus(enrollmentException);
            } else {
                // Access denied gets its own message; every other error uses the shared error
                // text.
                Toast.makeText(this, t instanceof AccessDeniedException2 ? getString(WorkspaceResourceIds.AppStringIds.sense_core_info_enrollmentnotallowed) : ErrorMessages.getErrorMessage(this, t), Toast.LENGTH_LONG).show();

                // If the user is already enrolled, continue with the login activity
                if (service.getEnrolledUsers().contains(loginName)) {
                    // A name that is already enrolled goes to the login screen after the user name
                    // field is cleared.
                    usernameField.setText("");
                    startActivity(LoginActivity.createIntent(this));
                    finish();
                } else {
                    // Otherwise the user stays here and can type the password again.
                    passwordField.requestFocus();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    @Override
    public void onSuccess(SenseSdk.SenseServices newServices) {
        // The progress bar is hidden before the base class handles the success.
        progressBar.setVisibility(View.INVISIBLE);
        super.onSuccess(newServices);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit in a watched field re-checks the form; fields get watchers only when they are
        // shown for input.
        updateButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // nothing to do here
    }

    private void updateButtonState() {
        enrollButton.setEnabled(isFormValid());
    }

    private boolean isFormValid() {
        if (hasLoginName()) {
            // In login mode only a password that passes isPasswordValid is needed, and no password
            // at all for application enrollment.
            return service.isApplicationEnrollment() || StringUtils.isPasswordValid(passwordField.getText().toString());
        } else {
            // A username is required
            if (StringUtils.isBlank(usernameField.getText().toString())) {
                return false;
            }

            // An enrollment code is required
            if (StringUtils.isBlank(config.getEnrollmentCode()) && StringUtils.isBlank(enrollmentCodeField.getText().toString())) {
                return false;
            }

            // Outside login mode any non-blank password is enough; for example, a typed name with
            // no configured code and an empty code field returns false before the password is
            // checked.
            return service.isApplicationEnrollment() || !StringUtils.isBlank(passwordField.getText().toString());
        }
    }

    private void setFormEnabled(boolean enabled) {
        usernameField.setEnabled(enabled);
        passwordField.setEnabled(enabled);
        enrollmentCodeField.setEnabled(enabled);

        enrollButton.setEnabled(enabled);

        // Rebuilds the options menu through onCreateOptionsMenu.
        invalidateOptionsMenu();
    }
}
