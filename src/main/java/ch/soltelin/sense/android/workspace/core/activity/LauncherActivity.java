/*
 * Decides at start-up which screen to open once the core service is ready, and usually finishes
 * itself after handing off. onReady checks three cases in order. A session-expired extra shows a
 * dialog offering exit or a new session. A valid session leads to login when it is locked, or else
 * restarts the current or first available component. Otherwise the app may wipe its data if the
 * configured username differs from the enrolled users. It then chooses enrollment, application
 * identification, SSO login or password login, passing any TARGET_INTENT extra on.
 */
package ch.soltelin.sense.android.workspace.core.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;

import android.support.v7.app.AlertDialog;
import ch.soltelin.sense.AppInfo;
import ch.soltelin.sense.BaseCoreActivity;
import ch.soltelin.sense.FileUtils;
import ch.soltelin.sense.R;
import ch.soltelin.sense.StringUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LauncherActivity extends BaseCoreActivity {

	private Logger logger = LoggerFactory.getLogger(LauncherActivity.class);

	/**
	 * CLEAR_TASK together with NEW_TASK removes the task's existing activities before this one
	 * starts, so routing begins from an empty stack.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, LauncherActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_NO_ANIMATION
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return intent;
	}

	@Override
	public void onReady() {
		super.onReady();
		Intent intent = null;
		// This check comes first; in this case the activity stays open, showing the dialog, until
		// the user picks a button.
		if (getIntent().getBooleanExtra("ch.soltelin.sense.android.core.EXTRA_SESSION_EXPIRED", false)) {
			continueToTarget();
			return;
		} else if (service.isSessionValid()) {
			if (service.isSessionLocked()) {
				startActivity(LoginActivity.createIntent(this));
				// overridePendingTransition(0, 0) drops the transition animation so the hand-off
				// appears instant.
				overridePendingTransition(0, 0);
			} else if (service.getCurrentComponent() != null) {
				service.startComponent(this, service.getCurrentComponent(), false);
				overridePendingTransition(0, 0);
			} else {
				// With no current component, the first entry of the available components list is
				// started.
				service.startComponent(this, service.getAvailableComponents().get(0), false);
				overridePendingTransition(0, 0);
			}
			finish();
			return;
		} else {
			// First, check if username from config settings has changed!
			List<String> enrolledUsers = service.getEnrolledUsers();
			// Data is wiped only when a username is configured and differs from every enrolled
			// user. For example, enrolled ["a"] with configured "b" wipes it. After a wipe the
			// routing below treats no user as enrolled.
			if (StringUtils.isNotEmpty(config.getUsername())) {
				if (!enrolledUsers.isEmpty() && !enrolledUsers.contains(config.getUsername())) {
					logger.warn("Username from configuration has changed, clearing app storage. Previous users = {}, Current user = {}",
							enrolledUsers, config.getUsername());
					// username has changed, erase the app's data directory
					FileUtils.deleteRecursively(new File(getApplicationInfo().dataDir));
					enrolledUsers = Collections.emptyList();
				}
			}

			// no user has enrolled yet
			if (enrolledUsers.isEmpty()) {
				intent = EnrollmentActivity.createIntent(this);
			} else {
				// User is enrolled
				if (service.isApplicationEnrollment()) {
					intent = ApplicationIdentificationActivity
							.createIntent(this);
				} else if (!service.getLoggedInUsers().isEmpty()) {
					intent = SsoLoginActivity.createStartIntent(this);
				} else {
					// user has enrolled / authenticated, but is not logged in
					intent = LoginActivity.createIntent(this);
				}
			}
			if (getIntent().hasExtra("TARGET_INTENT")) {
				intent.putExtra("TARGET_INTENT", (Parcelable) getIntent().getParcelableExtra("TARGET_INTENT"));
			}
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		}
	}

	private void continueToTarget() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled, so the user must choose exit, which only finishes, or a
		// new session, which opens application identification.
		builder
				.setMessage(getString(R.string.sense_core_info_sessionexpiration))
				.setCancelable(false)
				.setNegativeButton(R.string.sense_core_label_session_expired_button_exit,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						})
				.setPositiveButton(getString(R.string.sense_core_label_session_expired_button_new_session),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = ApplicationIdentificationActivity.createIntent(LauncherActivity.this);
								startActivity(intent);
								finish();
							}
						});
		builder.create().show();
	}
}
