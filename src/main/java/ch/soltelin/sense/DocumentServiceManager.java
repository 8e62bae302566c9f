/*
 * Keeps one shared, reference-counted connection to a remote document service and turns its calls
 * into null or false results on failure. getInstance creates the instance on first use and records
 * each caller's Context; release drops a Context, and the last release unbinds and clears the
 * singleton. Construction binds through ClientRegistry, and the SenseClient arrives later through
 * a callback. Every public operation looks up its service proxy on each call, catches all
 * exceptions, logs them and passes them to handleError, which posts a Toast on the main thread
 * unless the request was interrupted.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.io.InterruptedIOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocumentServiceManager {

    private static final Logger LOG = LoggerFactory.getLogger(DocumentServiceManager.class);
    /**
     * Stays null until onClientReady runs. A call made before then throws NullPointerException
     * inside lookupService, which the public method's catch block handles like any other service
     * error.
     */
    private ClientRegistry.SenseClient serviceLocator;
    private final Context context;

    private static DocumentServiceManager instance;
    /**
     * Holds each Context that called getInstance and has not yet called release. It is a set, so a
     * Context that calls getInstance twice is stored once, and a single release removes it.
     */
    private static Set<Context> activeContexts;

    /**
     * The context argument is used to build the instance only on the first call. Later calls only
     * add their context to activeContexts.
     */
    public static DocumentServiceManager getInstance(Context context) {
        if (instance == null) {
            LOG.debug("Initializing new instance of singletong for class {}", DocumentServiceManager.class.getSimpleName());
            activeContexts = new HashSet<>();
            instance = new DocumentServiceManager(context);
        }
        activeContexts.add(context);
        return instance;
    }

    public static void release(Context context) {
        if (instance == null) {
            LOG.error("Cannot unbind instance of {}. Doesn't exist", DocumentServiceManager.class.getSimpleName());
            return;
        }
        // Removing a Context that was never added is harmless, but the emptiness check still runs.
        // For example, if A calls getInstance twice and then release once, the set is empty and
        // the services are unbound.
        activeContexts.remove(context);

        if (activeContexts.isEmpty()) {
            LOG.debug("Last context is unbound. Closing singleton {}", DocumentServiceManager.class.getSimpleName());
            instance.unbindServices();
            // Clearing instance makes the next getInstance build a new manager and bind again.
            instance = null;
        }
    }

    public DocumentServiceManager(Context context) {
        this.context = context;

        // The bind is asynchronous: the constructor returns before serviceLocator is set.
        ClientRegistry.bind(context, new ClientRegistry.ClientCallback() {
            @Override
            public void onClientReady(ClientRegistry.SenseClient serviceLocator) {
                DocumentServiceManager.this.serviceLocator = serviceLocator;
            }
        });
    }

    private void unbindServices() {
        ClientRegistry.unbind(context);
    }

    private RepositoryService repositoryService() {
        return lookupService(RepositoryService.class, "RepositoryService");
    }

    private NavigationService navigationService() {
        return lookupService(NavigationService.class, "NavigationService");
    }

    private ObjectService objectService() {
        return lookupService(ObjectService.class, "ObjectService");
    }

    /**
     * Every call asks the client for a fresh proxy and passes a new JsonRpcExceptionResolver to
     * it.
     */
    private <T> T lookupService(Class<T> serviceClass, String serviceName) {
        return serviceLocator.getService(serviceClass, serviceName, new JsonRpcExceptionResolver());
    }

    public List<RepositoryInfo> getRepositories() {
        try {
            return repositoryService().getRepositoryInfos();
        } catch (Exception throwed) {
            LOG.error("Error while retrieving repositories {}", throwed);
            handleError(throwed);
        }
        return null;
    }

    public RepositoryInfo getRepository(String repositoryId) {
        try {
            return repositoryService().getRepositoryInfo(repositoryId);
        } catch (Exception throwed) {
            LOG.error("Error while retrieving repository info {}", throwed);
            handleError(throwed);
        }
        return null;
    }

    public ObjectInFolderList getChildren(String repositoryId, String objectId) {
        try {
            return navigationService().getChildren(repositoryId, objectId);
        } catch (Exception throwed) {
            LOG.error("Error while retrieving folder list content {}", throwed);
            handleError(throwed);
        }
        return null;
    }

    public String createFolder(String repositoryId, ObjectProperties properties, String folderId) {
        try {
            String result = objectService().createFolder(repositoryId, properties, folderId);
            return result;
        } catch (Exception throwed) {
            LOG.error("Error while creating folder {}", throwed);
            handleError(throwed);
        }
        return null;
    }

    public String createDocument(String repositoryId, String folderId, ContentStream content) {
        try {
            String result = objectService().createDocument(repositoryId, folderId, content);
            return result;
        } catch (Exception throwed) {
            LOG.error("Error while creating document {}", throwed);
            handleError(throwed);
        }
        return null;
    }

    /**
     * When silent is true, a failed delete is logged but shows no Toast. The method then returns
     * false.
     */
    public boolean deleteDocument(String repositoryId, String objectId, boolean silent) {
        try {
            objectService().deleteObject(repositoryId, objectId);
            return true;
        } catch (Exception throwed) {
            LOG.error("Error while deleting object {}", throwed);
            if (!silent) {
                handleError(throwed);
            }
        }
        return false;
    }

    /**
     * The result is true only when deleteTree returns a result whose id list is non-null and
     * empty. When an exception is thrown, result stays null and the method returns false.
     */
    public boolean deleteFolder(String repositoryId, String folderId, boolean silent) {
        DeleteTreeResult result = null;
        try {
            result = objectService().deleteTree(repositoryId, folderId);
        } catch (Exception throwed) {
            LOG.error("Error while deleting folder {}", throwed);
            if (!silent) {
                handleError(throwed);
            }
        }
        return result != null && result.getIds() != null && result.getIds().size() == 0;
    }

    public ObjectService.PropertiesUpdateResult renameObject(String repositoryId, String objectId, String changeToken, ObjectProperties properties) {
        try {
            return objectService().updateProperties(repositoryId, objectId, changeToken, properties);
        } catch (Exception throwed) {
            LOG.error("Error while updating properties {}", throwed);
            handleError(throwed);
        }
        return null;
    }

    public ContentStream getContentStream(String repositoryId, String objectId) {
        try {
            return objectService().getContentStream(repositoryId, objectId);
        } catch (Exception throwed) {
            LOG.error("Error while getting the content stream {}", throwed);
            handleError(throwed);
        } catch (OutOfMemoryError throwed) {
            LOG.error("Out of memory error while getting the content stream {}", throwed);
            handleError(throwed);
        }
        return null;
    }

    private void handleError(Throwable throwable) {
        // Dynamic proxies wrap undeclared checked exceptions in UndeclaredThrowableException, so
        // one level is unwrapped to reach the real cause.
        if (throwable instanceof UndeclaredThrowableException) {
            throwable = throwable.getCause();
        }

        // The exact class is compared, so a subclass such as SocketTimeoutException, which extends
        // InterruptedIOException, does not match and still shows a Toast.
        if ((throwable != null) && (throwable.getClass() == InterruptedIOException.class)) {
            // Interrupted requests are only logged, no message is shown
            LOG.debug("Document service request interrupted", throwable);
        } else {
            final Throwable error = throwable;

            // Posting to the main looper lets handleError be called from any thread, because a
            // Toast needs a Looper thread.
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, ErrorMessages.getErrorMessage(context, error), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
