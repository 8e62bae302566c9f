/*
 * Shows the mail folder list by placing a new FolderListFragment in the fragment container each
 * time updateUserHeader runs. Its start intent brings an existing instance to the front instead of
 * stacking a new one, and onNewIntent removes the transition animation in that case. Home is the
 * only options item it handles.
 */
package ch.soltelin.sense.android.pim.mail.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import ch.soltelin.sense.MailResourceIds;
import ch.soltelin.sense.BaseFragment;
import ch.soltelin.sense.BaseSenseActivity;
import ch.soltelin.sense.FolderListFragment;
import android.support.v4.app.FragmentTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activity showing the list of mail folders
 */
public class FoldersListActivity extends BaseSenseActivity {
	private static final Logger logger = LoggerFactory.getLogger(FoldersListActivity.class);

	private BaseFragment foldersFragment;

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, FoldersListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	@Override
	public void updateUserHeader() {
		logger.debug("Create fragment");

		showFoldersFragment();
	}

	/**
	 * Replace rather than add, so repeated calls leave a single folder fragment in the container.
	 */
	void showFoldersFragment() {
		foldersFragment = new FolderListFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(MailResourceIds.Ids.fragment_container, foldersFragment);

		ft.commit();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;

		int id = item.getItemId();
		switch (id) {
			// Home is passed to the base class; every other item returns false and stays
			// unhandled.
			case android.R.id.home:
				consumed = super.onOptionsItemSelected(item);
				break;

			default:
				consumed = false;
				break;
		}

		return consumed;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Zero for both enter and exit animations, so bringing the existing instance to the front
		// shows no transition.
		overridePendingTransition(0, 0);
	}
}
