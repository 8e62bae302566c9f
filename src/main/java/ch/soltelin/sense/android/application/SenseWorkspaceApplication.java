package ch.soltelin.sense.android.application;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Build;

import ch.soltelin.sense.NotificationHelper;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SenseException;
import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;

/**
 * The workspace application. It holds the running WorkspaceCoreService, which registers itself
 * when created, and creates the notification channel of the core's security pushes.
 */
public class SenseWorkspaceApplication extends Application {

    private WorkspaceCoreService workspaceCoreService;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createChannel(this, "sense-core-security",
                    getString(R.string.sense_core_push_security_name),
                    NotificationManager.IMPORTANCE_HIGH);
        }
    }

    /**
     * The running core service, when it holds a valid session.
     *
     * @throws SenseException when the service is not running or has no valid session
     */
    public WorkspaceCoreService getWorkspaceCoreService() throws SenseException {
        WorkspaceCoreService service = workspaceCoreService;
        if (service == null) {
            throw new SenseException("Workspace core service is not running");
        }
        if (!service.isSessionValid()) {
            throw new SenseException("Workspace core service has no valid session");
        }
        return service;
    }

    public void setWorkspaceCoreService(WorkspaceCoreService workspaceCoreService) {
        this.workspaceCoreService = workspaceCoreService;
    }
}
