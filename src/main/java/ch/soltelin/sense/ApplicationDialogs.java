/*
 * Builds two confirmation dialogs over an Activity that share one shutdown routine. The exit
 * dialog reaches exitApplication only through its positive button. The update dialog hands control
 * to the service's checkForUpdate on continue and to the same shutdown on cancel.
 */
package ch.soltelin.sense;

import android.app.Activity;
import android.app.AlertDialog;

import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;

public class ApplicationDialogs {

    /**
     * The cancel button has a null listener, so it only dismisses the dialog and leaves the
     * session open.
     */
    public static void showExitDialog(Activity activity, WorkspaceCoreService service) {
        /*
         * Ask if user really wants to exit. If the user answers OK, application will close.
         */
        new AlertDialog.Builder(activity)
                .setTitle(service.getString(WorkspaceResourceIds.AppStringIds.sense_core_label_exit_application))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> exitApplication(service, activity))
                .setNegativeButton(android.R.string.cancel, null).show();
    }


    /**
     * setCancelable(false) stops back-press or outside taps from dismissing the dialog, so one of
     * the two buttons must be chosen.
     */
    public static void showUpdateDialog(Activity activity, WorkspaceCoreService service, String configUrl) {
        /*
         * Ask the user whether to update the application. Cancelling closes the application.
         */
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(WorkspaceResourceIds.AppStringIds.sense_core_label_update_application_title))
                .setCancelable(false)
                .setPositiveButton(activity.getString(WorkspaceResourceIds.AppStringIds.sense_core_label_update_application_continue), (dialogInterface, i) -> {
                    service.checkForUpdate(activity, configUrl);
                })
                .setNegativeButton(activity.getString(WorkspaceResourceIds.AppStringIds.sense_core_label_update_application_cancel), (dialogInterface, i) -> {
                    exitApplication(service, activity);
                }).show();
    }

    /**
     * Closes the service session first, then stops the service, then finishes the Activity that
     * showed the dialog.
     */
    private static void exitApplication(WorkspaceCoreService service, Activity activity) {
        service.closeSession();
        service.stopSelf();
        activity.finish();
    }

}
