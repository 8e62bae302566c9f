/*
 * Shows one mail, or a swipeable pager over all local mails of a folder when the intent enables
 * the pager. onCreate reads the folder, mail and flag extras. updateUserHeader then either loads
 * the folder's local mails into MailPagerAdapter and opens the selected mail's page, or hides the
 * pager and shows a single MailDetailsFragment. reloadMails reloads the list and closes the
 * activity when nothing is left. A successful result with request code 0 deletes the returned
 * meeting request locally and finishes.
 */
package ch.soltelin.sense.android.pim.mail.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import ch.soltelin.sense.MailResourceIds;
import ch.soltelin.sense.BaseFragment;
import ch.soltelin.sense.BaseSenseActivity;
import ch.soltelin.sense.ClientRegistry;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import ch.soltelin.sense.Mail;
import ch.soltelin.sense.MailDetailsFragment;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MailDetailsActivity extends BaseSenseActivity implements ClientRegistry.ActivityResultCallback, ClientRegistry.ResultHandler {
    private static final Logger logger = LoggerFactory.getLogger(MailDetailsActivity.class);

    private ViewPager pager;
    private MailPagerAdapter pagerAdapter;
    private String folderId;
    private String mailId;
    private List<Mail> mails;
    /**
     * Page count the pager sees. It starts at 1 and is set to mails.size() whenever the list is
     * loaded.
     */
    private int mailCount = 1;
    private boolean remoteMail;
    private boolean attachedMail;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MailDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return MailResourceIds.Layouts.mail_activity_mail_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = (ViewPager) findViewById(MailResourceIds.Ids.activityDetailsViewPager);
        folderId = getIntent().getStringExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.FOLDER_ID");
        mailId = getIntent().getStringExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.MAIL_ID");
        remoteMail = getIntent().getBooleanExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.REMOTE_MAIL", false);
        attachedMail = getIntent().getBooleanExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.ATTACHED_MAIL", false);
    }

    @Override
    public void updateUserHeader() {
        logger.debug("Create fragment");
        // Without the ENABLE_VIEWPAGER extra, mails and pagerAdapter stay null, so a later
        // reloadMails just finishes the activity.
        if (getIntent().getBooleanExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsActivity.ENABLE_VIEWPAGER", false)) {
            mails = getMailManager().getLocalMails(folderId);
            mailCount = mails.size();
            // The position is found before the adapter is set, so the first page shown is the
            // selected mail. An id not in the list falls back to page 0.
            final int position = findMailPosition();
            pagerAdapter = new MailPagerAdapter(getSupportFragmentManager());
            logger.debug("Setting adapter");
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(position, false);
            logger.debug("Initial position set");
        } else {
            pager.setVisibility(View.GONE);
            // The single fragment keeps the remote and attached flags from the intent, while pager
            // pages pass false for both.
            MailDetailsFragment detailsFragment = MailDetailsFragment.newInstance(folderId, mailId, remoteMail, attachedMail, 0, mailId);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(MailResourceIds.Ids.fragment_container, detailsFragment);
            ft.commit();
        }
    }

    public void reloadMails() {
        if (pagerAdapter != null) {
            mails = getMailManager().getLocalMails(folderId);
            mailCount = mails.size();
            if (mailCount > 0) {
                // Steps one page back from the current page (3 becomes 2, 0 stays 0). The index is
                // read before notifyDataSetChanged has every page rebuilt from the reloaded list.
                final int newPosition = pager.getCurrentItem() == 0 ? 0 : pager.getCurrentItem() - 1;

                pagerAdapter.notifyDataSetChanged();

                pager.setCurrentItem(newPosition, false);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Linear scan comparing each mail's id with mailId. The first match wins, and 0 is returned
     * when there is no match.
     */
    private int findMailPosition() {
        for (int i = 0; i < mails.size(); i++) {
            if (mails.get(i).getIdVersion().getId().equals(mailId)) {
                logger.debug("Selected mail is at position {}", i);
                return i;
            }
        }
        return 0;
    }

    class MailPagerAdapter extends FragmentStatePagerAdapter {
        public MailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            if (getCount() == 1) {
                position = findMailPosition();
            }
            // Each page opens a local mail at its own position and also carries the originally
            // selected mailId.
            return MailDetailsFragment.newInstance(folderId, mails.get(position).getIdVersion().getId(), false, false, position, mailId);
        }

        @Override
        public int getCount() {
            return mailCount;
        }

        @Override
        public int getItemPosition(Object object) {
            // position none: pages are always recreated
            return -2;
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is handled. data must then be non-null, and the
        // meeting request id it returns is deleted from this folder's local mails before closing.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String meetingRequestId = data.getStringExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_MEETING_REQUEST_ID");
            getMailManager().deleteLocalMails(Arrays.asList(meetingRequestId), folderId);

            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // nothing special to do
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
