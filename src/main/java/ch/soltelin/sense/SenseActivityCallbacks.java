package ch.soltelin.sense;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

import ch.soltelin.sense.android.core.service.SenseSessionService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * It is used to achieve control on activites lifetime. In the
 * onActivityCreated method, secure UI (FLAG_SECURE) is applied to prevent
 * capture of the UI in e.g. screenshots. Secondly, under onActivityResumed
 * the session service is notified that the program is active in the
 * foreground. Lastly, onActivityPaused method is used for notifying the
 * session service when the program moves to background mode.
 */
public class SenseActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final Logger logger = LoggerFactory.getLogger(SenseActivityCallbacks.class);

    private final SenseSessionService sessionService;

    /**
     * Sets instance of the SenseSessionService for later usage when activity
     * changes its state (resumed/paused)
     *
     * @param sessionService sense session service instance
     * @throws IllegalArgumentException if field is null
     */
    public SenseActivityCallbacks(SenseSessionService sessionService) {
        // Fails at construction, so the lifecycle callbacks never run with a null service.
        if (sessionService == null) {
            throw new IllegalArgumentException("SenseSessionService object must not be null");
        }
        this.sessionService = sessionService;
    }

    /**
     * Is called when created new activity. If debug mode is not enabled, it
     * sets FLAG_SECURE to disable possibility of taking screenshots of the UI.
     * A "SENSE." prefix of the intent action is removed.
     *
     * @param activity current activity
     * @param state    current state of activity
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
        // Applied at creation so the window carries the flag before it is shown. Debuggable builds
        // skip it.
        if (!DebugChecker.isDebuggable(activity)) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The intent is changed in place, so later getIntent().getAction() calls in the activity
        // see the action without the prefix. For example, "SENSE.VIEW" becomes "VIEW".
        if (StringUtils.startsWith(activity.getIntent().getAction(), "SENSE.")) {
            String intentAction = activity.getIntent().getAction();
            activity.getIntent().setAction(StringUtils.removeStart(intentAction, "SENSE."));
            logger.debug("Intent action {} replaced to {}", intentAction, activity.getIntent().getAction());
        }
    }

    /**
     * This method is called at the moment when activity is going to be resumed.
     * It notifies the sessionService and sets a window callback to the current
     * activity. Also, a debug record is logged.
     *
     * @param activity The activity that currently is resumed to front view.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        logger.debug("onActivityResumed for activity: {}", activity.toString());
        // Resume passes true and pause passes false, and the two calls must stay opposite.
        sessionService.setBackgroundStatus(true);

        // Implements notifying sessionService of a user action
        if (!(activity.getWindow().getCallback() instanceof ProtectedWindowCallback)) {
            // Wraps only once, because resume runs on every return to the foreground and
            // rewrapping would stack wrappers. The previous callback is handed to the wrapper.
            logger.debug("Windowcallback set for activity: {}", activity.toString());
            activity.getWindow().setCallback(
                    new ProtectedWindowCallback(activity.getWindow().getCallback(), sessionService));
        }
    }

    /**
     * This method is called at the moment when activity goes to the background.
     * Logs a debug record and notifies the sessionService that the
     * activity is moved to background.
     *
     * @param activity The activity that currently is paused to background.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        logger.debug("onActivityPaused for: {}", activity.toString());
        sessionService.setBackgroundStatus(false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

}
