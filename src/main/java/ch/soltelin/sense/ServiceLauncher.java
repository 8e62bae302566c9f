/*
 * Launches business activities or services in other components by explicit intent, and returns
 * their results through a one-time broadcast keyed by a random token. On the requesting side,
 * buildRequestIntent resolves the action to an authorized component, registers a receiver whose
 * filter is the token, and attaches a SenseRemoteBusinessActivityRequest. The called side answers
 * through startActivityForResultWithFallback, which sends that request back as a broadcast on the
 * token, limited to the caller's package. resolveService accepts only components in this same
 * package with a matching signature that are either listed in the policy's authorized apps or are
 * document viewers.
 */
package ch.soltelin.sense;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import ch.soltelin.sense.android.core.service.SenseRemoteBusinessActivityRequest;
import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceLauncher implements ClientRegistry.IntentLauncher {

    private Logger log = LoggerFactory.getLogger(ServiceLauncher.class);

    /**
     * Signals that no authorized component answers an action; the public entry points turn it into
     * IllegalArgumentException.
     */
    class ServiceNotFoundException extends Exception {

        public ServiceNotFoundException(String message) {
            super(message);
        }
    }

    private Context context;
    private WorkspaceCoreService service;
    /**
     * Installed app entries; in resolveService only those whose application reference also appears
     * in the policy's authorized apps count.
     */
    private List<AppInfo> applications;

    public ServiceLauncher(Context context, WorkspaceCoreService service, List<AppInfo> applications) {
        this.context = context;
        this.service = service;
        this.applications = applications;
    }

    @Override
    public void startServiceForResult(Intent request, int resultCode) {
        try {
            Intent intent = buildRequestIntent(request, resultCode);
            // buildRequestIntent creates a fresh Intent that carries only the caller's extras, so
            // the caller's flags are copied across here.
            intent.addFlags(request.getFlags());
            context.startActivity(intent);
        } catch (SenseException2 e) {
            log.error("Invalid SENSE state, do not start service.", e);
        } catch (ServiceNotFoundException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Send an Intent to start a service.
     */
    @Override
    public void startService(Intent request, int resultCode) {
        try {
            Intent intent = buildRequestIntent(request, resultCode);
            intent.addFlags(request.getFlags());
            context.startService(intent);
        } catch (SenseException2 e) {
            log.error("Invalid SENSE state, do not start service.", e);
        } catch (ServiceNotFoundException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    private Intent buildRequestIntent(Intent request, int resultCode) throws SenseException2, ServiceNotFoundException {
        // Checks run in this order: context type, then result interface, then the null request, so
        // a wrong context fails before the request is looked at.
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            throw new IllegalArgumentException(context.getClass().getName() + " must extends " + Activity.class.getCanonicalName());
        } else if (!(context instanceof ClientRegistry.ActivityResultCallback) && !(context instanceof ClientRegistry.ResultHandler)) {
            throw new IllegalArgumentException(context.getClass().getName() + " must implement " + ClientRegistry.ActivityResultCallback.class.getCanonicalName() + " or " + ClientRegistry.ResultHandler.class.getCanonicalName());
        }
        if (request == null) {
            throw new IllegalArgumentException("Intent parameter must not be null");
        }
        // A fresh token per call serves both as the broadcast action the receiver listens on and
        // as the request's identity, so concurrent requests don't pick up each other's responses.
        final String token = UUID.randomUUID().toString();
        String serviceName = request.getAction();
        log.trace("Request business service {}. Generated token : {}", serviceName, token);
        // An action that cannot be resolved makes isAllowed return false, so it ends in the
        // IllegalStateException below rather than in ServiceNotFoundException. When it succeeds,
        // resolveService runs a second time on the next line.
        if (isAllowed(serviceName)) {
            ServiceComponent service = resolveService(serviceName);
            SenseRemoteBusinessActivityRequest remoteRequest = new SenseRemoteBusinessActivityRequest(token, service.getPackageName(), service.getClassName(), context.getPackageName(), resultCode);
            // Receiver for the response broadcast
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    log.trace("Receive business service response");
                    final SenseRemoteBusinessActivityRequest remoteResponse = intent.getParcelableExtra("EXTRA_REQUEST_DATA");
                    final boolean fromActivity = intent.getBooleanExtra("ch.soltelin.sense.android.core.EXTRA_RESPONSE_FROM_ACTIVITY", false);
                    // A response flagged as coming from an activity goes to onActivityResult only
                    // if the context implements ActivityResultCallback. Otherwise a ResultHandler
                    // context gets onResult, so a context implementing both receives service
                    // responses through onResult.
                    if (fromActivity && ServiceLauncher.this.context instanceof ClientRegistry.ActivityResultCallback) {
                        ((ClientRegistry.ActivityResultCallback) ServiceLauncher.this.context)
                                .onActivityResult(remoteResponse.getRequestCode(), remoteResponse.getResultCode(), intent);

                    } else if (ServiceLauncher.this.context instanceof ClientRegistry.ResultHandler) {
                        ((ClientRegistry.ResultHandler) ServiceLauncher.this.context)
                                .onResult(remoteResponse.getRequestCode(), remoteResponse.getResultCode(), intent);

                    } else {
                        throw new IllegalStateException(context.getClass().getName() + " must implement "
                                + ClientRegistry.ActivityResultCallback.class.getCanonicalName() + " or "
                                + ClientRegistry.ResultHandler.class.getCanonicalName());
                    }
                    // Here context is the onReceive parameter, not the field; unregistering after
                    // dispatch means each receiver handles at most one response.
                    context.unregisterReceiver(this);
                }
            };
            // Register a receiver
            context.registerReceiver(receiver, new IntentFilter(token));
            log.trace("Request for token {} sent", remoteRequest.getToken());
            // Build intent to start
            Intent intent = new Intent(serviceName);
            // Set explicit target component to remote application
            intent.setComponent(new ComponentName(remoteRequest.getServicePackageName(), remoteRequest.getServiceClassName()));
            // Pass request parameters
            intent.putExtra("EXTRA_REQUEST_DATA", remoteRequest);
            // The caller's extras are merged after EXTRA_REQUEST_DATA is set, so a caller extra
            // with that same key would replace the request data.
            intent.putExtras(request);
            return intent;
        } else {
            // Reached whenever isAllowed returned false, including when no component was found.
            throw new IllegalStateException("service: " + serviceName + " not available");
        }
    }

    /**
     * True only when resolveService yields a component; both resolution failures are logged and
     * reported as false.
     */
    @Override
    public boolean isAllowed(String serviceName) {
        try {
            if (resolveService(serviceName) != null) {
                return true;
            }
        } catch (ServiceNotFoundException e) {
            log.debug("Service {} not found", serviceName);
        } catch (SenseException2 e) {
            log.error("Invalid SENSE state, do not start service.", e);
        }
        return false;
    }

    // Sends the result to the caller of the intent that started this activity
    @Override
    public void startActivityForResult(int resultCode, Intent intent) {
        // The cast needs this launcher to hold an Activity, and that activity's starting intent
        // must carry EXTRA_REQUEST_DATA.
        final Intent initialIntent = ((Activity) context).getIntent();
        startActivityForResultWithFallback(resultCode, initialIntent, intent);
    }

    //To send a broadcast intent with custom extras.
    @Override
    public void startActivityForResultWithFallback(int resultCode, Intent initialIntent, Intent intent) {
        // Get the original request
        SenseRemoteBusinessActivityRequest remoteRequest = initialIntent.getParcelableExtra("EXTRA_REQUEST_DATA");
        if (remoteRequest == null) {
            throw new IllegalArgumentException("Request invalid for action " + initialIntent.getAction() + " please provide the intent that start the service");
        }
        // The result code travels inside the request object, and the receiver reads it back with
        // getResultCode.
        remoteRequest.setResultCode(resultCode);
        // Wrap request data and send a broadcast intent to client's intent filter
        final Intent responseIntent = new Intent(remoteRequest.getToken());
        // The token as action plus the caller's package as target matches the receiver that
        // buildRequestIntent registered on the caller's side.
        responseIntent.setPackage(remoteRequest.getCallerPackageName());
        if (intent != null) {
            responseIntent.putExtras(intent);
        }
        // Request data is set after the result extras, so it wins over any extra in intent with
        // the same key.
        responseIntent.putExtra("EXTRA_REQUEST_DATA", remoteRequest);
        // Tells the receiving side whether this end is an Activity, which decides between
        // onActivityResult and onResult there.
        responseIntent.putExtra("ch.soltelin.sense.android.core.EXTRA_RESPONSE_FROM_ACTIVITY", context instanceof Activity);
        context.sendBroadcast(responseIntent);
        log.trace("Response for token {} sent", remoteRequest.getToken());
    }

    /**
     * Builds the authorized list as the application references that appear both in applications
     * and in the policy, then checks activities before services and returns the first one that
     * passes isAuthorized. With an empty applications list, only document viewers can pass.
     */
    private ServiceComponent resolveService(String service) throws SenseException2, ServiceNotFoundException {
        // collect authorized applications
        final List<String> authorizedApps = new ArrayList<String>();
        for (final AppInfo app : applications) {
            // The policy is read again for each app in the outer loop.
            for (final ApplicationMetadata o : this.service.requireSenseServices().getPolicy().getAuthorizedApps()) {
                if (o.getApplicationRef().equals(app.getApplicationRef())) {
                    authorizedApps.add(app.getApplicationRef());
                }
            }
        }
        // Check activities
        String serviceSignature = null;
        for (final ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(new Intent(service), PackageManager.GET_META_DATA)) {
            final ActivityInfo activityInfo = resolveInfo.activityInfo;

            if (activityInfo.metaData != null) {
                serviceSignature = activityInfo.metaData.getString("application-ref");
            }
            if (isAuthorized(activityInfo, authorizedApps, serviceSignature)) {
                return new ServiceComponent(service, activityInfo.packageName, activityInfo.name);
            }
        }
        // Check services
        for (final ResolveInfo resolveInfo : context.getPackageManager().queryIntentServices(new Intent(service), PackageManager.GET_META_DATA)) {
            final ServiceInfo serviceInfo = resolveInfo.serviceInfo;

            if (serviceInfo.metaData != null) {
                serviceSignature = serviceInfo.metaData.getString("application-ref");
            }

            if (isAuthorized(serviceInfo, authorizedApps, serviceSignature)) {
                return new ServiceComponent(service, serviceInfo.packageName, serviceInfo.name);
            }
        }
        throw new ServiceNotFoundException("Service \"" + service + "\" not found.");
    }

    /**
     * True for an activity in this package whose class name starts with the document-viewer
     * prefix, or for the one named service class in this package; any other kind of component
     * gives false.
     */
    private boolean isDocumentViewer(final ComponentInfo componentInfo) {
        if (componentInfo instanceof ActivityInfo) {
            return componentInfo.packageName != null && componentInfo.name != null && componentInfo.packageName.equals(context.getPackageName())
                    && componentInfo.name.startsWith("ch.soltelin.sense.android.documentviewer");
        } else if (componentInfo instanceof ServiceInfo) {
            return componentInfo.packageName != null && componentInfo.name != null && componentInfo.packageName.equals(context.getPackageName())
                    && componentInfo.name.equals("ch.soltelin.sense.android.core.services.DocumentViewerService");
        }
        return false;
    }

    /**
     * The component must be in this same package and carry a matching signature. It must also
     * either have a non-blank application that is in authorizedApps, or be a document
     * viewer.
     */
    private boolean isAuthorized(final ComponentInfo componentInfo, final List<String> authorizedApps,
                                 final String application) {
        // For example, a same-package, same-signature activity with application-ref "X" passes
        // only if "X" is in authorizedApps; with a blank ref it passes only as a document viewer.
        return context.getPackageName().equals(componentInfo.packageName)
                && context.getPackageManager().checkSignatures(context.getPackageName(), componentInfo.packageName) == PackageManager.SIGNATURE_MATCH
                && ((!StringUtils.isBlank(application) && authorizedApps.contains(application)) || isDocumentViewer(componentInfo));
    }
}
