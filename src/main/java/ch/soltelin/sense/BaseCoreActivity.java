/*
 * Base activity for the core flow: it binds to WorkspaceCoreService on creation and decides where
 * to go once the session result arrives through SenseSdk.SessionCallback. onMessage and
 * onSessionExpiry only record state. onSuccess then shows an update dialog or a password-expiry
 * prompt, or calls continueToTarget, which starts an in-app target intent or the first available
 * component and finishes. Without a configured server URL the activity redirects to hostname setup
 * instead of binding. It also provides shared helpers for location permission and
 * location-settings prompts, the about dialog and email display, and uses request code 1 both for
 * the permission request and for the settings result.
 */
package ch.soltelin.sense;

import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;
import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.android.workspace.core.activity.ApplicationIdentificationActivity;
import ch.soltelin.sense.android.workspace.core.activity.EnrollmentActivity;
import ch.soltelin.sense.android.workspace.core.activity.HostnameConfigActivity;
import ch.soltelin.sense.android.workspace.core.activity.LauncherActivity;
import ch.soltelin.sense.android.workspace.core.activity.LoginActivity;
import ch.soltelin.sense.android.workspace.core.activity.SettingsActivity;
import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;
import ch.soltelin.sense.android.workspace.core.password.ChangePasswordActivity;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseCoreActivity extends ToolbarActivity implements WorkspaceCoreService.ReadyListener, SenseSdk.SessionCallback
	{
	private final Logger log = LoggerFactory.getLogger(BaseCoreActivity.class);
	/**
	 * Set only when the binding connects, so it stays null until onServiceConnected runs.
	 */
	public WorkspaceCoreService service;
	protected SenseConfig config;
	/**
	 * Recorded by a callback and read in onSuccess, where a pending message takes priority over
	 * the expiry prompt.
	 */
	private String pendingMessage = null;
	private Date passwordExpiry = null;
	private boolean bound = false;

	/**
	 * Set true by onReady and false when the service disconnects, and exposed through
	 * isSessionClosed.
	 */
	protected boolean sessionClosed = false;
	private ServiceConnection serviceConnection = new ServiceConnection()
		{
		@Override
		public void onServiceConnected(ComponentName name, IBinder iBinder)
			{
			log.trace("Service Connected");
			WorkspaceCoreService.LocalBinder binder = (WorkspaceCoreService.LocalBinder) iBinder;
			service = binder.getService();
			service.setReadyListener(BaseCoreActivity.this);
			}

		@Override
		public void onServiceDisconnected(ComponentName name)
			{
			log.debug("Service Disconnected");
			// Clears the flag and closes the activity, since nothing here can work without the
			// service.
			sessionClosed = false;
			finish();
			}
		};

	protected BaseCoreActivity()
		{
		}

	@Override
	public void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		config = new SenseConfig(this);
		// Returning right after finish skips the service start and bind, so bound stays false and
		// onDestroy does not unbind.
		if (!config.hasServerUrl())
			{
			startActivity(HostnameConfigActivity.createIntent(this));
			finish();
			return;
			}
		// Starting the service first keeps it running apart from this binding. The bind uses flag
		// 0, so the bind by itself does not create the service.
		startService(WorkspaceCoreService.createServiceIntent(this));
		// Remembered so that onDestroy unbinds only after a successful bind.
		bound = bindService(WorkspaceCoreService.createServiceIntent(this), serviceConnection, 0);
		log.trace("Created");
		}

	@Override
	public void onMessage(String message)
		{
		pendingMessage = message;
		}

	@Override
	public void onSessionExpiry(Date expiryDate)
		{
		passwordExpiry = expiryDate;
		}

	@Override
	public void onSuccess(SenseSdk.SenseServices protocol)
		{
		if (pendingMessage != null)
			{
			ApplicationDialogs.showUpdateDialog(this, service, pendingMessage);
			}
		else if (passwordExpiry != null)
			{
			// toDays truncates: 36 hours left gives 1 ("tomorrow"), 20 hours gives 0 ("today") and
			// 3.5 days gives 3. A date 30 hours in the past gives -1, which takes the generic
			// message.
			int passDaysRemain = (int) TimeUnit.MILLISECONDS.toDays(passwordExpiry.getTime() - System.currentTimeMillis());
			String changePasswordMessage;
			if (passDaysRemain == 0)
				{
				changePasswordMessage = getString(R.string.sense_core_label_change_password_today_message);
				}
			else if (passDaysRemain == 1)
				{
				changePasswordMessage = getString(R.string.sense_core_label_change_password_tomorrow_message);
				}
			else
				{
				changePasswordMessage = getString(R.string.sense_core_label_change_password_soon_message, passDaysRemain);
				}
      new AlertDialog.Builder(this)
              .setTitle(getString(R.string.sense_core_label_change_password_title))
              .setCancelable(false)
              .setMessage(changePasswordMessage)
              .setPositiveButton(getString(R.string.sense_core_label_change_password_now), (dialog, which) -> {
								// Set-up back stack by explicitly starting parents
								TaskStackBuilder.create(BaseCoreActivity.this)
												.addParentStack(SettingsActivity.class)
												.addNextIntent(new Intent(BaseCoreActivity.this, SettingsActivity.class))
												.addNextIntent(new Intent(BaseCoreActivity.this, ChangePasswordActivity.class))
												.startActivities();
								finish();
							})
              .setNegativeButton(getString(R.string.sense_core_label_change_password_later), (dialog, which) -> continueToTarget())
              .show();
			}
		else
			{
			continueToTarget();
			}
		}

	/**
	 * Finishes in every branch, so this activity never stays on screen after the session flow
	 * ends.
	 */
	private void continueToTarget()
		{
		if (getIntent().hasExtra("TARGET_INTENT"))
			{
			Intent target = getIntent().getParcelableExtra("TARGET_INTENT");
			// resolveActivity picks the concrete activity. A target is started only when it
			// resolves inside this package; otherwise it is logged and dropped.
			ComponentName targetComponent = target != null ? target.resolveActivity(getPackageManager()) : null;
			if (targetComponent != null && getPackageName().equals(targetComponent.getPackageName()))
				{
				target.setComponent(targetComponent);
				// Clears the URI grant flags carried by the incoming intent, so starting it passes
				// no read, write, persistable or prefix grants along.
				target.setFlags(target.getFlags()
								& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
								| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
								| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
				startActivity(target);
				}
			else
				{
				log.warn("Ignoring target intent outside of application: {}", target);
				}
			}
		else if (service.getCurrentComponent() == null)
			{
			// With no target and nothing running, the first available component is started; get(0)
			// requires the list to be non-empty.
			service.startComponent(this, service.getAvailableComponents().get(0), true);
			}
		finish();
		}

	@Override
	protected void onDestroy()
		{
		super.onDestroy();
		// Unbinding happens whenever the bind succeeded, even if no connection arrived yet.
		if (bound)
			{
			unbindService(serviceConnection);
			bound = false;
			}
		log.debug("Destroyed");
		}

	@Override
	public void onBackPressed()
		{
		// Back does not simply finish; the exit dialog decides what happens and is given the bound
		// service.
		ApplicationDialogs.showExitDialog(this, service);
		}

	@Override
	public void onFailure(Throwable throwable)
		{
		}

	@Override
	public void onDone()
		{
		}

	@Override
	public void onReady()
		{
		sessionClosed = true;
		}

	protected void openEnrollment()
		{
		startActivity(EnrollmentActivity.createIntent(this));
		}

	protected void showAboutDialog()
		{
		// These defaults match AboutDialogFragment's sentinels, so a failed lookup shows no name
		// and no code.
		String versionName = null;
		int versionCode = -1;
		try
			{
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pinfo.versionName;
			versionCode = pinfo.versionCode;
			}
		catch (PackageManager.NameNotFoundException e)
			{
			log.error("Impossible to retrieve application version name and code: ", e);
			}
		AboutDialogFragment.newInstance(versionName, versionCode).show(getSupportFragmentManager(), null);
		}

	/**
	 * Does nothing when the permission is already granted. Otherwise, if the system asks for a
	 * rationale, a dialog explains first and its OK button makes the real request.
	 */
	protected void requestLocationPermission()
		{
		int locationPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
		if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED)
			{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
				{
				new android.support.v7.app.AlertDialog.Builder(this)
								.setMessage(getString(R.string.sense_core_location_permission_not_granted))
								.setPositiveButton(android.R.string.ok, (dialog, which) -> requestLocationPermissionNow())
								.setNegativeButton(android.R.string.cancel, null)
								.create()
								.show();
				}
			else
				{
				requestLocationPermissionNow();
				}
			}
		}

	protected boolean isSessionClosed()
		{
		return sessionClosed;
		}

	/**
	 * Each LocationReason gets its own reaction, and other reasons are ignored. NO_LOCATION only
	 * shows a toast, except that an enrollment screen falls back to login.
	 */
	protected void handleLocationStatus(LocationNotAvailableException locStatus)
		{
		if (locStatus.getReason() == LocationReason.LOCATION_PERMISSION_NOT_GRANTED)
			{
			requestLocationPermission();
			}
		else if (locStatus.getReason() == LocationReason.LOCATION_REQUIRED)
			{
			showLocationRequiredDialog();
			}
		else if (locStatus.getReason() == LocationReason.NO_LOCATION)
      {
      Toast.makeText(this, getString(R.string.sense_core_label_location_not_available), Toast.LENGTH_LONG).show();
      if (this instanceof EnrollmentActivity)
        {
        startActivity(LoginActivity.createIntent(this));
        finish();
        }
      }
		}

	void showLocationRequiredDialog()
		{
		new AlertDialog.Builder(this)
						.setTitle(getString(R.string.sense_core_label_location_required_error_title))
						.setMessage(getString(R.string.sense_core_label_location_required_error))
						.setCancelable(false)
						.setPositiveButton(R.string.sense_core_label_activate, (dialog, which) ->
							{
							try
								{
								// Request code 1 is checked in onActivityResult, which moves
								// enrollment and identification activities on to the launcher when
								// the user returns.
								startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
								}
							catch (ActivityNotFoundException e)
								{
								// Some devices don't have this intent or our system does not find it
								startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
								}
							})
						.setNegativeButton(android.R.string.cancel, (dialog, which) ->
							{
							// Cancelling leaves location unavailable: enrollment drops back to
							// login, identification just closes, and other subclasses stay where
							// they are.
							Toast.makeText(this, getString(R.string.sense_core_device_exception), Toast.LENGTH_LONG).show();
							if (this instanceof EnrollmentActivity)
								{
								startActivity(LoginActivity.createIntent(this));
								finish();
                }
							else if (this instanceof ApplicationIdentificationActivity)
								{
								finish();
								}
							})
						.show();
		}

	private void requestLocationPermissionNow()
		{
		ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						1);
		}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
		{
		// Request code 1 is the location permission. A denial or an empty result array only shows
		// a toast.
		if (requestCode == 1)
			{
			if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
				{
				Toast.makeText(this, getString(R.string.sense_core_location_permission_rationale), Toast.LENGTH_SHORT).show();
				}
			}
		else
			{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		// Runs for every request code and outcome, so every subclass except LoginActivity moves on
		// to the launcher after any permission answer.
		if (!(this instanceof LoginActivity))
			{
			startActivity(LauncherActivity.createIntent(this));
			}
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1
				&& (this instanceof EnrollmentActivity || this instanceof ApplicationIdentificationActivity))
			{
			startActivity(LauncherActivity.createIntent(this));
			finish();
			}
		}

	protected void showEmailParts(String email, TextView username, TextView domainName)
		{
		if (email.indexOf('@') != -1)
			{
			String emailUsername = email.substring(0, email.indexOf('@'));
			String emailDomainName = email.substring(email.indexOf('@'));
			username.setText(emailUsername);
			domainName.setText(emailDomainName);
			}
		else
			{
			username.setText(email);
			domainName.setVisibility(View.GONE);
			}
		}
	}
