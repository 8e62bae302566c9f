package ch.soltelin.sense;

import android.os.Bundle;
import android.support.v7.view.ActionMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for the main SENSE PIM activity.
 */
public abstract class BaseSenseActivity extends MainDrawerActivity {
	private static final Logger logger = LoggerFactory.getLogger(BaseSenseActivity.class);
	/** SENSE SKD module */
	protected ClientRegistry.SenseClient sdk;
	protected MailManager manager;

	/**
	 * The header is updated once, by whichever comes last: the client binding or onStart.
	 */
	private boolean pendingStart = false;
	private boolean stopped = true;
	/** Action mode currently shown by this screen (e.g. mail selection), null when none. */
	private ActionMode actionMode;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {

		supportRequestWindowFeature(5);

        super.onCreate(savedInstanceState);

        ClientRegistry.bind(this, new ClientRegistry.ClientCallback() {
			@Override
			public void onClientReady(ClientRegistry.SenseClient sdk) {
				logger.debug("Sense SDK is bound");
				BaseSenseActivity.this.sdk = sdk;
				manager = MailManager.getInstance(BaseSenseActivity.this);

				// The client may become ready before or after onStart; both paths check the
				// other's state.
				if (pendingStart && !isFinishing() && !stopped) {
					pendingStart = false;
					updateUserHeader();	
					onPendingStart();
				}
			}
		});

		// onSaveInstanceState clears the bundle, so a restored bundle is normally empty and also
		// counts as a fresh start.
		if (savedInstanceState == null || savedInstanceState.isEmpty()) {
			pendingStart = true;
		}
        logger.debug("Created");
    }

	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
		if (pendingStart && !isFinishing() && manager != null) {
			pendingStart = false;
			updateUserHeader();	
		}
		if (!isFinishing() && manager != null) {
			onPendingStart();
		}
	}

	/**
	 * Marks the start as pending again (e.g. for an activity started with an action), so the
	 * header and content are built once the client is bound and the activity is started.
	 */
	protected void processPendingStart() {
		pendingStart = true;
	}

	/**
	 * Called on every start once the client is bound, after a pending header update: screens
	 * hand over here the results they kept while stopped.
	 */
	protected void onPendingStart() {
	}

	@Override
	public void onSupportActionModeStarted(ActionMode mode) {
		super.onSupportActionModeStarted(mode);
		actionMode = mode;
	}

	@Override
	public void onSupportActionModeFinished(ActionMode mode) {
		super.onSupportActionModeFinished(mode);
		actionMode = null;
	}

	public boolean isActionModeActive() {
		return actionMode != null;
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		logger.debug("");
		setSupportProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Avoid saving the SDK activity state in the hosting application
	 * @param outState the bundle to persist
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// super is not called, so no view or fragment state is saved.
		outState.clear();
	}

	protected MailManager getMailManager() {
		return manager;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		logger.debug("destroyed");
		// Releases the shared manager before unbinding the client.
		MailManager.release(this);
		ClientRegistry.unbind(this);
	}

	public boolean isMailManagerReady() {
		return manager != null && checkSenseState();
	}

	/**
	 * Reports an invalid client state as false instead of throwing.
	 */
	protected boolean checkSenseState() {
		try {
			isOffline();
		} catch (IllegalStateException e) {
			logger.error("Invalid SENSE state, SENSE should be closed", e);
			return false;
		}
		return true;
	}

	public ClientRegistry.SenseClient getSdk() {
		return sdk;
	}

	public boolean isOffline() {
		return sdk.isOffline();
	}

	public abstract void updateUserHeader();	
}
