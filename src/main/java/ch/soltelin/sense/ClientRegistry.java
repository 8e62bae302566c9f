package ch.soltelin.sense;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;

import com.googlecode.jsonrpc4j.ExceptionResolver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static registry holding at most one ContextClient per Android Context. Every read or write of
 * the map holds the map's own monitor, including in unbind and unbindAll, which are not
 * synchronized methods.
 */
public class ClientRegistry {
	private final static Logger log = LoggerFactory.getLogger(ClientRegistry.class);

	/**
	 * The map keeps a strong reference to each bound context until unbind or unbindAll removes it.
	 */
	private static Map<Context, ContextClient> clients = new HashMap<Context, ContextClient>();

	private ClientRegistry() {
		// prevent instantiation
	}

	/**
	 * Binds a new Android Context to the representation layer.
	 *
	 * @param context
	 *            An Android {@link Context}
	 * @throws IllegalStateException
	 *             If the Android Context is already bound
	 * @see {@link #bind(Context, ClientCallback)}
	 */
	public synchronized static void bind(Context context) {
		synchronized (clients) {
			// A second bind for the same context throws instead of replacing the entry, so an
			// existing client is never dropped without being closed.
			if (clients.containsKey(context)) {
				String message = "Context \"" + context + "\" already bound !";
				log.error(message);
				throw new IllegalStateException("Context already bound");
			}
			clients.put(context, new ContextClient(context));
		}
	}

	/**
	 * Same as {@link #bind(Context)}, but also passes a {@link SenseClient}
	 * for the bound context to the given {@link ClientCallback}.
	 *
	 * @param context
	 *            An Android context to bind
	 * @param callback
	 *            A callback receiving the client of the binding
	 */
	public static synchronized void bind(Context context, ClientCallback callback) {
		// A null application-ref makes ContextClient read it from the component's metadata.
		bind(context, callback, null);
	}

	/**
	 * Same as {@link #bind(Context, ClientCallback)}, but generates a
	 * SenseContext based on a different application-ref.
	 *
	 * @param context
	 *            An Android context to bind
	 * @param callback
	 *            A callback receiving the client of the binding
	 * @param applicationRef
	 *            The application-ref to use. Can be {@code null}, in which
	 *            case it is read from the component's metadata
	 */
	public static synchronized void bind(Context context, ClientCallback callback, String applicationRef) {
		synchronized (clients) {
			if (clients.containsKey(context)) {
				String message = "Context \"" + context + "\" already bound !";
				log.error(message);
				throw new IllegalStateException("Context already bound");
			}

			log.info("Binding Context \"{}\"...", context);

			try {
				// The constructor calls the callback before put runs, while this thread still
				// holds the map lock. A callback that looks up this context here finds it unbound.
				ContextClient contextClient = new ContextClient(context, callback, applicationRef);
				clients.put(context, contextClient);
			} catch (SenseException e) {
				// terminate this context and re-load the Login activity
				log.error("Invalid SENSE state exception. Closing context and starting LoginActivity {}", e);
				// On SenseException nothing is stored, so the context stays unbound and may be
				// bound again. Contexts that are neither Service nor Activity are only logged.
				if (context instanceof Service) {
					Service service = (Service) context;
					log.info("Terminating service {}", service);
					service.stopSelf();
				} else if (context instanceof Activity) {
					Activity activity = (Activity) context;
					// The package's launcher intent serves as the login entry point.
					Intent loginIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					Intent startIntent = activity.getIntent();
					// A start intent that has an action other than the application-start action is
					// carried along under TARGET_INTENT. A launcher start, or an intent with no
					// action, adds nothing.
					if (startIntent != null && startIntent.getAction() != null) {
						if (!StringUtils.equals("ch.soltelin.sense.android.ACTION_START_APPLICATION", startIntent.getAction())) {
							// Not started by the application launcher: copy
							// the original intent as target intent
							loginIntent.putExtra("TARGET_INTENT", new Intent(startIntent));
						}
					}
					// Remove the activity from the stack
					loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					log.info("Terminating activity {}", activity);
					activity.finish();
					// Discard exit animation
					activity.overridePendingTransition(0, 0);
					log.info("Start login activity {}", activity);
					// The activity is started from the finishing activity's context. Because of
					// NEW_TASK with CLEAR_TASK, it replaces the existing task.
					context.startActivity(loginIntent);
					// Discard enter animation
					activity.overridePendingTransition(0, 0);
				}
			}
		}
	}

