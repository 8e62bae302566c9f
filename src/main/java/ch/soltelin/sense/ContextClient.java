/*
 * Ties an Android Activity or Service to a SenseClient. The full constructor works out the
 * application reference, from the component's manifest metadata when none is given. It then takes
 * the core service from the application object and hands a new SenseClientImpl to the callback
 * before returning. close() unregisters the tracked broadcast receivers and then stops the Service
 * or finishes the Activity.
 */
package ch.soltelin.sense;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import ch.soltelin.sense.android.application.SenseWorkspaceApplication;
import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Representation of an binding between an Android context and a
 * {@link ClientRegistry.SenseClient}
 *
 */
class ContextClient {
	private static Logger log = LoggerFactory.getLogger(ContextClient.class);

	private final Context context;
	private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

	/**
	 * Records only the context: no application reference is resolved and no client is created or
	 * delivered.
	 */
	ContextClient(Context context) {
		this.context = context;
	}

	/**
	 * The callback runs synchronously inside the constructor. The application context must be a
	 * SenseWorkspaceApplication, or the cast throws ClassCastException.
	 */
	ContextClient(Context context, ClientRegistry.ClientCallback callback, String applicationRef) throws SenseException {
		this.context = context;

		if (applicationRef == null) {
			applicationRef = resolveApplicationRef();
		}

		SenseWorkspaceApplication senseApplication = (SenseWorkspaceApplication) context.getApplicationContext();
		WorkspaceCoreService coreService = senseApplication.getWorkspaceCoreService();

		callback.onClientReady(new SenseClientImpl(context, coreService, applicationRef, coreService.getAvailableComponents()));
	}

	/**
	 * Reads the "application-ref" metadata entry of the Activity or Service that owns this
	 * context. If metadata exists but has no such key, the result is null. If there is no
	 * metadata, the context is neither kind of component, or the package manager does not know the
	 * component, it throws IllegalArgumentException.
	 */
	private String resolveApplicationRef() {
		log.debug("Loading application-ref for business data");

		try {
			if (context instanceof Activity) {
				log.debug("Context is an instance of Activity {}", context.getClass().getCanonicalName());

				ComponentName caller = ((Activity) context).getComponentName();
				ActivityInfo info = context.getPackageManager().getActivityInfo(caller, PackageManager.GET_META_DATA);

				if (info.metaData != null) {
					return info.metaData.getString("application-ref");
				}
			} else if (context instanceof Service) {
				// For a Service the component name is built from the context's own class.
				ComponentName caller = new ComponentName(context, context.getClass());
				ServiceInfo info = context.getPackageManager().getServiceInfo(caller, PackageManager.GET_META_DATA);

				if (info.metaData != null) {
					return info.metaData.getString("application-ref");
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			log.error("Application " + context.getPackageName() + " not found in android PackageManager", e);
		}

		throw new IllegalArgumentException("\"application-ref\" key is mandatory for a business application");
	}

	/**
	 * Each pass takes the first receiver, unregisters it and removes it, until the list is empty.
	 * The receivers are released before the component is stopped or finished.
	 */
	protected void close() {
		log.debug("Closing SenseCoreClient...");

		// unregister all previously registered receivers
		log.trace("{} receivers to unregister", receivers.size());
		while (!receivers.isEmpty()) {
			BroadcastReceiver receiver = receivers.get(0);
			log.trace("Unregister receiver - {} ", receiver);
			context.unregisterReceiver(receiver);
			receivers.remove(receiver);
		}

		if (context instanceof Service) {
			Service service = (Service) this.context;
			log.info("Terminating service {}", service);
			service.stopSelf();
		} else if (context instanceof Activity) {
			Activity activity = (Activity) this.context;
			log.info("Terminating activity {}", activity);
			activity.finish();
		}
	}
}
