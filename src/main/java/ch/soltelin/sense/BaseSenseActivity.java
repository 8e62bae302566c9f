package ch.soltelin.sense;

import android.os.Bundle;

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
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {

		setDrawerItem(5);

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
		showProgress(false);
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

	protected MailManager restartWithDelay() {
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

	public boolean showEmptyList() {
		return manager != null && checkSenseState();
	}

	/**
	 * Reports an invalid client state as false instead of throwing.
	 */
	protected boolean checkSenseState() {
		try {
			isSenseConnected();
		} catch (IllegalStateException e) {
			logger.error("Invalid SENSE state, SENSE should be closed", e);
			return false;
		}
		return true;
	}

	public ClientRegistry.SenseClient getSdk() {
		return sdk;
	}

	public boolean isSenseConnected() {
		return sdk.isConnected();
	}

	public abstract void updateUserHeader();	
}
