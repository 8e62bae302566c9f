/*
 * Lets an enrolled user sign in with a password or with a fingerprint that decrypts a stored
 * password, and also unlocks a locked session. When the service is ready, onReady sets the locked
 * flag and calls refreshLoginState. That method forwards to SSO login when users are logged in, or
 * to enrollment when nobody is enrolled. Otherwise it fills the user picker, selects the first
 * enrolled user and may start a fingerprint prompt. The login button reads the password on the UI
 * thread, and LoginTask reopens the locked session or logs in through the service with this
 * activity as the callback target. onFailure resets the form, clears stored fingerprint data after
 * a rejected biometric attempt, or goes to a password change.
 */
package ch.soltelin.sense.android.workspace.core.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.AccessDeniedException2;
import ch.soltelin.sense.BaseCoreActivity;
import ch.soltelin.sense.DeviceSecurity;
import ch.soltelin.sense.ErrorMessages;
import ch.soltelin.sense.FingerprintAuthenticator;
import ch.soltelin.sense.LocationNotAvailableException;
import ch.soltelin.sense.PreferenceFingerprintStorage;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SenseSdk;
import ch.soltelin.sense.StringUtils;
import ch.soltelin.sense.android.workspace.core.password.ChangePasswordActivity;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.PasswordChangeRequiredException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginActivity extends BaseCoreActivity {

	private final Logger logger = LoggerFactory.getLogger(LoginActivity.class);

	/**
	 * True when the service reports a session that is valid but locked; it puts the screen in
	 * unlock mode, hides the user picker and switches the menu and title.
	 */
	private boolean locked = false;
	/**
	 * Stops refreshLoginState from forwarding to SSO login; it is set from the SKIP_SSO extra or
	 * after any onMessage.
	 */
	private boolean skipSso = false;
	/**
	 * The selected account. It is null until refreshLoginState picks the first enrolled user, and
	 * it is reset to null after AccessDeniedException2 so the next refresh picks again.
	 */
	private String username = null;
	/**
	 * Marks that the current attempt used a fingerprint-decrypted password, so onFailure can tell
	 * a failed biometric attempt from a typed one.
	 */
	private boolean usedBiometric = false;
	/**
	 * Fingerprint prompts start only while this is true; onPause clears it and cancels any open
	 * prompt.
	 */
	private boolean resumed = false;
	private List<String> enrolledUsers;
	/**
	 * Created only when more than one user is enrolled and the session is not locked; the picker
	 * dialog reads it.
	 */
	private ArrayAdapter<String> userAdapter;
	private FingerprintAuthenticator fingerprintPrompt;

	private ProgressBar progressBar;
	private TextView usernameView;
	private TextView domainView;
	private LinearLayout userImageLayout;
	private EditText passwordField;
	private Button loginButton;

	public static Intent createIntent(Context context) {
		ComponentName compName = new ComponentName(context.getPackageName(),
				LoginActivity.class.getCanonicalName());
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.setComponent(compName);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sense_activity_login);
		Toolbar toolbar = (Toolbar) findViewById(R.id.sense_toolbar);
        setSupportActionBar(toolbar);

		// Read once at creation; refreshLoginState checks it before any SSO forwarding.
		skipSso = getIntent().getBooleanExtra("SKIP_SSO", false);

		setupViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// While sessionClosed is false, returning false shows no menu at all.
		if (!sessionClosed) {
			return false;
		}
		if (locked) {
			getMenuInflater()
					.inflate(R.menu.sense_ab_menu_locked_screen, menu);
			// Menu items follow userImageLayout's enabled state, which setControlsEnabled toggles
			// together with the form, so they are greyed out while a login runs.
			menu.findItem(R.id.action_logout).setEnabled(
					userImageLayout.isEnabled());
		} else {
			// inflate menu with command
			getMenuInflater().inflate(R.menu.sense_ab_menu_login, menu);
			// menu items are disabled while an operation is in progress
			menu.findItem(R.id.action_enroll).setEnabled(
					userImageLayout.isEnabled());
			menu.findItem(R.id.action_change_password).setEnabled(
					userImageLayout.isEnabled());

			// The service is asked whether the selected user's password can be updated, and the
			// item is hidden when it cannot.
			if (isSessionClosed()) {
				menu.findItem(R.id.action_change_password).setVisible(
						service.isEnterprisePasswordUpdatable(username));
			}

			// Enrollment is offered only when no username is configured.
			menu.findItem(R.id.action_enroll).setVisible(
					config.getUsername() == null);
		}
		getSupportActionBar().setTitle(
				locked ? getString(R.string.sense_core_label_screen_locked_activity)
						: getString(R.string.sense_core_label_loginactivity));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_enroll) {
			openEnrollment();
			return true;
		} else if (itemId == R.id.action_change_password) {
			Intent intent = PasswordRenewalActivity.createStartIntent(this);
			intent.putExtra("USERNAME", username);
			startActivity(intent);
			return true;
		} else if (itemId == R.id.action_logout) {
			service.closeSession();
            return true;
		} else if (itemId == R.id.action_about) {
			showAboutDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onReady() {
		super.onReady();
		// Locked only when the session is both valid and locked; an invalid session gives the
		// normal login screen.
		this.locked = service.isSessionValid() && service.isSessionLocked();
		refreshLoginState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		logger.trace("onResume");
		// Refreshes on resume only after sessionClosed is set, so routing and fingerprint prompts
		// run again when the screen returns.
		if (sessionClosed) {
			refreshLoginState();
		}
		// Posted 100 ms later rather than called directly, so focus and the soft keyboard are
		// requested after the view is laid out.
		passwordField.postDelayed(() -> {
            passwordField.requestFocus();
            // force virtual keyboard to show up
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(passwordField,
                    InputMethodManager.SHOW_IMPLICIT);
        }, 100);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;

		if (fingerprintPrompt != null) {
			// Cancels a pending prompt; the resumed flag then blocks new prompts until onResume.
			fingerprintPrompt.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the password text when the activity is destroyed.
		passwordField.setText("");
		logger.debug("onDestroy");
	}

	// Helper Methods
	private void refreshLoginState() {
		// Logged-in users are forwarded to SSO login unless the screen is unlocking a session or
		// SKIP_SSO is set.
		if (!service.getLoggedInUsers().isEmpty() && !locked && !skipSso) {
            Intent intent = SsoLoginActivity.createStartIntent(this);
            startActivity(intent);
			finish();
			return;
		}

		// check if the user has enrolled
		this.enrolledUsers = service.getEnrolledUsers();
		if (enrolledUsers.isEmpty()) {
			openEnrollment();
			finish();
			return;
		}
		// if there is only one user, hide the list
		if (enrolledUsers.size() == 1 || locked) {
			userImageLayout.setVisibility(View.GONE);
		} else {
			userImageLayout.setVisibility(View.VISIBLE);
			this.userAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, enrolledUsers);
		}

		// A user chosen earlier survives refreshes; only an unset username defaults to the first
		// enrolled user.
		if (username == null) {
			setUsername(enrolledUsers.get(0));
		}

		// Prompts only on a secured device while resumed. Unlock mode uses an UNLOCK prompt that
		// unlocks the session directly, and otherwise a DECRYPT prompt supplies the stored
		// password.
		if (DeviceSecurity.isDeviceSecure(this) && resumed) {
			if (locked) {
				fingerprintPrompt = new FingerprintAuthenticator.Builder()
						.setTitle(getString(R.string.sense_core_label_screen_locked_activity))
						.setDescription(getString(R.string.fingerprint_sign_in_description))
						.setButtonText(getString(R.string.fingerprint_button_use_password))
						.setMode(FingerprintAuthenticator.Mode.UNLOCK)
						.setStorage(new PreferenceFingerprintStorage(this, username))
						.setUnlockListener(() -> {
							service.unlockSession();
							// onSuccess receives null services here, since no login call produced
							// any.
							onSuccess(null);
						})
						.build();
				fingerprintPrompt.authenticate(getSupportFragmentManager());
			} else {
				startFingerprintLogin();
			}
		}
		invalidateOptionsMenu();
	}

	private void setUsername(String username) {
		this.username = username;
		showEmailParts(username, usernameView, domainView);
		invalidateOptionsMenu();
	}

	private void setupViews() {
		progressBar = (ProgressBar) findViewById(R.id.sense_progressBar);
		usernameView = (TextView) findViewById(R.id.sense_textviewUsername);
		domainView = (TextView) findViewById(R.id.sense_textviewDomainName);
		userImageLayout = (LinearLayout) findViewById(R.id.sense_linearlayoutUserImage);
		passwordField = (EditText) findViewById(R.id.sense_editTextPassword);
		loginButton = (Button) findViewById(R.id.sense_buttonLogin);

		userImageLayout.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setCancelable(true);
            // Choosing a user clears the typed password and starts a fingerprint login against
            // that user's stored data.
            builder.setAdapter(userAdapter, (dialog, which) -> {
                setUsername(enrolledUsers.get(which));
                passwordField.setText("");
                startFingerprintLogin();
            });
            AlertDialog aDialog = builder.create();
            aDialog.show();
        });
		// set font type and hide password
		passwordField.setTypeface(Typeface.DEFAULT);
		passwordField.setTransformationMethod(new PasswordTransformationMethod());
		// add Listeners don't show keyboard
		passwordField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked again on every edit, so the button tracks both the password and the
                // username label.
                loginButton.setEnabled(isFormValid());
            }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
			@Override
			public void afterTextChanged(Editable s) {
            }
		});
		// Returning true consumes the editor action even when the form is invalid.
		passwordField.setOnEditorActionListener((v, actionId, event) -> {
            if (isFormValid()) {
                loginButton.performClick();
            }
            return true;
        });

		loginButton.setEnabled(false);
		// The controls are disabled first so a second submission cannot start while the task runs.
		loginButton.setOnClickListener(v -> {
            setControlsEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            // hide virtual keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(loginButton.getWindowToken(),
                    0);
            // execute login
            new LoginTask().execute();
        });
	}

	private void startFingerprintLogin() {
		if (!DeviceSecurity.isDeviceSecure(this)) {
			return;
		}

		fingerprintPrompt = new FingerprintAuthenticator.Builder()
				.setTitle(getString(R.string.sense_core_label_loginactivity))
				.setDescription(getString(R.string.fingerprint_sign_in_description))
				.setButtonText(getString(R.string.fingerprint_button_use_password))
				.setMode(FingerprintAuthenticator.Mode.DECRYPT)
				.setStorage(new PreferenceFingerprintStorage(this, username))
				.setDecryptedListener(password -> {
					usedBiometric = true;
					passwordField.setText(password);
					passwordField.setSelection(passwordField.getText().length()); // Move cursor to the end
					// callOnClick runs the login button's handler, so a successful fingerprint
					// leads straight into LoginTask.
					loginButton.callOnClick();
				})
				.build();
		// Prompts only when a key exists for this user and the cipher initialises; otherwise the
		// user types the password.
		if (fingerprintPrompt.isKeyAvailable()) {
			if (fingerprintPrompt.initCipher()) {
				fingerprintPrompt.authenticate(getSupportFragmentManager());
			}
		}
	}

	@Override
	public void onFailure(Throwable throwable) {
        progressBar.setVisibility(View.INVISIBLE);
		// The flag is copied and reset first, so every outcome starts the next attempt with it
		// cleared.
		boolean wasBiometric = usedBiometric;
		usedBiometric = false;
		if (throwable instanceof AccessDeniedException2) {
			username = null;
		} else if (throwable instanceof AuthenticationException
				&& wasBiometric) {
			logger.warn("Authentication failed after biometric authentication. Clearing fingerprintData...");
			// A stored password the server rejected is cleared, so the fingerprint will not replay
			// it again.
			fingerprintPrompt.clearFingerprintData();
		} else if(throwable instanceof PasswordChangeRequiredException) {
			// When unlocking, a toast is shown and the service is stopped; otherwise
			// ChangePasswordActivity opens with the typed password. Both paths return early and
			// leave the form disabled.
			if(locked) {
				Toast.makeText(this, getString(R.string.sense_core_password_expired), Toast.LENGTH_SHORT).show();
				service.stopSelf();
			}
			else {
				startActivity(ChangePasswordActivity.createIntent(this, username, passwordField.getText().toString(), null));
				finish();
			}
			return;
		}
        setControlsEnabled(true);
        // This may forward away, or, with username reset to null after AccessDeniedException2,
        // select the first enrolled user again.
        refreshLoginState();
		passwordField.setText("");
        passwordField.requestFocus();
		// force virtual keyboard to show up
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT);
		// Location problems go to handleLocationStatus; every other error becomes a toast built by
		// ErrorMessages.
		if (throwable instanceof LocationNotAvailableException) {
			handleLocationStatus((LocationNotAvailableException) throwable);
		}
		else {
            String errMsg = ErrorMessages.getErrorMessage(getApplicationContext(), throwable);
			Toast msg = Toast.makeText(LoginActivity.this, errMsg, Toast.LENGTH_LONG);
			msg.show();
		}
	}

	@Override
	public void onSuccess(SenseSdk.SenseServices senseServices) {
		progressBar.setVisibility(View.INVISIBLE);
		super.onSuccess(senseServices);
	}

	@Override
	public void onMessage(String message) {
		super.onMessage(message);
		// Any message stops later refreshes from forwarding to SSO login.
		skipSso = true;
	}

	// HelperMethods
	private boolean isFormValid() {
		// Needs a non-empty password and a non-blank username label; password "x" with label "  "
		// stays invalid.
		return passwordField.getText().toString().length() > 0
				&& usernameView.getText() != null
				&& StringUtils.isNotBlank(usernameView.getText().toString());
	}

	private void setControlsEnabled(boolean enabled) {
		loginButton.setEnabled(enabled);
		passwordField.setEnabled(enabled);
		userImageLayout.setEnabled(enabled);
		// Rebuilds the menu so its items pick up userImageLayout's new enabled state.
		supportInvalidateOptionsMenu();
	}

	// AsyncTask
	class LoginTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The password as a char array, copied in onPreExecute for use off the UI thread.
		 */
		private char[] passwordChars;

		@Override
		protected Void doInBackground(Void... params) {
			return performLogin(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// we need to pre-read the password in the main thread.
			// This code gets executed in the UI Thread
			// doInBackground is not allowed to access UI elements!
			passwordChars = passwordField.getText().toString().toCharArray();
		}

		// Helper Methods
		protected Void performLogin(Void... credentials) {
			// In unlock mode the session is reopened with openSession; otherwise a normal login
			// runs. Both calls get this activity as the callback target, and the task returns
			// null.
			if (locked) {
				service.openSession(username, passwordChars,
						LoginActivity.this, 3);
			} else {
				service.login(username, passwordChars, LoginActivity.this);
			}
			return null;
		}
	}
}
