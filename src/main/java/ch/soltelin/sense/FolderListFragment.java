/*
 * Shows the mail folders from the activity's mail manager in a list, either inside an activity or
 * as a selection dialog. onCreateView loads the local folders and builds the adapter, and onResume
 * re-reads them into that adapter. The refresh menu action runs a background sync whose result is
 * applied in refreshViewState. A list click either hands the folder id to the FolderSelectListener
 * and dismisses, or opens MainActivity for that folder. The host activity must be a
 * BaseSenseActivity and, for the action bar calls, a ToolbarActivity.
 */
package ch.soltelin.sense;

import android.support.v4.view.MenuItemCompat;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ch.soltelin.sense.android.pim.mail.ui.ComposeMailActivity;
import ch.soltelin.sense.android.pim.mail.ui.MainActivity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fragment listing the mail folders, either as a plain list or as a folder
 * selection dialog.
 */
public class FolderListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final Logger log = LoggerFactory.getLogger(FolderListFragment.class);

    /**
     * Last list read from the mail manager; null until onCreateView finds a manager, and written
     * from the background thread by the sync task.
     */
    private List<Folder> folders;

    /**
     * Created only by refreshViewState; while it is null, reloadFolders does nothing.
     */
    private FolderTreeAdapter adapter;

    private ListView folderList;

    private TextView emptyView;

    /**
     * Only the most recent refresh task is kept here, so onPause and onItemClick can cancel it.
     */
    private ActivityCallbackAsyncTask refreshTask;

    /**
     * True from the refresh task's onStart() until onFinished() or a list click;
     * onCreateOptionsMenu reads it to show a progress view in place of the refresh item.
     */
    private boolean refreshing = false;

    /**
     * Set in onCreateView when a dialog is present; decides whether a list click selects a folder
     * or navigates to it.
     */
    private boolean dialogMode = false;

    /**
     * Needed only in dialog mode; the empty constructor leaves it null.
     */
    private FolderSelectListener listener;

    private FloatingActionButton fab;

    interface FolderSelectListener {
        void onFolderSelected(String folderId);
    }

    /**
     * Empty constructor
     */
    public FolderListFragment() {
    }

    /**
     * Use this constructor when showing the fragment as a dialog, otherwise onCreateView throws in
     * dialog mode.
     */
    public FolderListFragment(FolderSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When isMailManagerReady() is false the activity is finished and no folders are loaded.
        if (!((BaseSenseActivity) getActivity()).isMailManagerReady()) {
            log.error("Invalid state, prevent fragment to be initialized and closing activity");
            getActivity().finish();
            return;
        }
        // Rebuilds the menu, so the refresh item and the compose button follow the current offline
        // state.
        getActivity().invalidateOptionsMenu();
        // Has an effect only once onCreateView has created an adapter.
        reloadFolders();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(AppResources.Layouts.mail_fragment_folders, container, false);

        folderList = (ListView) view.findViewById(AppResources.Ids.listview_folders);
        folderList.setOnItemClickListener(this);
        folderList.setBackgroundResource(android.R.color.background_light);
        emptyView = (TextView) view.findViewById(AppResources.Ids.empty);

        // Folders are loaded here only when getMailManager() returns non-null; refreshViewState
        // needs folders to be set.
        if (((BaseSenseActivity) getActivity()).getMailManager() != null) {
            folders = ((BaseSenseActivity) getActivity()).getMailManager().getLocalFolders();
            refreshViewState();
        }

        /* Dialog mode: the fragment is shown as a folder selection dialog */
        if (getDialog() != null) {
            // With the empty constructor the listener is null here, so dialog mode fails at
            // creation instead of on the first click.
            if (listener == null) {
                throw new RuntimeException("fragment must implement " + FolderSelectListener.class.getName() + " interface "
                        + "in the dialog mode");
            }
            dialogMode = true;
            /* Set a title */
            getDialog().setTitle(getString(AppResources.Strings.mail_label_select_folder));
            /* Dismiss the fragment when the dialog is cancelled */
            getDialog().setCancelable(true);
            getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    FolderListFragment.this.dismiss();
                }

            });
        }

        fab = (FloatingActionButton) view.findViewById(AppResources.Ids.mail_list_fab);
        // The compose button is visible only when isOffline() is false; onCreateOptionsMenu
        // applies the same rule again.
        fab.setVisibility(((BaseSenseActivity) getActivity()).isOffline() ? View.GONE : View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a blank compose screen with NEW as the mode, under the same mail type key
                // that startCompose in MailTextFormatter uses.
                Intent intent = ComposeMailActivity.createIntent(FolderListFragment.this.getActivity());
                intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.MAIL_TYPE",
                        MailTextFormatter.ComposeMode.NEW);
                FolderListFragment.this.startActivity(intent);
            }
        });

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // trying to cancel refresh task
        if (refreshTask != null) {
            // cancel(true) may interrupt the worker thread; the flag is lowered so a later menu
            // rebuild shows the refresh item rather than the progress view.
            refreshTask.cancel(true);
            refreshing = false;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        /* Nothing to show if the activity is not in a valid state */
        if (!((BaseSenseActivity) getActivity()).isMailManagerReady()) {
            return;
        }

        // Recomputed on every menu rebuild, so an offline change is applied after
        // invalidateOptionsMenu; fab is assigned in onCreateView, which must have run first.
        fab.setVisibility(((BaseSenseActivity) getActivity()).isOffline() ? View.GONE : View.VISIBLE);

        inflater.inflate(AppResources.Menus.mail_ab_menu_listview_folders, menu);

        ((ToolbarActivity) getActivity()).getSupportActionBar().setTitle(getString(AppResources.Strings.mail_ab_title_folders));
        ((ToolbarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ToolbarActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(AppResources.Drawables.sense_ic_menu_dashboard);

        // Manual refresh is offered only when isOffline() is false.
        if (((BaseSenseActivity) getActivity()).isOffline()) {
            menu.findItem(AppResources.Ids.action_refresh).setVisible(false);
        }

        if (refreshing) {
            // While a sync runs, the refresh icon is replaced by an indeterminate progress view.
            MenuItemCompat.setActionView(menu.findItem(AppResources.Ids.action_refresh), AppResources.Layouts.common_actionbar_indeterminate_progress);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning false leaves the home press unconsumed, so the activity can handle it.
                return false;
            case AppResources.Ids.action_refresh:
                // onStart() raises the refreshing flag, doInBackground() replaces folders with the
                // syncFolders() result (its return value is unused), and onFinished() lowers the
                // flag again.
                refreshTask = new ActivityCallbackAsyncTask((ToolbarActivity) getActivity(), new AsyncTaskCallback() {
                    @Override
                    public void onStart() {
                        refreshing = true;
                        getActivity().invalidateOptionsMenu();
                    }

                    @Override
                    public void onFinished(String result) {
                        refreshing = false;
                        // The fragment may be detached by the time the task finishes, so the views
                        // are only touched while an activity is attached.
                        if (getActivity() != null) {
                            refreshViewState();
                            getActivity().invalidateOptionsMenu();
                        }
                    }

                    @Override
                    public String doInBackground(Object... results) {
                        folders = ((BaseSenseActivity) getActivity()).getMailManager().syncFolders();
                        return null;
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
                // Each press starts a new task and overwrites refreshTask; an earlier task is not
                // cancelled here.
                refreshTask.execute();
                break;

        }
        // After the break, refresh also reaches this line, so the superclass result is what the
        // menu system receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click stops any running sync and clears the flag before the fragment leaves the list.
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshing = false;
        }

        if (dialogMode) {
            /* Grab the selected folder */
            listener.onFolderSelected(adapter.getFolder(position).getIdVersion().getId());
            dismiss();
        } else {
            Intent intent = MainActivity.createIntent(getActivity());
            // position indexes the adapter, which holds the folder list last passed to it.
            intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.FolderListFragment.FOLDER_ID",
                    adapter.getFolder(position).getIdVersion().getId());
            startActivity(intent);
        }
    }

    /**
     * Requires folders to be non-null. An empty list only shows the empty view and leaves the
     * previous adapter in place.
     */
    private void refreshViewState() {

        if (folders.size() > 0) {
            emptyView.setVisibility(View.GONE);

            // A new adapter is built when there is none, when it is empty, or when offline.
            // Example: online, with an adapter already holding 5 folders after a sync, the adapter
            // is kept and reloadFolders replaces the synced list with getLocalFolders().
            if (adapter == null || adapter.getCount() == 0 || ((BaseSenseActivity) getActivity()).isOffline()) {
                adapter = new FolderTreeAdapter(getActivity(), folders);
                folderList.setAdapter(adapter);
            } else {
                reloadFolders();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the local folders from the mail manager, not the sync result, and pushes them into the
     * existing adapter.
     */
    private void reloadFolders() {
        if (adapter != null) {
            folders = ((BaseSenseActivity) getActivity()).getMailManager().getLocalFolders();
            adapter.setFolders(folders);
        }
    }
}
