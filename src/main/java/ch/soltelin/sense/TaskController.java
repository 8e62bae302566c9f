/*
 * Base for task screens that reach the task service through a sense client and turn request
 * failures into user messages. The constructor builds a TaskStore from the client's sense context,
 * and subclasses obtain the remote service through getTaskService. A refresh request closes the
 * store. handleError logs each failure and reports most of them to the ErrorListener, with a text
 * picked by getErrorMessage.
 */
package ch.soltelin.sense;

import android.content.Context;

import ch.soltelin.sense.common.server.exception.ServerException;
import ch.soltelin.sense.common.server.exception.SessionException;

import com.googlecode.jsonrpc4j.JsonRpcClientException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.UndeclaredThrowableException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TaskController implements TaskCallbacks.TaskRefreshListener {

    private final Logger log = LoggerFactory.getLogger(TaskController.class);
    protected final Context context;
    protected final ClientRegistry.SenseClient serviceHolder;
    protected final TaskStore client;
    private final TaskCallbacks.ErrorListener errorListener;

    public TaskController(Context context, ClientRegistry.SenseClient serviceHolder, TaskCallbacks.ErrorListener errorListener) {
        this.context = context;
        this.serviceHolder = serviceHolder;
        // serviceHolder must be non-null here, since its sense context seeds the store.
        this.client = new TaskStore(serviceHolder.getSenseContext());
        this.errorListener = errorListener;
    }

    protected TaskRepository getTaskService() {
        return serviceHolder.getService(TaskRepository.class, "TaskService");
    }

    @Override
    public void onRefreshRequested() {
        client.close();
    }

    protected void handleError(Throwable ex) {
        // Session expiry and interrupted requests are only logged; every other error reaches the
        // listener. The session test looks at the direct cause only.
        if (ex.getCause() instanceof SessionException) {
            /* The session was not valid anymore */
            log.warn("Server session is not valid anymore. Client's session will be closed");
        } else if (ex instanceof InterruptedIOException) {
            log.debug("Refresh Tasks request interrupted", ex);
        } else {
            log.error("Error during a server request", ex);
            errorListener.onError(getErrorMessage(ex));
        }
    }

    private String getErrorMessage(Throwable ex) {
        // Dynamic proxies wrap undeclared checked exceptions in UndeclaredThrowableException, so
        // one level is unwrapped first. Order matters: a ServerException cause wins over the type
        // checks below. Example: an UndeclaredThrowableException around an IOException gives the
        // network text when online and the offline text otherwise.
        if (ex instanceof UndeclaredThrowableException) {
            ex = ex.getCause();
        }
        if (ex.getCause() instanceof ServerException) {
            return context.getString(TaskResources.Strings.task_error_message_server);
        }
        if (ex instanceof JsonRpcClientException) {
            return context.getString(TaskResources.Strings.task_error_message_service);
        }

        if (ex instanceof IOException) {
            return ConnectivityUtils.isOnline(context) ? context.getString(TaskResources.Strings.task_error_message_network)
                    : context.getString(TaskResources.Strings.task_error_message_offline);
        }

        return context.getString(TaskResources.Strings.task_error_message_generic);
    }
}
