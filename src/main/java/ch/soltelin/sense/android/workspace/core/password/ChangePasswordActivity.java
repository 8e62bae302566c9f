/*
 * Hosts one password form whose behaviour comes from a presenter: NewPasswordPresenter when the
 * intent carries a user name, ChangePasswordPresenter otherwise. The form starts disabled. The
 * presenter calls back through the PasswordContract.View methods to enable it, move focus, show
 * errors or messages, toggle progress and close the screen. Submitting passes the three field
 * texts to presenter.submit, and both back and up go to presenter.cancel, so the presenter decides
 * when the activity finishes. On destroy the presenter is detached and the fields are emptied.
 */
package ch.soltelin.sense.android.workspace.core.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.ChangePasswordPresenter;
import ch.soltelin.sense.NewPasswordPresenter;
import ch.soltelin.sense.PasswordContract;
import ch.soltelin.sense.R;
import ch.soltelin.sense.ToolbarActivity;

/**
 * Password form. Opened without extras (settings, password-expiry dialog) it changes the password
 * of the signed-in user. Opened through createIntent, after the server demanded a new password at
 * login or enrollment, it sets the new password of that user.
 */
public class ChangePasswordActivity extends ToolbarActivity implements PasswordContract.View {

    /**
     * Extra keys shared by createIntent and onCreate. Only the presence of EXTRA_USERNAME selects
     * the new-password mode.
     */
    private static final String EXTRA_USERNAME = "USERNAME";
    private static final String EXTRA_PASSWORD = "PASSWORD";
    private static final String EXTRA_ENROLLMENT_CODE = "ENROLLMENT_CODE";

    private PasswordContract.Presenter presenter;
    private TextView descriptionView;
    private EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;
    /**
     * Set by focusInput and used by showInputError to attach an error to that field. It stays null
     * until the presenter first focuses a field, so any error reported before then appears as a
     * toast.
     */
    private EditText lastFocusedInput;
    private Button changeButton;
    private ProgressBar progressBar;

    /**
     * Form for a new password demanded by the server. The enrollment code is null for an enrolled
     * user.
     */
    public static Intent createIntent(Context context, String username, String password, String enrollmentCode) {
        // The user name key is stored even when its value is null, so hasExtra in onCreate still
        // picks the new-password presenter for such an intent.
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra(EXTRA_USERNAME, username);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_ENROLLMENT_CODE, enrollmentCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setToolbar((Toolbar) findViewById(R.id.sense_toolbar));
        setTitle(getString(R.string.settings_changePasswordTitle));

        descriptionView = (TextView) findViewById(R.id.settings_changePasswordDescription);
        oldPasswordField = (EditText) findViewById(R.id.settings_oldPassword);
        newPasswordField = (EditText) findViewById(R.id.settings_newPassword);
        confirmPasswordField = (EditText) findViewById(R.id.settings_confirmNewPassword);
        changeButton = (Button) findViewById(R.id.settings_buttonChangePassword);
        progressBar = (ProgressBar) findViewById(R.id.settings_progressBar);
        // INVISIBLE rather than GONE keeps the bar's place in the layout, so showing it later does
        // not shift the form.
        progressBar.setVisibility(View.INVISIBLE);
        // The form waits for the core service.
        setFormEnabled(false);

        // The mode is decided from the intent extras each time the activity is created. The
        // enrollment code passed on may be null.
        if (getIntent().hasExtra(EXTRA_USERNAME)) {
            presenter = new NewPasswordPresenter(this, this, getIntent().getStringExtra(EXTRA_USERNAME),
                    getIntent().getStringExtra(EXTRA_ENROLLMENT_CODE), getIntent().getStringExtra(EXTRA_PASSWORD));
        } else {
            presenter = new ChangePasswordPresenter(this, this);
        }
        // The presenter, not the activity, configures the action bar for its mode.
        presenter.setupActionBar(getSupportActionBar());

        // The old-password text is passed even in new-password mode, where that field is hidden;
        // the presenter decides which of the three values it uses.
        changeButton.setOnClickListener(v -> presenter.submit(oldPasswordField.getText().toString(),
                newPasswordField.getText().toString(), confirmPasswordField.getText().toString()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up does not finish directly. presenter.cancel decides, and close() is the path that
            // calls finish.
            presenter.cancel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back also goes to the presenter, and super.onBackPressed is not called, so the activity
        // stays open unless the presenter calls close().
        presenter.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter, then empties the three password fields.
        presenter.detach();
        oldPasswordField.setText("");
        newPasswordField.setText("");
        confirmPasswordField.setText("");
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onServiceReady() {
        // Called by the presenter once the core service is available; until then the form stays
        // disabled.
        setFormEnabled(true);
        updateInputs();
    }

    @Override
    public void focusInput(int inputId) {
        // inputId must name an EditText in this layout, or the cast fails. The field is remembered
        // for showInputError.
        lastFocusedInput = (EditText) findViewById(inputId);
        lastFocusedInput.requestFocus();
    }

    @Override
    public void showInputError(int messageId) {
        // For example, if the presenter focuses settings_newPassword and then reports an error,
        // the message appears on that field; with no focused field it becomes a toast.
        if (lastFocusedInput != null) {
            lastFocusedInput.setError(getString(messageId));
        } else {
            showMessage(messageId);
        }
    }

    @Override
    public void showMessage(int messageId) {
        Toast.makeText(this, getString(messageId), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // All four controls are disabled while the bar shows, so a second submit cannot start
        // during a request.
        setFormEnabled(false);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
        // Re-enables all four controls, including the old-password field while it is hidden.
        setFormEnabled(true);
    }

    /**
     * The old password is already known: its field is hidden and the form explains that a new
     * password is required.
     */
    @Override
    public void setNewPasswordMode() {
        // GONE takes the field out of the layout, and updateInputs checks that visibility to move
        // focus to the new-password field instead.
        oldPasswordField.setVisibility(View.GONE);
        descriptionView.setText(getString(R.string.settings_passwordExpiredDescription));
    }

    /**
     * Focus goes to the first shown field.
     */
    @Override
    public void updateInputs() {
        if (oldPasswordField.getVisibility() == View.VISIBLE) {
            oldPasswordField.requestFocus();
        } else {
            newPasswordField.requestFocus();
        }
    }

    private void setFormEnabled(boolean enabled) {
        oldPasswordField.setEnabled(enabled);
        newPasswordField.setEnabled(enabled);
        confirmPasswordField.setEnabled(enabled);
        changeButton.setEnabled(enabled);
    }
}
