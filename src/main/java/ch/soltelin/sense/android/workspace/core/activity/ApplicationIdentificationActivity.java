/*
 * Once the base class reports the service ready, finds the single enrolled user and opens an
 * application session for that user, showing a progress bar while the call is pending. With no
 * enrolled user it opens enrollment and finishes, and more than one user is treated as an error.
 * The outcome arrives in onSuccess or onFailure: access denial sends the user back to enrollment,
 * location problems are shown in a dialog or passed to the base handling, and any other failure
 * offers a dialog whose retry calls continueToTarget again with the same user name.
 */
package ch.soltelin.sense.android.workspace.core.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.AccessDeniedException2;
import ch.soltelin.sense.BaseCoreActivity;
import ch.soltelin.sense.ErrorMessages;
import ch.soltelin.sense.LocationNotAvailableException;
import ch.soltelin.sense.LocationReason;
import ch.soltelin.sense.WorkspaceResourceIds;
import ch.soltelin.sense.SenseSdk;

import java.util.List;

/**
 * Identification activity for device applications. Opens an application
 * session for the single enrolled user, or falls back to the enrollment if
 * no user is enrolled.
 *
 */
public class ApplicationIdentificationActivity extends BaseCoreActivity {

    private TextView usernameView;
    private TextView domainNameView;
    private ProgressBar progressBar;
    /**
     * Set in onReady and reused by the retry button; cleared when access is denied.
     */
    private String userName;

    public static Intent createIntent(Context context) {
        ComponentName comp = new ComponentName(context.getPackageName(), ApplicationIdentificationActivity.class.getCanonicalName());
        Intent intent = new Intent();
        // These flags clear any existing task, so this activity starts as the root of a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setComponent(comp);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(WorkspaceResourceIds.layout.sense_activity_identification);

        setToolbar((Toolbar) findViewById(WorkspaceResourceIds.id.sense_toolbar));
        setTitle(getString(WorkspaceResourceIds.AppStringIds.sense_core_label_identificationActivity));

        progressBar = (ProgressBar) findViewById(WorkspaceResourceIds.id.sense_progressBar);
        usernameView = (TextView) findViewById(WorkspaceResourceIds.id.sense_textviewUsername);
        domainNameView = (TextView) findViewById(WorkspaceResourceIds.id.sense_textviewDomainName);
    }

    @Override
    public void onReady() {
        super.onReady();
        // Identification mode requires at least one enrolled user

        List<String> users = service.getEnrolledUsers();

        // With no enrolled user, enrollment replaces this screen, and the method stops before any
        // session is opened.
        if (users.isEmpty()) {
            openEnrollment();
            finish();
            return;
        }
        // Two or more users stop the flow with an exception instead of picking one of them.
        if (users.size() > 1) {
            throw new IllegalStateException("Maximum one enrolled user is allowed in identification mode");
        }

        userName = users.get(0);

        // The single user name is shown through the two text views before the session request
        // starts.
        showEmailParts(userName, usernameView, domainNameView);

        continueToTarget();
    }

    private void continueToTarget() {
        progressBar.setVisibility(View.VISIBLE);
        // This activity is passed as the callback, so the result comes back in onSuccess or
        // onFailure, and both hide the progress bar again.
        service.openApplicationSession(userName, this);
    }

    @Override
    public void onSuccess(SenseSdk.SenseServices newServices) {
        super.onSuccess(newServices);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure(Throwable t) {
        super.onFailure(t);
        progressBar.setVisibility(View.INVISIBLE);

        // Access denied drops the stored user name, shows the error and returns to enrollment.
        if (t instanceof AccessDeniedException2) {
            userName = null;
            Toast.makeText(this, ErrorMessages.getErrorMessage(getApplicationContext(), t), Toast.LENGTH_LONG).show();
            openEnrollment();
            finish();
        } else if (t instanceof LocationNotAvailableException) {
            LocationNotAvailableException enrollmentException = (LocationNotAvailableException) t;
            // A missing location is reported in a standalone dialog
            if (enrollmentException.getReason() == LocationReason.NO_LOCATION) {
                showErrorDialog(getString(WorkspaceResourceIds.AppStringIds.sense_core_label_location_not_available));
            } else {
                // any other location failure reason is handled the default way
                handleLocationStatus((LocationNotAvailableException) t);
            }
        } else {
            // If something else went wrong, give the user the possibility to
            // try again
            showErrorDialog(ErrorMessages.getErrorMessage(getApplicationContext(), t));
        }
    }

    private void showErrorDialog(final String message) {
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose: retry
        // reopens the session for userName, and cancel closes the dialog and stops the service.
        AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle(getString(WorkspaceResourceIds.AppStringIds.sense_core_label_dialog_error_title)).setMessage(message).setCancelable(false)
                .setPositiveButton(getString(WorkspaceResourceIds.AppStringIds.sense_core_label_try_again), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        continueToTarget();
                    }
                }).setNegativeButton(getString(WorkspaceResourceIds.AppStringIds.sense_core_label_update_application_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        service.stopSelf();
                    }
                });

        b.show();
    }
}