	/**
	 * Removes the binding between an Android Context and the representation
	 * layer.
	 *
	 * @param context
	 *            The Android context to unbind
	 */
	public static void unbind(Context context) {
		log.info("Removing binding for Context \"{}\"...", context);
		synchronized (clients) {
			// Unbinding an unknown context is not an error. The component is still finished or
			// stopped, so it does not keep running without a client.
			if (!clients.containsKey(context)) {
				// No binding for this context: terminate the context
				log.warn("SenseCoreClient for context {} has been already closed. Terminating context", context);

				if (context instanceof Activity) {
					((Activity) context).finish();
				} else if (context instanceof Service) {
					((Service) context).stopSelf();
				}
				return;
			}

			// close() runs before remove(). If close() throws, the entry stays in the map.
			clients.get(context).close();
			clients.remove(context);
		}
	}

	/**
	 * Unbinds all contexts from this registry
	 */
	public static void unbindAll() {
		synchronized (clients) {
			// Removing through the iterator empties the map during the loop without a
			// ConcurrentModificationException.
			for (Iterator<Map.Entry<Context, ContextClient>> it = clients.entrySet().iterator(); it.hasNext();) {
				Map.Entry<Context, ContextClient> entry = it.next();

				log.debug("Closing client for context {}", entry.getKey());
				// Each close() also finishes its Activity or stops its Service, so this ends every
				// bound component.
				entry.getValue().close();
				it.remove();
			}
		}
	}

	/**
	 * Callback receiving the client of a context binding. See
	 * {@link ClientRegistry#bind(Context, ClientCallback)}.
	 */
	public interface ClientCallback {
		/**
		 * Invoked synchronously from within bind, before the binding is registered.
		 */
		void onClientReady(SenseClient client);
	}

	/**
	 * Facade given to bound components. Most calls need the core services to be available.
	 */
	public interface SenseClient {
		/**
		 * Gets the stream opener of the current application
		 */
		@Deprecated
		StreamOpener getDeprecatedStorage();

		/**
		 * Gets a proxied service
		 *
		 * @param iface
		 *            The interface of the service
		 * @param serviceName
		 *            The name of the service
		 */
		<T> T getService(Class<T> iface, String serviceName);

		/**
		 * Gets a proxied service
		 *
		 * @param iface
		 *            The interface of the service
		 * @param serviceName
		 *            The name of the service
		 * @param exceptionResolver
		 *            An exception resolver
		 */
		<T> T getService(Class<T> iface, String serviceName, ExceptionResolver exceptionResolver);

		/**
		 * Gets an IntentLauncher object, used to launch Activities and Services
		 */
		IntentLauncher getIntentLauncher();

		/**
		 * Gets current state of current Context
		 */
		SenseContext getSenseContext();

		/**
		 * Gets user's profile
		 */
		ProxyClient getSettings();

		/**
		 * Gets whether the session is offline
		 */
		boolean isOffline();

		/**
		 * Gets a TextWatcher object that notifies the core services of text
		 * changes
		 */
		TextWatcher getTextWatcher();

		/**
		 * Gets user's workspace id
		 */
		String getWorkspaceId();

		/**
		 * Gets application name
		 */
		String getAppName();
	}

	public interface IntentLauncher {
		/**
		 * Gets whether the component with a given application-ref is allowed
		 *
		 * @param appRef
		 *            Name of the application to check
		 */
		boolean isAllowed(String appRef);

		/**
		 * Starts an activity for a result
		 *
		 * @param requestId
		 *            The request id
		 * @param intent
		 *            Intent to start
		 */
		void startActivityForResult(int requestId, Intent intent);

		/**
		 * Starts an activity for a result, with a fallback intent
		 *
		 * @param requestId
		 *            The request id
		 * @param intent
		 *            Intent to start
		 * @param fallback
		 *            Intent to fall back to
		 */
		void startActivityForResultWithFallback(int requestId, Intent intent, Intent fallback);

		/**
		 * Starts a Service
		 *
		 * @param intent
		 *            Intent to start
		 * @param flags
		 *            Start up flags (see Service doc)
		 */
		void startService(Intent intent, int flags);

		/**
		 * Starts a service for a result
		 *
		 * @param intent
		 *            Intent to start
		 * @param requestId
		 *            The request id
		 */
		void startServiceForResult(Intent intent, int requestId);
	}

	public interface ActivityResultCallback {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	public interface ResultHandler {
		void onResult(int resultCode, int reason, Intent data);
	}
}
