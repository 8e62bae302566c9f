/*
 * Hosts the mail composer fragment and routes results back to it. updateUserHeader creates a
 * ComposeMailFragment and places it in the fragment container. For an ACTION_SENDTO intent its
 * arguments come from a parsed mailto URI; otherwise they are the launching intent's extras. A
 * recipient result goes to the listener set through setRecipientListener, and ClientRegistry
 * results go to the attachment listener. A selected application file is stored in onActivityResult
 * and attached to the fragment only later, in onPendingStart. Back presses go to the fragment when
 * one is present.
 */
package ch.soltelin.sense.android.pim.mail.ui;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.view.MenuItem;

import ch.soltelin.sense.MailResourceIds;
import ch.soltelin.sense.BaseFragment;
import ch.soltelin.sense.BaseSenseActivity;
import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.ComposeMailFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import ch.soltelin.sense.FileOperations;
import ch.soltelin.sense.StringUtils;

public class ComposeMailActivity extends BaseSenseActivity implements ClientRegistry.ActivityResultCallback, ClientRegistry.ResultHandler {
    /**
     * Set in onActivityResult and cleared in onPendingStart; together with pendingFileIntent it
     * carries a selected file until the fragment can take it.
     */
    private boolean pendingFileResult = false;
    private Intent pendingFileIntent;
    private ComposeMailFragment.ActivityResultListener recipientListener;
    private ComposeMailFragment.ActivityResultListener attachmentListener;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ComposeMailActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // processPendingStart is called here only for an intent with a non-empty action, and only
        // while the activity is not finishing.
        if (StringUtils.isNotEmpty(getIntent().getAction()) && !isFinishing()) {
            processPendingStart();
        }
    }

    @Override
    public void updateUserHeader() {
        ComposeMailFragment fragment = new ComposeMailFragment();

        // For SENDTO the intent data must be a mailto URI; any other data throws
        // IllegalArgumentException with the URI in the message.
        if (Intent.ACTION_SENDTO.equals(getIntent().getAction())) {
            String data = getIntent().getData().toString();

            if (MailTo.isMailTo(data)) {
                MailTo mailTo = MailTo.parse(data);

                Bundle b = new Bundle();
                b.putStringArray(Intent.EXTRA_EMAIL, buildMenuTitle(mailTo.getTo()));
                b.putStringArray(Intent.EXTRA_CC, buildMenuTitle(mailTo.getCc()));
                // MailTo has no bcc getter, so bcc is read from the header map; when it is absent,
                // buildMenuTitle receives null and the bundle stores null.
                b.putStringArray(Intent.EXTRA_BCC, buildMenuTitle(mailTo.getHeaders().get("bcc")));
                b.putString(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                b.putString(Intent.EXTRA_TEXT, mailTo.getBody());

                fragment.setArguments(b);

            } else {
                throw new IllegalArgumentException("Uri \"" + data + "\" is not a valid mailTo uri");
            }

        } else {
            // For any other action the intent extras are passed to the fragment unchanged.
            fragment.setArguments(getIntent().getExtras());
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(MailResourceIds.Ids.fragment_container, fragment);
        ft.commit();

    }

    private String[] buildMenuTitle(String mailRecipients) {
        String[] result = null;

        if (mailRecipients != null) {
            mailRecipients = mailRecipients.trim();
            mailRecipients = StringUtils.normalizeSeparators(mailRecipients, ",");
            mailRecipients = StringUtils.removeTrailing(mailRecipients, ",");

            mailRecipients = mailRecipients.trim();
            result = mailRecipients.split("\\s*,[,\\s]*");

        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every menu item unhandled by this activity.
        return false;
    }

    public void setRecipientListener(ComposeMailFragment.ActivityResultListener listener) {
        recipientListener = listener;
    }

    public void setAttachmentListener(ComposeMailFragment.ActivityResultListener listener) {
        attachmentListener = listener;
    }

    @Override
    protected void onPendingStart() {
        super.onPendingStart();

        // The flag is cleared before the fragment lookup, so the stored file is attached at most
        // once and is dropped if no ComposeMailFragment is in the container.
        if (pendingFileResult) {
            pendingFileResult = false;

            Fragment f = getSupportFragmentManager().findFragmentById(MailResourceIds.Ids.fragment_container);
            if (f != null && f instanceof ComposeMailFragment) {
                ComposeMailFragment composeMailFragment = (ComposeMailFragment) f;
                composeMailFragment.attachFile(pendingFileIntent.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH"), pendingFileIntent.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME"));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The view id of the add-recipient button doubles as the request code; recipientListener
        // must already be set when such a result arrives.
        if (requestCode == MailResourceIds.Ids.buttonAddRecipient) {
            recipientListener.onActivityResult(requestCode, resultCode, data);
        } else {
            // Any other code is mapped to a file operation. Only a successful application-file
            // selection that carries data is kept for onPendingStart.
            FileOperations.FileOperation type = FileOperations.FileOperation.fromCode(requestCode);

            if (type == FileOperations.FileOperation.SELECT_APPLICATION_FILE && resultCode == RESULT_OK && data != null) {
                this.pendingFileResult = true;
                this.pendingFileIntent = data;
            }
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Every result delivered this way goes to attachmentListener, so it must be set
        // beforehand.
        attachmentListener.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The cast assumes the container holds the ComposeMailFragment that updateUserHeader put
        // there. With no fragment, default back handling runs.
        ComposeMailFragment composeMailFragment = (ComposeMailFragment) getSupportFragmentManager().findFragmentById(MailResourceIds.Ids.fragment_container);
        if (composeMailFragment != null) {
            composeMailFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
