/*
 * Signs in by reopening the existing session of a user that the service reports as logged in.
 * onCreate only builds the view and hides the keyboard; the choice of user waits for onReady. With
 * no such users it falls back to LoginActivity. With one user it signs in directly, and with
 * several it asks in a dialog, where cancelling ends the activity. A failure opens LoginActivity
 * with "SKIP_SSO" set to true and ends this activity.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import ch.soltelin.sense.SenseSdk;
import ch.soltelin.sense.WorkspaceResourceIds;
import ch.soltelin.sense.BaseCoreActivity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SsoLoginActivity extends BaseCoreActivity {

    private Logger logger = LoggerFactory.getLogger(SsoLoginActivity.class);

    private ProgressBar progressBar;

    /**
     * Builds an explicit intent for this class in the caller's package. NEW_TASK allows a start
     * from a non-activity context.
     */
    public static Intent createStartIntent(Context context) {
        ComponentName comp = new ComponentName(context.getPackageName(), SsoLoginActivity.class.getCanonicalName());
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(comp);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WorkspaceResourceIds.layout.sense_activity_sso);

        Toolbar bar = (Toolbar) findViewById(WorkspaceResourceIds.id.sense_toolbar);
        setToolbar(bar);

        setTitle(getString(WorkspaceResourceIds.string.sense_core_label_loginactivity));

        progressBar = (ProgressBar) findViewById(WorkspaceResourceIds.id.sense_progressBar);
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any keyboard, since this screen has no text input.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onReady() {
        super.onReady();

        // The user list is read only once the base class reports ready, not in onCreate.
        continueToTarget();
    }

    private void continueToTarget() {
        final List<String> loggedInUsers = service.getLoggedInUsers();
        // Zero users opens the standard login screen and closes this one, so the user never sees
        // an empty chooser.
        if (loggedInUsers.isEmpty()) {
            //Fall back to the standard login screen
            logger.warn("SSO authentication is no longer available. Opening LoginActivity...");
            startActivity(LoginActivity.createIntent(this));
            finish();
        } else if (loggedInUsers.size() == 1) {
            loginWithUser(loggedInUsers.get(0));
        } else {
            // Two or more users, for example three, fill a selection dialog. Tapping a row signs
            // in with the name at that row.
            final ArrayAdapter<String> arrayAdapter =
                    new ArrayAdapter<>(this, android.R.layout.select_dialog_item);

            arrayAdapter.addAll(loggedInUsers);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(WorkspaceResourceIds.string.sense_core_label_select_user));
            builder.setCancelable(true);

            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  loginWithUser(arrayAdapter.getItem(which));
                }
            });

            // Dismissing the chooser without a choice ends the activity, with no login attempt.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });

            builder.show();
        }
    }

    /**
     * Shows the progress bar, then asks the service to reopen that user's session. The result
     * arrives at onSuccess or onFailure.
     */
    private void loginWithUser(String username) {
        progressBar.setVisibility(View.VISIBLE);

        service.openExistingSession(username, this);
    }

    @Override
    public void onSuccess(SenseSdk.SenseServices o) {
        // The base class handles the success first, and only then is the progress bar hidden.
        super.onSuccess(o);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure(Throwable throwable) {
        progressBar.setVisibility(View.INVISIBLE);

        Intent intent = LoginActivity.createIntent(this);
        // Marks the fallback so that LoginActivity gets the flag to skip single sign-on. This
        // activity then finishes.
        intent.putExtra("SKIP_SSO", true);
        startActivity(intent);
        finish();
    }
}
