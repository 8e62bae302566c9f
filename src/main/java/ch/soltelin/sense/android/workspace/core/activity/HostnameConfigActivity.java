/*
 * Collects a server hostname, stores it as the server URL and then moves on to enrollment. The
 * config button stays disabled until the field holds at least one character. onTextChanged keeps
 * that rule, and the keyboard's editor action checks it again. A click hides the keyboard, shows
 * the progress bar and runs HostnameSubmitTask. The task locks the form, calls
 * SenseConfig.setServerUrl off the UI thread, and back on the UI thread either opens
 * EnrollmentActivity or shows an error and unlocks the form for another try.
 */
package ch.soltelin.sense.android.workspace.core.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.R;
import ch.soltelin.sense.SenseConfig;
import ch.soltelin.sense.ToolbarActivity;

public class HostnameConfigActivity extends ToolbarActivity implements TextWatcher {

	/**
	 * These view references are set once in setupViews and read by the listeners and the submit
	 * task, so setupViews must run before any of them can fire.
	 */
	private ProgressBar progressBar;
	private EditText hostnameField;
	private Button configButton;

	/**
	 * Builds an explicit intent from the package name and canonical class name; NEW_TASK allows a
	 * start from a non-activity context and NO_ANIMATION suppresses the transition.
	 */
	public static Intent createIntent(Context context) {
		ComponentName componentName = new ComponentName(context.getPackageName(), HostnameConfigActivity.class.getCanonicalName());

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.setComponent(componentName);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sense_activity_hostname);
        Toolbar toolbar = (Toolbar)findViewById(R.id.sense_toolbar);
        setSupportActionBar(toolbar);
		// setupViews looks views up by id, so it must run after setContentView.
		setupViews();
	}

	private void setupViews() {
        setTitle(getString(R.string.sense_core_label_hostnamectivity));
		hostnameField = (EditText) findViewById(R.id.sense_editTextHostname);
		configButton = (Button) findViewById(R.id.sense_buttonConfig);
		// The button starts disabled because the field starts empty; onTextChanged enables it once
		// text appears.
		configButton.setEnabled(false);
		hostnameField.setTypeface(Typeface.DEFAULT);
		hostnameField
				.setTransformationMethod(new SingleLineTransformationMethod());
		hostnameField.requestFocus();
		progressBar = (ProgressBar) findViewById(R.id.sense_progressBar);
		// INVISIBLE keeps the bar's layout space, so the form does not shift when it is shown
		// during a submission.
		progressBar.setVisibility(View.INVISIBLE);

		// forces the keypad to open
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(hostnameField, InputMethodManager.SHOW_IMPLICIT);

		hostnameField
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// An empty field does nothing, matching the disabled button; returning
						// true consumes the action either way, so the default editor handling does
						// not run.
						if (isHostnameEntered()) {
							configButton.performClick();
						}
						return true;
					}
				});

		hostnameField.addTextChangedListener(this);

		configButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				progressBar.setVisibility(View.VISIBLE);
				// hide virtual keyboard
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(configButton.getWindowToken(), 0);

				// The text is read here on the UI thread and passed as the task parameter, because
				// doInBackground must not touch views.
				new HostnameSubmitTask().execute(hostnameField.getText()
						.toString());
			}
		});
	}

	// HelperMethod
	private boolean isHostnameEntered() {
		return hostnameField.getText().toString().length() > 0;
	}

	// TextWatcher Interface
	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs after every edit, so the button tracks emptiness: typing "a" enables it, and
		// deleting back to "" disables it again.
		if (isHostnameEntered()) {
			configButton.setEnabled(true);
		} else {
			configButton.setEnabled(false);
		}
	}

	// AsyncTask
	class HostnameSubmitTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			// Runs on a worker thread; the Boolean it returns is handed to onPostExecute on the UI
			// thread.
			return submitHostname(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onResult(result);
		}

		@Override
		protected void onPreExecute() {
			// Locks the field and button before the background work starts, so the hostname cannot
			// change or be submitted twice.
			setFormEnabled(false);
		}

		// Helper Methods
		private void setFormEnabled(boolean enabled) {
			hostnameField.setEnabled(enabled);
			configButton.setEnabled(enabled);
			invalidateOptionsMenu();
		}

		protected Boolean submitHostname(String... hostnames) {
			SenseConfig config = new SenseConfig(HostnameConfigActivity.this);
			// Only the first hostname is used; the click handler passes exactly one.
			return config.setServerUrl(hostnames[0]);
		}

		protected void onResult(Boolean result) {
			progressBar.setVisibility(View.INVISIBLE);
			if (result) {
				Toast msg = Toast.makeText(HostnameConfigActivity.this,
						getString(R.string.sense_core_info_hostnameconfigsuccessful),
						Toast.LENGTH_LONG);
				msg.show();

				// On success enrollment starts and this screen finishes, so it is removed from the
				// back stack.
				Intent intent = EnrollmentActivity.createIntent(HostnameConfigActivity.this);
				startActivity(intent);
				finish();
				finish();
			} else {
				Toast msg = Toast
						.makeText(HostnameConfigActivity.this,
								getString(R.string.sense_core_info_hostnameconfigunsuccessful),
								Toast.LENGTH_LONG);
				msg.show();
				// On failure the form is unlocked, focus returns to the field and the keyboard
				// reopens so the hostname can be corrected.
				setFormEnabled(true);
				hostnameField.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(hostnameField,
						InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}
}
