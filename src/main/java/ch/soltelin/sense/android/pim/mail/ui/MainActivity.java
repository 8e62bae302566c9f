/*
 * Shows the mail list of one folder. updateUserHeader creates a MailListFragment, puts the folder
 * id from the launching intent into its arguments and places it in the fragment container. On
 * every resume the activity finishes when checkSenseState returns false; otherwise it asks the
 * existing list fragment to refresh its mails.
 */
package ch.soltelin.sense.android.pim.mail.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import ch.soltelin.sense.MailResourceIds;
import ch.soltelin.sense.BaseSenseActivity;
import android.support.v4.app.FragmentTransaction;
import ch.soltelin.sense.MailListFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends BaseSenseActivity {
    private static final Logger logger = LoggerFactory.getLogger(MainActivity.class);

    private MailListFragment mailListFragment;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!checkSenseState()) {
            finish();
        } else {
            // Null until updateUserHeader has run, so a resume before that skips the refresh.
            if (mailListFragment != null) {
                mailListFragment.refreshMails();
            }
        }
    }

    @Override
    public void updateUserHeader() {
        logger.debug("Create fragment");

        mailListFragment = new MailListFragment();
        Bundle b = new Bundle();
        // The folder id is copied under the same key; when the intent lacks the extra, null is
        // stored.
        b.putString("ch.soltelin.sense.android.pim.mail.ui.FolderListFragment.FOLDER_ID", getIntent().getStringExtra("ch.soltelin.sense.android.pim.mail.ui.FolderListFragment.FOLDER_ID"));
        mailListFragment.setArguments(b);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(MailResourceIds.Ids.fragment_container, mailListFragment);
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
