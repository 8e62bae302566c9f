/*
 * Shows the mail list of one folder in a RecyclerView and drives its loading, selection and
 * per-mail actions. Lifecycle callbacks first read the locally stored mails through the activity's
 * mail manager. They then start LoadMailsTask, which syncs with the server unless the activity
 * reports offline, re-reads up to mailLimit local mails into the shared mails field and calls
 * refreshMails to rebind the adapter. Taps, long presses, swipes and the selection action bar end
 * in SetStatusTask, MarkReadTask or MoveMailsTask, which update the adapter on the UI thread and
 * then apply the change through the mail manager on a pool thread. Every task is stored in
 * currentTask, and the loading flag keeps a second load from starting while one runs.
 */
package ch.soltelin.sense;

import android.support.v7.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.android.pim.mail.ui.ComposeMailActivity;
import ch.soltelin.sense.android.pim.mail.ui.FoldersListActivity;
import ch.soltelin.sense.android.pim.mail.ui.MailDetailsActivity;
import ch.soltelin.sense.android.pim.mail.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the adapter's action listener and as the refresh listener for both swipe layouts, so a
 * pull on either the list or the empty view leads to onRefresh.
 */
public class MailListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MailListAdapter.OnMailActionListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(MailListFragment.class);

	private RecyclerView recyclerView;
	private SwipeRefreshLayout refreshLayout;
	private SwipeRefreshLayout emptyRefreshLayout;
	private TextView emptyTextView;
	private FloatingActionButton fab;
	/**
	 * Created on the first refreshMails call that passes its checks; until then it is null, and
	 * onCreateOptionsMenu checks for that.
	 */
	private MailListAdapter mailAdapter;
	/**
	 * Holds whichever task started last, whether a load or a status, read or move task, so
	 * cancelLoading cancels whichever one is current.
	 */
	private AsyncTask currentTask;
	/**
	 * Replaced wholesale by the lifecycle callbacks and by the background half of each task, then
	 * handed to the adapter in refreshMails.
	 */
	private List<Mail> mails;
	private String folderId;
	private BroadcastReceiver receiver;
	private ActionMode actionMode = null;
	/**
	 * Set in LoadMailsTask.onPreExecute and cleared in onLoaded, onCancelled and cancelLoading;
	 * loadMails does nothing while it is true.
	 */
	private boolean loading = false;
	private Folder folder = null;
	/**
	 * List size recorded before a "load more" request; refreshMails compares it with the new size
	 * to decide whether the footer stays.
	 */
	private int previousMailCount = 0;
	/**
	 * Number of local mails read per query; each footer load adds 200, so after two footer loads
	 * the queries read up to 600 mails.
	 */
	private int mailLimit = 200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no folder in the arguments, the inbox is used; if the mail manager throws, folder
		// stays null and LoadMailsTask resolves it later.
		folderId = getArguments().getString("ch.soltelin.sense.android.pim.mail.ui.FolderListFragment.FOLDER_ID");
		try {
			if (folderId == null) {
				folderId = ((MainActivity) getActivity()).getMailManager().getInboxFolderId();
			}
			folder = ((MainActivity) getActivity()).getMailManager().getFolder(folderId);
		} catch (MailException ex) {
			LOGGER.trace("Folders not yet loaded ", ex);
		}

		// Listen for new-mail broadcasts
		receiver = new NewMailReceiver();
		// Registered here for the first display; onPause removes it and nulls the field, which is
		// what makes onResume register it again.
		getActivity().registerReceiver(receiver, new IntentFilter("pim-mails"));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		View v = inflater.inflate(MailResources.Layouts.mail_fragment_mails, container, false);

		refreshLayout = (SwipeRefreshLayout) v.findViewById(MailResources.Ids.mail_swipeRefreshLayout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(MailResources.Colors.sense_primary);

		emptyRefreshLayout = (SwipeRefreshLayout) v.findViewById(MailResources.Ids.mail_swipeRefreshEmptyLayout);
		emptyRefreshLayout.setOnRefreshListener(this);
		emptyRefreshLayout.setColorSchemeResources(MailResources.Colors.sense_primary);

		emptyTextView = (TextView) v.findViewById(MailResources.Ids.mail_list_emptyTextView);

		recyclerView = (RecyclerView) v.findViewById(MailResources.Ids.mail_list_recyclerView);
		recyclerView.setHasFixedSize(false);
		recyclerView.setClickable(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		fab = (FloatingActionButton) v.findViewById(MailResources.Ids.mail_list_fab);
		// Cancels any running task before composing, so a load finishing after the activity change
		// does not touch the list.
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelLoading();
				Intent intent = ComposeMailActivity.createIntent(getActivity());
				intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.MAIL_TYPE", MailTextFormatter.ComposeMode.NEW);
				startActivity(intent);
			}
		});


		// swipe directions: left (4) | right (8)
		SwipeActionCallback c = new SwipeActionCallback(0, 12);
		// Attaching the helper is what routes swipes on the rows to SwipeActionCallback's onSwiped
		// and onChildDraw.
		ItemTouchHelper touchHelper = new ItemTouchHelper(c);
		touchHelper.attachToRecyclerView(recyclerView);

		return v;
	}

	@Override
	public void onVisibilityChanged(boolean hidden) {
		super.onVisibilityChanged(hidden);
		// Draft folders are synced through loadMails each time the fragment is shown again; other
		// folders only re-read the local store, with no network call.
		if (!hidden) {
			if (Folder.FolderType.DRAFT_FOLDER_TYPE.equals(folder.getType())) {
				loadMails(false);
			} else {
				mails = ((MainActivity) getActivity()).getMailManager().getLocalMails(folderId, mailLimit);
				refreshMails();
				getActivity().invalidateOptionsMenu();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Ends the activity when the mail manager is not ready, because the code below casts to
		// MainActivity and queries its mail manager.
		if (!((BaseSenseActivity) getActivity()).isMailManagerReady()) {
			LOGGER.error("Invalid state, prevent fragment to be initialized and closing activity");
			getActivity().finish();
			return;
		}
		getActivity().invalidateOptionsMenu();
		if (receiver == null) {
			receiver = new NewMailReceiver();
			getActivity().registerReceiver(receiver, new IntentFilter("pim-mails"));
		}

		// Must come before loadMails, because executeOnExecutor runs LoadMailsTask.onPreExecute at
		// once on this thread and that reads mails.isEmpty().
		mails = ((MainActivity) getActivity()).getMailManager().getLocalMails(folderId, mailLimit);

		loadMails(false);
		// An empty local list is not bound here, so the empty layout's spinner started by
		// onPreExecute stays up until the sync result arrives in onLoaded.
		if (!mails.isEmpty()) {
			refreshMails();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stop listening for new-mail broadcasts
		if (receiver != null) {
			// Pairs with the registration in onCreate or onResume; the null check keeps a second
			// pause from unregistering twice.
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onDestroyView() {
		// Stops the current task before the view goes, since its callbacks call setRefreshing on
		// the swipe layouts and rebuild the list.
		cancelLoading();
		super.onDestroyView();
	}

	public void refreshMails() {
		LOGGER.debug("Refresh Mails list");
		// Does nothing until mails, the folder and the mail manager are all available, so callers
		// can invoke it at any time in the lifecycle.
		if (mails != null && folder != null && ((BaseSenseActivity) getActivity()).isMailManagerReady()) {
			SyncPeriod period = MailPreferences.getSyncPeriod(getContext());
			// Exactly one of the two swipe layouts is visible: the empty one with a message that
			// names the sync period, or the list.
			if (mails.isEmpty()) {
				emptyRefreshLayout.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
				emptyTextView.setText(emptyMessageFor(period));
			} else {
				refreshLayout.setVisibility(View.VISIBLE);
				emptyRefreshLayout.setVisibility(View.GONE);
			}
			// The adapter is built once and gets later lists through setMails, which keeps the
			// RecyclerView bound to the same adapter instance.
			if (mailAdapter == null) {
				mailAdapter = new MailListAdapter(((MainActivity) getActivity()).getMailManager(), getActivity(), mails, folder, true, this);
				recyclerView.setAdapter(mailAdapter);
			} else {
				mailAdapter.setMails(mails);
			}
			// The "load more" footer appears only when all mail is synced and the last load
			// changed the size. For example, with previousMailCount at 200 and the list still at
			// 200 after a footer load, the footer is hidden.
			if (period == SyncPeriod.ALL) {
				if (!mails.isEmpty() && previousMailCount != mails.size()) {
					mailAdapter.setShowFooter(true);
				} else {
					mailAdapter.setShowFooter(false);
				}
			} else {
				mailAdapter.setShowFooter(false);
			}
		}
	}

	/**
	 * Picks the empty-list text for the sync period; any period not listed, such as ALL, gets the
	 * generic message.
	 */
	private String emptyMessageFor(SyncPeriod period) {
		if (period == SyncPeriod.ONE_DAY) {
			return getString(MailResources.Strings.mail_empty_mails_list_one_day);
		} else if (period == SyncPeriod.THREE_DAYS) {
			return getString(MailResources.Strings.mail_empty_mails_list_three_days);
		} else if (period == SyncPeriod.ONE_WEEK) {
			return getString(MailResources.Strings.mail_empty_mails_list_one_week);
		} else if (period == SyncPeriod.TWO_WEEKS) {
			return getString(MailResources.Strings.mail_empty_mails_list_two_weeks);
		} else if (period == SyncPeriod.ONE_MONTH) {
			return getString(MailResources.Strings.mail_empty_mails_list_one_month);
		} else if (period == SyncPeriod.THREE_MONTHS) {
			return getString(MailResources.Strings.mail_empty_mails_list_three_months);
		} else {
			return getString(MailResources.Strings.mail_empty_mails_list);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (!((BaseSenseActivity) getActivity()).isMailManagerReady()) {
			return;
		}
		// Clearing first keeps repeated invalidateOptionsMenu calls from stacking duplicate items.
		menu.clear();
		inflater.inflate(MailResources.Menus.mail_ab_menu_listview_mails, menu);
		// The first inflated item is enabled only once a folder ID is known, which LoadMailsTask
		// may set later.
		menu.getItem(0).setEnabled(folderId != null);

		// When isOffline() is true, the fab is hidden and the search item stays as
		// inflated.
		if (((BaseSenseActivity) getActivity()).isOffline()) {
			fab.setVisibility(View.GONE);
		} else {
			// The compose button is hidden and search disabled while any mail is selected or while
			// the folder is still unresolved.
			boolean offline = mailAdapter != null && mailAdapter.getSelectedCount() > 0 || folder == null;
			fab.setVisibility(offline ? View.GONE : View.VISIBLE);
			menu.findItem(MailResources.Ids.action_search).setEnabled(!offline);
		}

		if (folder != null) {
			((ToolbarActivity) getActivity()).getSupportActionBar().setTitle(folder.getName());
		}
		((ToolbarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((ToolbarActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
		((ToolbarActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(0);
		// Rebinds all rows so they pick up state that changed with the menu, such as the offline
		// mode or the selection.
		if (mailAdapter != null) {
			mailAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The Up button replaces this screen with the folder list instead of popping back.
		if (itemId == android.R.id.home) {
			cancelLoading();
			startActivity(FoldersListActivity.createIntent(getActivity()));
			getActivity().finish();
			return true;
		}
		// Search is shown over this fragment in the same container; because the transaction is on
		// the back stack, Back removes it and shows this fragment again.
		if (itemId == MailResources.Ids.action_search) {
			cancelLoading();
			MailSearchFragment fragment = new MailSearchFragment();

			Bundle args = new Bundle();
			args.putString("FOLDER_ID", folderId);

			fragment.setArguments(args);


			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.hide(this);

			fragmentTransaction.addToBackStack(null);

			fragmentTransaction.add(MailResources.Ids.fragment_container, fragment);

			fragmentTransaction.commit();

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onMailClick(Mail mail, int position) {
		if (actionMode != null) {
			toggleSelection(position);
		} else {
			cancelLoading();
			openMail(mail);
		}
	}

	private void openMail(Mail mail) {
		// Draft mails open in the compose screen in draft mode; all other mails open in the
		// details screen with paging between mails turned on.
		if (Folder.FolderType.DRAFT_FOLDER_TYPE.equals(folder.getType())) {
			// do not allow opening draft when offline
			if (((BaseSenseActivity) getActivity()).isOffline()) {
				Toast.makeText(getContext(), getString(MailResources.Strings.mail_label_offline), Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = ComposeMailActivity.createIntent(getActivity());
			intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.FOLDER_ID", folderId);
			intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.MAIL_TYPE", MailTextFormatter.ComposeMode.DRAFT);
			intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.MAIL_ID", mail.getIdVersion().getId());
			startActivity(intent);
			// Passing 0 for both animations switches the screen with no transition animation.
			getActivity().overridePendingTransition(0, 0);
		} else {
			Intent intent = MailDetailsActivity.createIntent(getActivity());
			intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.FOLDER_ID", folderId);
			intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.MAIL_ID", mail.getIdVersion().getId());
			intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.REMOTE_MAIL", false);
			intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsActivity.ENABLE_VIEWPAGER", true);
			startActivity(intent);
			getActivity().overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onRefresh() {
		// A true isOffline() is handled as offline here. The swipe gesture already started
		// a spinner, so both are stopped by hand.
		if (((BaseSenseActivity) getActivity()).isOffline()) {
			Toast.makeText(getContext(), getString(MailResources.Strings.mail_label_offline), Toast.LENGTH_SHORT).show();
			emptyRefreshLayout.setRefreshing(false);
			refreshLayout.setRefreshing(false);
		} else {
			loadMails(false);
		}
	}

	@Override
	public void onFooterShown() {
		// Equal counts mean the last footer load added nothing, so the footer's reappearance does
		// not start another load.
		if (previousMailCount != mails.size()) {
			loadMails(true);
		}
	}

	private void loadMails(boolean showRefreshing) {
		// A running load is never replaced; the request is dropped and the running load's result
		// is shown instead.
		if (loading) {
			return;
		}
		// Only a footer load records the current size; a normal refresh keeps the earlier value,
		// so the footer logic in refreshMails still compares against it.
		if (showRefreshing) {
			previousMailCount = mails.size();
		}
		// Cancels whatever task currentTask holds before it is replaced, since only one reference
		// is kept.
		cancelLoading();
		currentTask = new LoadMailsTask(showRefreshing);
		currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Cancellation is requested with interruption allowed; loading is reset at once instead of
	 * waiting for onCancelled.
	 */
	private void cancelLoading() {
		if (currentTask != null) {
			currentTask.cancel(true);
		}
		loading = false;
	}

	@Override
	public void onMailLongClick(int position) {
		// Long-press selection only works when isOffline() is false.
		if (!((MainActivity) getActivity()).isOffline()) {
			toggleSelection(position);
		}
	}

	/**
	 * The first selected row opens the action bar and deselecting the last one closes it;
	 * onDestroyActionMode then resets actionMode to null.
	 */
	private void toggleSelection(int position) {
		mailAdapter.toggleSelection(position);
		boolean hasCheckedItems = mailAdapter.getSelectedCount() > 0;
		if (hasCheckedItems && actionMode == null) {
			actionMode = ((ToolbarActivity) getActivity()).startSupportActionMode(new SelectionActionCallback());
		} else if (!hasCheckedItems && actionMode != null) {
			actionMode.finish();
		}
		updateSelectionTitle();
	}

	private void updateSelectionTitle() {
		if (actionMode != null) {
			// The title reads as the count and a singular or plural label, for example "1" with
			// the singular label or "3" with the plural one.
			actionMode.setTitle(mailAdapter.getSelectedCount() + " "
					+
					(mailAdapter.getSelectedCount() == 1 ?
							getString(MailResources.Strings.mail_label_selected) :
							getString(MailResources.Strings.mail_label_selected_multiple)));
		}
	}

	@Override
	public void onReply(Mail mail) {
		// Reply and reply-all differ only in the compose mode they pass; both pass the current
		// folder and the mail's ID.
		MailTextFormatter.startCompose(getActivity(), folderId, mail.getIdVersion().getId(), MailTextFormatter.ComposeMode.REPLY, true, false, false);
	}

	@Override
	public void onReplyAll(Mail mail) {
		MailTextFormatter.startCompose(getActivity(), folderId, mail.getIdVersion().getId(), MailTextFormatter.ComposeMode.REPLY_ALL, true, false, false);

	}

	@Override
	public void onForward(Mail mail) {
		// Only mails with an attachment ask first; the first choice passes true as the sixth
		// argument, and the second choice and the no-attachment path pass false.
		if (mail.getHasAttachment()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(MailResources.Strings.mail_dialog_forward_title);
			String[] arrayItems = {getActivity().getString(MailResources.Strings.mail_dialog_forward_include),
					getActivity().getString(MailResources.Strings.mail_dialog_forward_exclude)};
			ListAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.select_dialog_item, arrayItems);
			// Any other index, such as a dismissal, starts no compose.
			builder.setAdapter(adapter, (dialog, which) -> {
				switch (which) {
					case 0:
						MailTextFormatter.startCompose(getActivity(), folderId, mail.getIdVersion().getId(), MailTextFormatter.ComposeMode.FORWARD, true, true, false);
						break;
					case 1:
						MailTextFormatter.startCompose(getActivity(), folderId, mail.getIdVersion().getId(), MailTextFormatter.ComposeMode.FORWARD, true, false, false);
						break;
				}
			});
			builder.show();
		} else {
			MailTextFormatter.startCompose(getActivity(), folderId, mail.getIdVersion().getId(), MailTextFormatter.ComposeMode.FORWARD, true, false, false);
		}
	}

	@Override
	public void onMove(Mail mail, int position) {
		Map<String, Integer> selected = new HashMap<String, Integer>();
		selected.put(mail.getIdVersion().getId(), position);
		// A single mail is wrapped as a one-entry map of ID to adapter position, the same form the
		// selection bar passes; new mails pass 1 and others 0 as the status.
		moveMails(selected, mail.isNew() ? 1 : 0);
	}

	@Override
	public void onToggleRead(Mail mail, int position, boolean read) {
		Map<String, Integer> selected = new HashMap<String, Integer>();
		selected.put(mail.getIdVersion().getId(), position);
		setMailsRead(selected, read);
	}

	@Override
	public void onDelete(Mail mail, int position) {
		Map<String, Integer> selected = new HashMap<String, Integer>();
		selected.put(mail.getIdVersion().getId(), position);
		// Same one-entry map as onMove, so swipe deletes and selection deletes go through the same
		// task.
		setMailStatus(selected, mail.isNew() ? 1 : 0);
	}

	private void moveMails(final Map<String, Integer> selected, final int status) {
		getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
		// The folder picker is shown as a dialog; nothing moves until a folder is chosen, and the
		// task and action-bar close run only then.
		new FolderListFragment(new FolderListFragment.FolderSelectListener() {
			@Override
			public void onFolderSelected(String folderId) {
				currentTask = new MoveMailsTask(folderId, selected, status);
				currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				if (actionMode != null) {
					actionMode.finish();
				}
			}
		}).show(getActivity().getSupportFragmentManager(), null);
	}

	/**
	 * The task is started before the action bar closes, so the selected positions it carries are
	 * already fixed.
	 */
	private void setMailStatus(Map<String, Integer> selected, int status) {
		currentTask = new SetStatusTask(selected, status);
		currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	private void setMailsRead(Map<String, Integer> selected, boolean read) {
		currentTask = new MarkReadTask(selected, read);
		currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	/**
	 * Moves the given mails through trashMails: onPreExecute removes their rows by position at
	 * once, and the background step applies the change and re-reads the local list.
	 */
	class SetStatusTask extends AsyncTask {
		private final Map<String, Integer> mailIds;
		private final int status;

		SetStatusTask(Map<String, Integer> mailIds, int status) {
			this.mailIds = mailIds;
			this.status = status;
		}

		@Override
		protected void onPreExecute() {
			// Skipped when the fragment is detached, because getActivity would then return null.
			if (isAdded()) {
				getActivity().invalidateOptionsMenu();
				mailAdapter.removeItems(mailIds.values().toArray(new Integer[mailIds.size()]));
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return applyStatus(params);
		}

		protected Result<Boolean> applyStatus(Object... params) {

			if (isAdded()) {
				((MainActivity) getActivity()).getMailManager().trashMails(new ArrayList<String>(mailIds.keySet()), status, folderId);
				// The fresh list is only stored in mails; the task has no onPostExecute, so the
				// list shows the new data on the next refreshMails.
				mails = ((MainActivity) getActivity()).getMailManager().getLocalMails(folderId, mailLimit);
			}
			return new Result<Boolean>(true);
		}

	}

	/**
	 * Marks mails read or unread: rows change in the adapter first, then the mail manager gets the
	 * IDs as an array along with the current folder.
	 */
	class MarkReadTask extends AsyncTask {
		private final Map<String, Integer> mailIds;
		private final boolean markRead;

		MarkReadTask(Map<String, Integer> mailIds, boolean markRead) {
			this.mailIds = mailIds;
			this.markRead = markRead;
		}

		@Override
		protected void onPreExecute() {
			if (isAdded()) {
				getActivity().invalidateOptionsMenu();
				// Rows are marked by their adapter positions, the values of the ID-to-position
				// map.
				mailAdapter.markItems(mailIds.values().toArray(new Integer[0]), markRead);
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return applyChanges(params);
		}

		protected Result<Boolean> applyChanges(Object... params) {
			if (isAdded()) {
				((MainActivity) getActivity()).getMailManager().markAsRead(
						new ArrayList<String>(mailIds.keySet()).toArray(new String[mailIds.size()]),
						markRead,
						folderId);
				mails = ((MainActivity) getActivity()).getMailManager().getLocalMails(folderId, mailLimit);
			}
			return new Result<Boolean>(true);
		}

	}

	/**
	 * Moves mails to another folder and resyncs that folder so its local copy includes them;
	 * choosing the current folder changes nothing.
	 */
	class MoveMailsTask extends AsyncTask {
		private final String targetFolderId;
		private final Map<String, Integer> mailIds;
		private final int targetStatus;

		MoveMailsTask(final String targetFolderId, final Map<String, Integer> mailIds, int targetStatus) {
			this.targetFolderId = targetFolderId;
			this.mailIds = mailIds;
			this.targetStatus = targetStatus;
		}

		@Override
		protected void onPreExecute() {
			if (isAdded()) {
				getActivity().invalidateOptionsMenu();
				// Rows leave the list only when the target differs from the current folder,
				// matching the check in applyMove.
				if (!targetFolderId.equals(folderId)) {
					mailAdapter.removeItems(mailIds.values().toArray(new Integer[mailIds.size()]));
				}
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return applyMove(params);
		}

		protected Result<Boolean> applyMove(Object... params) {
			if (isAdded()) {
				if (!targetFolderId.equals(folderId)) {
					((MainActivity) getActivity()).getMailManager().moveMails(new ArrayList<String>(mailIds.keySet()), targetStatus, folderId, targetFolderId);
					((MainActivity) getActivity()).getMailManager().resyncFolder(targetFolderId);
					mails = ((MainActivity) getActivity()).getMailManager().getLocalMails(folderId, mailLimit);
				}
			}
			return new Result<Boolean>(true);
		}
	}

	/**
	 * Syncs the folder and re-reads its local mails; showRefreshing is true for footer loads,
	 * which sync from the current list size and raise mailLimit.
	 */
	class LoadMailsTask extends AsyncTask {
		private final boolean showRefreshing;

		private LoadMailsTask(boolean showRefreshing) {
			this.showRefreshing = showRefreshing;
		}

		@Override
		protected void onPreExecute() {
			loading = true;
			// Shows the spinner on whichever layout is visible, posted so it runs after the view
			// is laid out; footer loads show no spinner.
			if (mails.isEmpty() && !emptyRefreshLayout.isRefreshing() && !showRefreshing) {
				emptyRefreshLayout.post(new Runnable() {
					@Override
					public void run() {
						emptyRefreshLayout.setRefreshing(true);
					}
				});
			} else if (!mails.isEmpty() && !refreshLayout.isRefreshing() && !showRefreshing) {
				refreshLayout.post(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(true);
					}
				});
			}
			if (isAdded()) {
				getActivity().invalidateOptionsMenu();
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return loadInBackground(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onLoaded((Result<Boolean>) result);
		}

		protected Result<Boolean> loadInBackground(Object... params) {
			// On a cancelled or detached fragment nothing is loaded, but a result is still
			// returned.
			if (isAdded() && !isCancelled()) {
				MailManager mailManager = ((MainActivity) getActivity()).getMailManager();
				// With no folder ID, folders are synced when online and the inbox is chosen;
				// failing that, the first local folder with an empty parent ID is used.
				if (folderId == null) {
					if (!((BaseSenseActivity) getActivity()).isOffline()) {
						mailManager.syncFolders();
					}
					try {
						folderId = mailManager.getInboxFolderId();
						folder = mailManager.getFolder(folderId);
					} catch (MailException ex) {
						LOGGER.debug("Inbox folder not found. Checking for a root folder");
						for (Folder f : mailManager.getLocalFolders()) {
							if (StringUtils.isEmpty(f.getParentId())) {
								LOGGER.debug("Folder {} is a root folder", f.getName());
								folderId = f.getIdVersion().getId();
								folder = f;
								break;
							}
						}
						// Returns null when no folder can be found; onLoaded ignores the result,
						// so the spinners still stop and refreshMails skips the null folder.
						if (folder == null) {
							LOGGER.error("No default folder found");
							return null;
						}
					}
				} else if (folder == null) {
					if (!((BaseSenseActivity) getActivity()).isOffline()) {
						mailManager.syncFolders();
					}
					try {
						folder = mailManager.getFolder(folderId);
					} catch (MailException ex) {
						LOGGER.error("Folder {} not found", folderId);
						return null;
					}
				}

				// A footer load asks the server for mails after the ones already shown; for
				// example, with 200 shown it syncs from offset 200 and the limit goes from 200 to
				// 400.
				if (showRefreshing && mails != null && !mails.isEmpty()) {
					if (!((BaseSenseActivity) getActivity()).isOffline()) {
						mailManager.syncFolderFromOffset(folderId, mails.size());
					}
					mailLimit = mailLimit + 200;
				} else {
					if (!((BaseSenseActivity) getActivity()).isOffline()) {
						mailManager.syncFolder(folderId);
					}
				}

				// Runs online or offline, so the list always reflects the local store after the
				// optional sync.
				mails = mailManager.getLocalMails(folderId, mailLimit);
			}
			return new Result<Boolean>(true);
		}

		@Override
		protected void onCancelled() {
			// AsyncTask calls this instead of onPostExecute after a cancel, so both spinners are
			// stopped here as well.
			loading = false;
			refreshLayout.setRefreshing(false);
			emptyRefreshLayout.setRefreshing(false);
		}

		protected void onLoaded(Result<Boolean> result) {
			// Stops both spinners even if the fragment is detached; only the list rebuild and menu
			// update need an attached fragment.
			loading = false;
			refreshLayout.setRefreshing(false);
			emptyRefreshLayout.setRefreshing(false);
			if (isAdded()) {
				refreshMails();
				getActivity().invalidateOptionsMenu();
			}
		}
	}

	class NewMailReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a broadcast that arrives while the inbox is shown starts a load; other folders
			// ignore it.
			MailManager mailManager = ((MainActivity) getActivity()).getMailManager();
			if (mailManager != null) {
				LOGGER.debug("Push notification received. Refreshing emails");
				try {
					if (StringUtils.areEqual(folderId, mailManager.getInboxFolderId()))
						loadMails(false);
				} catch (MailException ex) {
					LOGGER.debug("Inbox folder not found");
				}
			}
		}

	}

	class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {
		/**
		 * Icons and text labels are decoded or drawn once when the callback is built and reused on
		 * every swipe frame.
		 */
		private final Paint paint = new Paint();
		private final Bitmap markReadIcon = BitmapFactory.decodeResource(getResources(), MailResources.Drawables.mail_ic_mark_read);
		private final Bitmap markUnreadIcon = BitmapFactory.decodeResource(getResources(), MailResources.Drawables.mail_ic_mark_unread);
		private final Bitmap deleteIcon = BitmapFactory.decodeResource(getResources(), MailResources.Drawables.mail_ic_menu_delete_dark);
		private final Bitmap markReadLabel = createLabelBitmap(getString(MailResources.Strings.mail_action_markAsRead));
		private final Bitmap markUnreadLabel = createLabelBitmap(getString(MailResources.Strings.mail_action_markAsUnread));
		private final Bitmap deleteLabel = createLabelBitmap(getString(MailResources.Strings.action_delete));
		/**
		 * Converts 16 dp to pixels against the 160 dpi baseline; at 480 dpi that is 3 times 16, or
		 * 48 px.
		 */
		private final float iconPadding = ((float) getResources().getDisplayMetrics().densityDpi / 160) * 16;

		SwipeActionCallback(int dragDirs, int swipeDirs) {
			super(dragDirs, swipeDirs);
		}

		private Bitmap createLabelBitmap(String text) {
			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// An 18 sp text size becomes 36 px at a scaled density of 2.
			textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
			textPaint.setColor(Color.WHITE);
			textPaint.setTypeface(Typeface.DEFAULT);
			textPaint.setTextAlign(Paint.Align.LEFT);

			float baseline = -textPaint.ascent();
			// Width is the measured text width and height spans ascent plus descent, each rounded
			// to the nearest pixel, so the bitmap fits the text exactly.
			int width = (int) (textPaint.measureText(text) + 0.5f);
			int height = (int) (baseline + textPaint.descent() + 0.5f);

			Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image);
			canvas.drawText(text, 0, baseline, textPaint);

			return image;
		}

		/**
		 * Returning 0 removes every movement for that row, so it cannot be swiped at all.
		 */
		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			// No swipe is allowed during action mode, on rows of view type 1, or when
			// isOffline() is true.
			if (actionMode != null || (mailAdapter.getItemViewType(viewHolder.getAdapterPosition()) == 1) || ((BaseSenseActivity) getActivity()).isOffline()) {
				return 0;
			}
			return super.getMovementFlags(recyclerView, viewHolder);
		}

		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
			// The position is read now, before the delay, because the row may be rebound by the
			// time the runnable runs.
			final int position = viewHolder.getAdapterPosition();

			// Swipe effect delay
			recyclerView.postDelayed(new Runnable() {
				public void run() {

					// After 300 ms the mail at that position is deleted on a left swipe or has its
					// read state toggled on a right swipe, using mail.isNew() as the new read
					// value.
					Mail mail = mailAdapter.getMail(position);
					// 4: swiped left, 8: swiped right
					if (swipeDir == 4) {
						onDelete(mail, position);
					} else if (swipeDir == 8) {
						onToggleRead(mail, position, mail.isNew());
					} else {
						LOGGER.debug("Unsupported swipe direction : {}", swipeDir);
					}
				}
			}, 300);
		}

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
			return false;
		}

		@Override
		public void onChildDraw(Canvas c, RecyclerView recyclerView,
		                        RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
		                        boolean isCurrentlyActive) {
			final int position = viewHolder.getAdapterPosition();
			// action state 1 is a swipe; only regular mail rows (view type 0) get a background
			if (actionState == 1 && position >= 0 && mailAdapter.getItemViewType(viewHolder.getAdapterPosition()) == 0) {

				// Icon slots are a third of the row height wide; a 120 px row gets 40 px wide icon
				// slots.
				float height = (float) viewHolder.itemView.getBottom() - viewHolder.itemView.getTop();
				float width = height / 3;
				RectF iconRect = null, labelRect = null, background = null;
				Bitmap icon = null, label = null;

				// A right swipe (positive dX) shows read or unread depending on whether the mail
				// is new; a left swipe shows delete.
				if (dX > 0) {
					boolean markRead = mailAdapter.getMail(viewHolder.getAdapterPosition()).isNew();
					paint.setColor(getResources().getColor(MailResources.Colors.mail_swipe_right));
					if (markRead) {
						label = markReadLabel;
					} else {
						label = markUnreadLabel;
					}

					if (markRead) {
						icon = markReadIcon;
					} else {
						icon = markUnreadIcon;
					}

					// The background grows from the row's left edge up to the finger, dX pixels
					// in.
					background = new RectF(viewHolder.itemView.getLeft(), viewHolder.itemView.getTop(), dX, viewHolder.itemView.getBottom());
					// The label sits just left of the finger with iconPadding on its right and is
					// centred vertically; a 30 px label in a 120 px row starts 45 px below the
					// top.
					labelRect = new RectF(dX - iconPadding - label.getWidth(),
							(float) (viewHolder.itemView.getTop() + (height - label.getHeight()) * 0.5),
							dX - iconPadding,
							(float) (viewHolder.itemView.getBottom() - (height - label.getHeight()) * 0.5));
					// The icon sits left of the label, one padding away, and uses the label's top
					// and bottom.
					iconRect = new RectF(labelRect.left - iconPadding - width,
							labelRect.top,
							labelRect.left - iconPadding,
							labelRect.bottom);
				} else {
					paint.setColor(getResources().getColor(MailResources.Colors.mail_swipe_left));

					// On a left swipe dX is negative, so right plus dX is where the uncovered
					// strip starts.
					background = new RectF(viewHolder.itemView.getRight() + dX, viewHolder.itemView.getTop(),
							viewHolder.itemView.getRight(), viewHolder.itemView.getBottom());
					label = deleteLabel;
					icon = deleteIcon;

					// The icon is placed at the inner edge of the uncovered strip, with the label
					// to its right, so both follow the finger.
					iconRect = new RectF((float) viewHolder.itemView.getRight() + dX + iconPadding,
							(float) (viewHolder.itemView.getTop() + (height - label.getHeight()) * 0.5),
							(float) viewHolder.itemView.getRight() + dX + iconPadding + width,
							(float) (viewHolder.itemView.getBottom() - (height - label.getHeight()) * 0.5));
					labelRect = new RectF(iconRect.right + iconPadding,
							iconRect.top,
							iconRect.right + iconPadding + label.getWidth(),
							iconRect.bottom);
				}
				// Background, icon and label are drawn before super.onChildDraw, which moves the
				// row itself by dX.
				c.drawRect(background, paint);
				c.drawBitmap(icon, null, iconRect, paint);
				c.drawBitmap(label, null, labelRect, paint);
			}
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		}
	}

	final class SelectionActionCallback implements ActionMode.Callback {
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			// Holds the selected mail IDs mapped to their positions plus a count, read before any
			// action changes the selection.
			CountedMap selected = mailAdapter.getSelectionState();
			int itemId = item.getItemId();
			if (itemId == MailResources.Ids.action_select_all) {
				// Select-all toggles: when every mail is already selected, the bar closes and
				// onDestroyActionMode clears the selection.
				if (mailAdapter.getSelectedCount() == mails.size()) {
					actionMode.finish();
				} else {
					mailAdapter.selectAll();
					updateSelectionTitle();
				}
			} else if (itemId == MailResources.Ids.action_delete) {
				// Delete and move pass the CountedMap's count as the status argument, where
				// single-mail actions pass 1 or 0.
				setMailStatus(selected.getMap(), selected.getCount());
			} else if (itemId == MailResources.Ids.action_move) {
				moveMails(selected.getMap(), selected.getCount());
			} else if (itemId == MailResources.Ids.action_markAsRead) {
				setMailsRead(selected.getMap(), true);
			} else if (itemId == MailResources.Ids.action_markAsUnread) {
				setMailsRead(selected.getMap(), false);
			}
			return true;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// Refuses action mode when isOffline() is true, so no selection bar appears.
			if (((BaseSenseActivity) getActivity()).isOffline()) {
				return false;
			}
			// The compose button stays hidden while the selection bar is open; onDestroyActionMode
			// shows it again.
			fab.setVisibility(View.GONE);
			MenuInflater inflater = getActivity().getMenuInflater();
			inflater.inflate(MailResources.Menus.mail_ab_menu_contextual_listview_mails, menu);
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Closing the bar by any route clears the selection and resets actionMode, which
			// re-enables taps to open mails and swipes on rows.
			mailAdapter.clearSelection();
			actionMode = null;
			fab.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false reports that the menu was not changed, so the items inflated in
			// onCreateActionMode stay as they are.
			return false;
		}
	}
}
