package ch.soltelin.sense.android.common.tools.accountmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ch.soltelin.sense.AccountAuthenticator;

/**
 * A bound Service that instantiates the authenticator when bound.
 */
public class AuthenticatorService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		// Each onBind call builds a new authenticator and hands back its binder as the IPC
		// endpoint.
		AccountAuthenticator authenticator = new AccountAuthenticator(this);
		return authenticator.getIBinder();
	}
}
