/*
 * Shows the children of one remote repository folder as a name-sorted list and lets the user step
 * into subfolders, go back up, create, rename and delete items, open documents and start an
 * upload. Navigation state is the current folder plus a stack of visited folders, and a null
 * folder means the repository root, where the repository's root folder id is used instead. Each
 * operation runs on a background task that sets loading, rebuilds the options menu and hides the
 * list, reloads the shared objects list through refreshFolder, then redraws through updateAdapter.
 * A tapped document is either saved to the download folder and handed to the host's listener, or
 * written to an encrypted temp file and sent in a display intent, depending on whether the session
 * context has a user key. The host activity is cast to MainActivity throughout and must implement
 * OnRemoteFileDownloadedListener.
 */
package ch.soltelin.sense;

import android.support.v7.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.android.document.activity.MainActivity;
import ch.soltelin.sense.android.document.activity.PickFolderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A list of files of a remote folder.
 */
public class DocumentFileListFragment extends DocumentTaskFragment<ObjectData> {

	/**
	 * Used only by DownloadFileTask to log a failed write of the temporary file.
	 */
	private static final Logger logger = LoggerFactory.getLogger(DocumentFileListFragment.class);

	/**
	 * Folder whose children are listed; null means the repository root, which makes isSearching
	 * return true and makes every operation fall back to repository.getRootFolderId().
	 */
	private ObjectData folder;

	/**
	 * Visited folders in order, the last entry being the current folder; onListItemClick appends
	 * and isSearchable removes, and after each load the list is passed to
	 * MainActivity.setRemoteFolders.
	 */
	private List<ObjectData> folderStack = new ArrayList<ObjectData>();

	/**
	 * Children of the current folder, sorted by name; list positions from clicks, renames and the
	 * action mode index into it, and refreshFolder replaces it on a background thread.
	 */
	private List<ObjectInFolderData> objects;

	private RepositoryInfo repository;

	/**
	 * The attached activity, set in onAttach; downloadFile reports the saved local file, or null,
	 * to it.
	 */
	private OnRemoteFileDownloadedListener listener;

	private SearchResultAdapter adapter;

	/**
	 * Only the encrypted download started from onListItemClick; its doInBackground checks this
	 * field for cancellation and onPause cancels it if it has not finished.
	 */
	private DownloadFileTask downloadTask;

	/**
	 * Callback to the host activity, called by downloadFile with the saved file or with null when
	 * the download produced no file name.
	 */
	public interface OnRemoteFileDownloadedListener {
		public void onRepositorySelected(SandboxedFile file);
	}

	/**
	 * @param repository repository
	 * @param folder folder
	 * @param folderStack folder stack
	 * @return file list fragment
	 */
	public static DocumentFileListFragment newInstance(RepositoryInfo repository, ObjectData folder, List<ObjectData> folderStack) {
		// The stack is stored by reference, so later pushes and pops in this fragment also change
		// the list the caller passed in.
		DocumentFileListFragment f = new DocumentFileListFragment();
		f.repository = repository;
		f.folder = folder;
		f.folderStack = folderStack;
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Make sure that the container activity implement the callback
		try {
			// The cast is rethrown with a readable message, since later callbacks rely on the
			// activity being a listener.
			listener = (OnRemoteFileDownloadedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnRemoteFileDownloadedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// A long press starts the contextual action mode, whose menu and actions are handled by
		// FileMultiChoiceListener.
		getListView().setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		getListView().setMultiChoiceModeListener(new FileMultiChoiceListener(getActivity(), getListView()));

		// Only when MainActivity reports its menu present does the folder header react to taps:
		// inside a folder it goes up one level through isSearchable, at the root it returns to the
		// repository list.
		if (((MainActivity) getActivity()).isMenuPresent()) {
			currentFolderContainer.setClickable(true);
			currentFolderContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isSearching()) {
						isSearchable();
					} else {
						navigateToRepositories();
					}
				}
			});
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// A running download is cancelled when the fragment pauses; a task that already finished
		// is left alone.
		if (downloadTask != null) {
			if (downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
				downloadTask.cancel(true);
			}
		}
	}

	/**
	 * Clears the activity's selected remote repository, then replaces this fragment with the
	 * remote drive list in the fragment container.
	 */
	private void navigateToRepositories() {
		((MainActivity) getActivity()).setRemoteRepository(null);
		((MainActivity) getActivity()).showDriveFragment(DocumentTypes.DriveType.REMOTE_DRIVE, WorkspaceResourceIds.ViewIds.fragment_container);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The list is reloaded every time the fragment starts, so coming back from another
		// activity, such as the upload picker, shows current contents.
		setListActionText(getString(WorkspaceResourceIds.StringIds.document_file_list_loading));
		refresh();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Clearing first keeps items added by other fragments out of this menu;
		// invalidateOptionsMenu calls in the tasks rerun this method so the enabled states follow
		// the loading flag.
		menu.clear();
		getActivity().getMenuInflater().inflate(WorkspaceResourceIds.LayoutIds.document_fragment_file_list, menu);
		((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((MainActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
		((MainActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		menu.findItem(WorkspaceResourceIds.ViewIds.action_search).setVisible(false);

		// Without the menu the title falls back from folder name to repository name to a generic
		// remote folder label; with the menu it is always the app name, and the switch and upload
		// items are left untouched.
		if (!((MainActivity) getActivity()).isMenuPresent()) {
			if (folder != null) {
				((MainActivity) getActivity()).getSupportActionBar().setTitle(DocumentNames.getName(folder));
			} else {
				if (repository != null) {
					((MainActivity) getActivity()).getSupportActionBar().setTitle(repository.getName());
				} else {
					((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(WorkspaceResourceIds.StringIds.document_file_list_remote_folder));
				}
			}

			menu.findItem(WorkspaceResourceIds.ViewIds.action_switch_context).setEnabled(!loading);
			menu.findItem(WorkspaceResourceIds.ViewIds.action_upload_file).setEnabled(!loading);
			menu.findItem(WorkspaceResourceIds.ViewIds.action_switch_context).setTitle(getString(WorkspaceResourceIds.StringIds.document_file_list_local_folder));
		} else {
			((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(WorkspaceResourceIds.StringIds.document_app_name));
		}
		menu.findItem(WorkspaceResourceIds.ViewIds.action_create_folder).setEnabled(!loading);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Up acts as back navigation only when no menu is present; otherwise false is returned so
		// the activity handles it.
		if (id == android.R.id.home) {
			return !((MainActivity) getActivity()).isMenuPresent() ? isSearchable() : false;
		}

		// Upload, create folder and switch context are handled here and consume the event; other
		// items go to the superclass.
		if (id == WorkspaceResourceIds.ViewIds.action_upload_file) {
			startUploadPicker();
			return true;
		}
		if (id == WorkspaceResourceIds.ViewIds.action_create_folder) {
			showItemNameDialog(true, FileOperations.FileOperation.CREATE_FOLDER, null);
			return true;
		}
		if (id == WorkspaceResourceIds.ViewIds.action_switch_context) {
			((MainActivity) getActivity()).showDriveFragment(DocumentTypes.DriveType.LOCAL_DRIVE, WorkspaceResourceIds.ViewIds.fragment_container);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * SELECT_LOCAL_FILE is sent both as the extra and as the request code, so onActivityResult can
	 * recognise the result through fromCode.
	 */
	public void startUploadPicker() {
		Intent intent = new Intent(getActivity(), PickFolderActivity.class);
		intent.putExtra("ch.soltelin.sense.android.core.EXTRA_REQUEST_TYPE", FileOperations.FileOperation.SELECT_LOCAL_FILE);
		startActivityForResult(intent, FileOperations.FileOperation.SELECT_LOCAL_FILE.getCode());
	}

	/**
	 * Goes up one level: the current folder is removed from the stack and the new last entry
	 * becomes current, or null if the stack is empty; at the root it leaves for the repository
	 * list instead. For example stack [A, B] with folder B becomes [A] with folder A, then [] with
	 * null. Returns true in both branches.
	 */
	@Override
	public boolean isSearchable() {
		if (folder != null) {
			folderStack.remove(folder);
			if (folderStack.size() > 0) {
				folder = folderStack.get(folderStack.size() - 1);
			} else {
				folder = null;
			}
			refresh();
			return true;
		} else {
			navigateToRepositories();
			return true;
		}
	}

	@Override
	protected void refresh() {
		// Stored in the shared task field so runInBackground can check task.isCancelled() on this
		// same instance.
		this.task = new BackgroundTask(getActivity(), new BackgroundTaskCallback() {
			@Override
			public void onPreExecute() {
				loading = true;
				getActivity().invalidateOptionsMenu();
				setListActionText(getString(WorkspaceResourceIds.StringIds.document_file_list_loading));
				showList(false);
			}

			@Override
			public String runInBackground(Object... params) {

				// Without a repository nothing is fetched and objects keeps whatever it held
				// before.
				if (!task.isCancelled() && repository != null) {
					if (folder != null) {
						refreshFolder(repository.getId(), folder.getId());
					} else {
						String filesId = repository.getRootFolderId();
						refreshFolder(repository.getId(), filesId);
					}
				}

				// The activity is told the current folder and stack after each load, only while
				// the fragment is still attached.
				if (isAdded()) {
					((MainActivity) getActivity()).setRemoteFolder(folder);
					((MainActivity) getActivity()).setRemoteFolders(folderStack);
				}

				return null;
			}

			@Override
			public void onSuccess(String result) {

				loading = false;

				// The loading flag is cleared even when detached, but views and menu are touched
				// only while attached.
				if (!isAdded()) {
					// fragment was removed from activity
					return;
				}

				getActivity().invalidateOptionsMenu();

				showList(true);
				updateAdapter();

				// With the menu present the header label is rewritten to match the folder just
				// loaded.
				if (((MainActivity) getActivity()).isMenuPresent()) {
					cancelAction();
				}
			}

			@Override
			public void onCancelled(String result) {
			}

		});

		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Fetches the children through the activity's service binder and sorts them by the lowercased
	 * NAME property; for example "beta", "Alpha", "Gamma" become Alpha, beta, Gamma. Called from
	 * the background part of every task, so objects changes off the UI thread.
	 */
	private void refreshFolder(String repositoryId, String folderId) {
		// On any failure objects becomes empty, so the list never shows another folder's contents.
		try {
			objects = ((MainActivity) getActivity()).getServiceBinder().getChildren(repositoryId, folderId).getObjects();

			Collections.sort(objects, new Comparator() {
				@Override
				public int compare(Object lhs, Object rhs) {
					return compareItems((ObjectInFolderData) lhs, (ObjectInFolderData) rhs);
				}

				public int compareItems(ObjectInFolderData item1, ObjectInFolderData item2) {
					String p = item1.getObject().getProperties().getProperties().get(PropertyId.NAME.value()).getFirstValue();
					String q = item2.getObject().getProperties().getProperties().get(PropertyId.NAME.value()).getFirstValue();
					return p.toLowerCase().compareTo(q.toLowerCase());
				}
			});
		} catch (Exception ignore) {
			objects = new ArrayList<ObjectInFolderData>();
		}
	}

	/**
	 * A new adapter is built from objects each time; the empty text is set afterwards so an empty
	 * folder shows its message.
	 */
	private void updateAdapter() {
		if (objects != null) {
			adapter = new SearchResultAdapter(getActivity(), objects);
			setListAdapter(adapter);
		}
		setEmptyText(getString(WorkspaceResourceIds.StringIds.document_file_list_empty_folder));
	}

	/**
	 * Header label: the folder name inside a folder; at the root, the repository name, or the
	 * repository list title when no repository is set.
	 */
	@Override
	protected void cancelAction() {
		if (!isSearching()) {
			setFolderIconVisible(true);
			((TextView) currentFolderContainer.findViewById(WorkspaceResourceIds.ViewIds.currentFolderName)).setText(DocumentNames.getName(folder));
		} else {
			// app root folder
			setFolderIconVisible(true);
			if (repository != null) {
				((TextView) currentFolderContainer.findViewById(WorkspaceResourceIds.ViewIds.currentFolderName)).setText(repository.getName());
			} else {
				((TextView) currentFolderContainer.findViewById(WorkspaceResourceIds.ViewIds.currentFolderName)).setText(getString(WorkspaceResourceIds.StringIds.document_repo_list_title));
			}
		}
	}

	/**
	 * True exactly when the list shows the repository root.
	 */
	@Override
	protected boolean isSearching() {
		return folder == null;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// Folders are pushed on the stack and loaded; documents open only if canDisplayDocument
		// allows; any other case shows a not-supported toast.
		if (objects.get(position).getObject().getBaseTypeId() == BaseTypeId.FOLDER) {
			folder = objects.get(position).getObject();
			folderStack.add(folder);
			refresh();
		} else if (objects.get(position).getObject().getBaseTypeId() == BaseTypeId.DOCUMENT && canDisplayDocument()) {
			ObjectData file = objects.get(position).getObject();

			// With a user key the document is saved plainly through downloadFile; without one
			// DownloadFileTask writes an encrypted temp file and asks for it to be displayed.
			if (((MainActivity) getActivity()).getSession().getSenseContext().hasUserKey()) {
				downloadFile(file);
			} else {
				downloadTask = new DownloadFileTask(file);
				downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else {
			Toast.makeText(getActivity(), getString(WorkspaceResourceIds.StringIds.document_label_error_file_not_supported), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onSubmit(String itemName, FileOperations.FileOperation requestType) {
		// Called from the name dialog. A rename uses the position saved by the action mode, and -1
		// means nothing is selected; resetting it afterwards stops a later submit from renaming
		// the same item again.
		switch (requestType) {
			case CREATE_FOLDER:
				openFolder(itemName);
				break;

			case RENAME_ITEM:
				if (selectedPosition != -1) {
					renameItem(objects.get(selectedPosition).getObject(), itemName);
					selectedPosition = -1;
				}
				break;

			default:
				break;
		}

	}

	@Override
	public void onCancel(FileOperations.FileOperation requestType) {
		// Cancelling the dialog drops any position saved for a rename.
		selectedPosition = -1;
	}

	/**
	 * Creates a folder named folderName inside the current folder, or the root at top level, and
	 * reloads that parent. runInBackground returns the new id, or null on failure, and onSuccess
	 * redraws the list either way.
	 */
	@Override
	protected void openFolder(final String folderName) {

		task = new BackgroundTask(getActivity(), new BackgroundTaskCallback() {
			@Override
			public void onPreExecute() {
				loading = true;
				getActivity().invalidateOptionsMenu();
				setListActionText(getString(WorkspaceResourceIds.StringIds.document_file_list_creating, folderName));
				showList(false);
			}

			@Override
			public String runInBackground(Object... params) {

				String parentId;
				if (folder != null) {
					parentId = folder.getId();
				} else {
					parentId = repository.getRootFolderId();
				}

				// A failed call returns null and leaves objects unchanged; an empty returned id
				// skips the reload.
				String tempId = null;
				if (!task.isCancelled()) {
					try {
						tempId = ((MainActivity) getActivity()).getServiceBinder().createFolder(repository.getId(), DocumentNames.getName(folderName), parentId);
					} catch (Exception ignore) {
						return null;
					}
					if (!StringUtils.isEmpty(tempId)) {
						refreshFolder(repository.getId(), parentId);
					}
				}

				return tempId;
			}

			@Override
			public void onSuccess(String result) {

				loading = false;

				if (!isAdded()) {
					// fragment was removed from activity
					return;
				}

				getActivity().invalidateOptionsMenu();

				showList(true);
				updateAdapter();

			}

			@Override
			public void onCancelled(String result) {
			}

		});

		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void deleteItems(List<Integer> positions) {

		// The objects at the checked positions are collected first and then deleted one at a time,
		// each delete reloading the current folder before the next starts.
		deleteTask = new AsyncTask<ArrayList<Integer>, String, String>() {

			boolean multiple = false;
			boolean failed = false;
			String currentName;
			int total;

			@Override
			public void onPreExecute() {
				loading = true;
				getActivity().invalidateOptionsMenu();
				setListActionText("");
				showList(false);
			}

			@Override
			protected String doInBackground(ArrayList<Integer>... params) {

				ArrayList<ObjectData> files = new ArrayList<ObjectData>();

				ArrayList<Integer> positions = params[0];

				for (int position : positions) {
					files.add((ObjectData) adapter.getItem(position));
				}

				total = files.size();
				// multiple is passed to the binder as the refresh flag and decides the error
				// toast; with a single item a failure sets nothing, so no toast is shown.
				multiple = total > 1;

				for (ObjectData file : files) {
					currentName = DocumentNames.getName(file);
					// Each name is published before its deletion to update the deleting text; once
					// cancelled, later items are skipped but their names are still published.
					// Example: three items where the second fails gives failed true and one toast
					// at the end.
					this.publishProgress(currentName);
					if (!isCancelled()) {
						if (file.getBaseTypeId() == BaseTypeId.FOLDER) {
							if (!deleteFolder(file, multiple) && multiple) {
								failed = true;
							}
						} else {
							if (!deleteDocument(file, multiple) && multiple) {
								failed = true;
							}
						}
					}
				}

				// Returns the last name processed; onPostExecute does not use it.
				return currentName;
			}

			@Override
			protected void onProgressUpdate(String... names) {
				setListActionText(getString(WorkspaceResourceIds.StringIds.document_file_list_deleting, names[0]));
			}

			@Override
			public void onPostExecute(String result) {

				loading = false;

				if (!isAdded()) {
					// fragment was removed from activity
					return;
				}

				getActivity().invalidateOptionsMenu();

				showList(true);
				updateAdapter();

				if (multiple && failed) {
					Toast.makeText(getActivity(), getString(WorkspaceResourceIds.StringIds.document_label_error_multiple_deletion), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancelled(String result) {

			}

		};

		((AsyncTask<ArrayList<Integer>, String, String>) deleteTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (ArrayList<Integer>) positions);
	}

	/**
	 * Deletes through the binder, then reloads the current folder, or the root, so objects
	 * reflects the deletion; returns the binder's result.
	 */
	private boolean deleteFolder(ObjectData object, boolean posponeRefresh) {

		String parentFolderId;
		if (folder != null) {
			parentFolderId = folder.getId();
		} else {
			parentFolderId = repository.getRootFolderId();
		}

		boolean result = ((MainActivity) getActivity()).getServiceBinder().deleteFolder(repository.getId(), object.getId(), posponeRefresh);
		refreshFolder(repository.getId(), parentFolderId);
		return result;
	}

	/**
	 * Same flow as deleteFolder, using the binder's document delete.
	 */
	private boolean deleteDocument(ObjectData object, boolean posponeRefresh) {

		String parentFolderId;
		if (folder != null) {
			parentFolderId = folder.getId();
		} else {
			parentFolderId = repository.getRootFolderId();
		}

		boolean result = ((MainActivity) getActivity()).getServiceBinder().deleteDocument(repository.getId(), object.getId(), posponeRefresh);
		refreshFolder(repository.getId(), parentFolderId);
		return result;
	}

	/**
	 * For documents the extension is kept: the old base name is compared with newName and the old
	 * extension is appended to the target. For example "Report.pdf" renamed to "Summary" becomes
	 * "Summary.pdf", while "Report" makes no call and returns null. Folders compare their full
	 * normalized name. The object's change token is sent with the rename, and the list is reloaded
	 * only when the binder returns a non-null value.
	 */
	protected void renameItem(final ObjectData source, final String newName) {

		task = new BackgroundTask(getActivity(), new BackgroundTaskCallback() {
			@Override
			public void onPreExecute() {
				loading = true;
				getActivity().invalidateOptionsMenu();
				setListActionText(getString(WorkspaceResourceIds.StringIds.document_file_list_renaming));
				showList(false);
			}

			@Override
			public String runInBackground(Object... params) {

				String folderId;
				if (folder != null) {
					folderId = folder.getId();
				} else {
					folderId = repository.getRootFolderId();
				}

				String sourceChangeToken;
				String sourceName;
				String sourceExtension;
				String targetName = newName;

				if (source.getBaseTypeId() == BaseTypeId.DOCUMENT) {
					sourceName = source.getProperties().getProperties().get(PropertyId.NAME.value()).getFirstValue();
					sourceName = FileNameUtil.normalizeName(sourceName);
					sourceExtension = FileNameUtil.getExtension(sourceName);
					sourceName = FileNameUtil.getBaseName(sourceName);
					if (!StringUtils.isEmpty(sourceExtension)) {
						targetName += "." + sourceExtension;
					}
				} else {
					sourceName = source.getProperties().getProperties().get(PropertyId.NAME.value()).getFirstValue();
					sourceName = FileNameUtil.normalizeName(sourceName);
				}

				if (!sourceName.equals(newName)) {
					try {
						sourceChangeToken = source.getProperties().getProperties().get(PropertyId.CHANGE_TOKEN.value()).getFirstValue();
						if (((MainActivity) getActivity()).getServiceBinder().renameObject(repository.getId(), source.getId(), sourceChangeToken,
								DocumentNames.getName(targetName)) != null) {
							refreshFolder(repository.getId(), folderId);
							return targetName;
						}
					} catch (Exception ignore) {
						return null;
					}
				}
				return null;
			}

			@Override
			public void onSuccess(String result) {

				loading = false;

				if (!isAdded()) {
					// fragment was removed from activity
					return;
				}

				getActivity().invalidateOptionsMenu();

				showList(true);
				updateAdapter();

			}

			@Override
			public void onCancelled(String result) {
			}

		});

		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void downloadFile(final ObjectData file) {
		this.task = new BackgroundTask(getActivity(), new BackgroundTaskCallback() {

			// The application context is captured when the callback is created, so onCancelled can
			// still use it.
			private final Context context = ((MainActivity) getActivity()).getApplicationContext();

			// Name of the subfolder of the session files directory that receives downloads.
			String downloadFolder = getString(WorkspaceResourceIds.StringIds.document_file_list_download_folder);

			private ProgressDialog progressDialog;
			private SandboxedFile localFile;

			@Override
			public void onPreExecute() {

				loading = true;
				getActivity().invalidateOptionsMenu();

				final String cause = file.getProperties().getProperties().get(PropertyId.NAME.value()).getFirstValue();

				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage(getResources().getString(WorkspaceResourceIds.StringIds.document_file_list_download_file));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.setTitle(cause);
				// The cancel button dismisses the dialog, and the dismiss listener below then
				// cancels the shared task if it has not finished.
				progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(WorkspaceResourceIds.StringIds.document_common_action_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						loading = false;
						getActivity().invalidateOptionsMenu();
						updateAdapter();
					}
				});

				progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
							task.cancel(true);
						}
					}
				});
				progressDialog.show();
			}

			@Override
			public String runInBackground(Object... params) {

				// Cancellation is checked before each slow step: before creating the folder,
				// before fetching the stream and before writing the file.
				if (task.isCancelled()) {
					return null;
				}

				SandboxedFile rootDir = new SandboxedFile(((MainActivity) getActivity()).getSession().getSenseContext().getFilesDir(), downloadFolder,
						((MainActivity) getActivity()).getSession().getSenseContext());

				// The download folder is created on first use.
				if (rootDir != null && !rootDir.exists()) {
					rootDir.mkdir();
				}

				ContentStream stream = null;
				if (!task.isCancelled()) {
					try {
						stream = ((MainActivity) getActivity()).getServiceBinder().getContentStream(repository.getId(), file.getId());
					} catch (Exception ignore) {
						return null;
					}
				}

				// A failed fetch and a null stream both end with null, so the listener receives
				// null.
				if (stream == null) {
					return null;
				}

				if (task.isCancelled()) {
					return null;
				}

				try {
					String cause = file.getProperties().getProperties().get(PropertyId.NAME.value()).getFirstValue();
					cause = FileNameUtil.normalizeName(cause);
					// uniqueLocalFile picks a name not yet in the download folder; the empty file
					// is created first and the content is then written through the session
					// context.
					localFile = uniqueLocalFile(cause, downloadFolder, 0);
					localFile.createNewFile();

					FileOutputStream fos = ((MainActivity) getActivity()).getSession().getSenseContext().openFileOutput(downloadFolder + SandboxedFile.separator + localFile.getName(), Context.MODE_PRIVATE);
					fos.write(stream.getStream());
					fos.close();

				} catch (IOException e) {
					return null;
				}

				return localFile.getName();
			}

			@Override
			public void onSuccess(String result) {

				loading = false;

				if (!isAdded()) {
					// fragment was removed from activity
					return;
				}

				getActivity().invalidateOptionsMenu();

				if (progressDialog != null) {
					progressDialog.dismiss();

				}

				// A null result, from cancellation, a failed fetch or a write error, is passed on
				// as null rather than skipping the listener.
				if (result == null) {
					listener.onRepositorySelected(null);
				} else {
					listener.onRepositorySelected(localFile);
				}
				updateAdapter();
			}

			@Override
			public void onCancelled(String result) {
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				if (localFile != null) {
					deleteTempFile(context, "temp." + FileNameUtil.getExtension(localFile.getName()));
				}
			}
		});
		this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	// finds a file name in the download folder that does not exist yet by appending a counter
	private SandboxedFile uniqueLocalFile(String fileName, String downloadFolder, int counter) {
		// Counter 0 tries the name as it is; higher counters insert "-counter" before the
		// extension, recursing until no file exists. For example, with "a.pdf" and "a-1.pdf"
		// present the result is "a-2.pdf".
		String filename = null;
		if (counter == 0) {
			filename = fileName;
		} else {
			String base = FileNameUtil.getBaseName(fileName);
			String ext = FileNameUtil.getExtension(fileName);
			filename = base + "-" + String.valueOf(counter) + "." + ext;
		}

		SandboxedFile lf = new SandboxedFile(((MainActivity) getActivity()).getSession().getSenseContext().getFilesDir() + SandboxedFile.separator + downloadFolder + SandboxedFile.separator + filename,
				((MainActivity) getActivity()).getSession().getSenseContext());

		if (lf == null || lf.exists()) {
			return uniqueLocalFile(fileName, downloadFolder, counter + 1);
		}
		return lf;
	}

	/**
	 * Contextual action mode for the list: its title follows the same fallback as the options menu
	 * title, send and move are always hidden, and delete and rename are handled here.
	 */
	class FileMultiChoiceListener extends ListSelectionModeListener {

		public FileMultiChoiceListener(Context context, ListView listView) {
			super(context, listView);
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			String defaultTitle = getString(WorkspaceResourceIds.StringIds.document_app_name);
			mode.setTitle(!((MainActivity) getActivity()).isMenuPresent() ? folder != null ? DocumentNames.getName(folder) : repository != null ? repository.getName()
					: getString(WorkspaceResourceIds.StringIds.document_file_list_remote_folder) : defaultTitle);

			mode.setTag("TAG_DISABLE_PROTECTION");

			mode.getMenuInflater().inflate(WorkspaceResourceIds.LayoutIds.document_file_list_contextual_action_mode, menu);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			menu.findItem(WorkspaceResourceIds.ViewIds.action_send_file).setVisible(false);
			menu.findItem(WorkspaceResourceIds.ViewIds.action_move_file).setVisible(false);

			// Rename works on a single saved position, so it is hidden once more than one item is
			// checked.
			if (listView.getCheckedItemCount() > 1) {
				menu.findItem(WorkspaceResourceIds.ViewIds.action_rename_file).setVisible(false);
			} else {
				menu.findItem(WorkspaceResourceIds.ViewIds.action_rename_file).setVisible(true);
			}
			return true;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

			int itemId = item.getItemId();
			if (itemId == WorkspaceResourceIds.ViewIds.action_delete_file) {
				// The checked positions are read before the mode finishes.
				deleteItems(getCheckedPositions());
				mode.finish();
				return true;

			} else if (itemId == WorkspaceResourceIds.ViewIds.action_rename_file) {
				// The position stays saved until onSubmit or onCancel; the dialog shows the name
				// without its extension because renameItem adds the extension back.
				selectedPosition = getCheckedPosition();
				if (selectedPosition != -1) {
					String currentName = objects.get(selectedPosition).getObject().getProperties().getProperties().get(PropertyId.NAME.value()).getFirstValue();
					currentName = FileNameUtil.getBaseName(currentName);

					showItemNameDialog(true, FileOperations.FileOperation.RENAME_ITEM, currentName);
				}
				mode.finish();
				return true;

			}
			return false;
		}

	}

	/**
	 * Downloads one document into a temp file created by the session context and written through
	 * EncryptedFileOutputStream, then sends a display intent carrying the file path through the
	 * session's intent launcher.
	 */
	class DownloadFileTask extends AsyncTask<Void, Void, String> {

		private final String fileName;
		private final String documentId;
		private ProgressDialog progressDialog;

		/**
		 * Name and id are copied from the object when the task is built, so later changes to
		 * objects do not affect it.
		 */
		private DownloadFileTask(ObjectData file) {
			fileName = file.getProperties().getProperties().get(PropertyId.NAME.value()).getFirstValue();
			documentId = file.getId();
		}

		@Override
		protected void onPreExecute() {
			loading = true;
			getActivity().invalidateOptionsMenu();

			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(WorkspaceResourceIds.StringIds.document_file_list_download_file));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setTitle(fileName);
			progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(WorkspaceResourceIds.StringIds.document_common_action_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					loading = false;
					getActivity().invalidateOptionsMenu();
					updateAdapter();
				}
			});

			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
						downloadTask.cancel(true);
					}
				}
			});
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			// Cancellation is read from the outer downloadTask field, which onListItemClick
			// assigns before executing this task.
			if (downloadTask.isCancelled()) {
				return null;
			}

			MainActivity activity = (MainActivity) getActivity();

			ContentStream stream = null;
			try {
				stream = activity.getServiceBinder().getContentStream(repository.getId(), documentId);
			} catch (Exception ignore) {
				return null;
			}

			if (downloadTask.isCancelled()) {
				return null;
			}

			EncryptedFileOutputStream writer = null;

			try {
				SenseContext storage = activity.getSession().getSenseContext();
				// The temp file keeps the document's extension, so "notes.txt" gives a file ending
				// in ".txt".
				File temp = storage.createTempFile("temp", "." + FileNameUtil.getExtension(fileName));
				writer = new EncryptedFileOutputStream(temp, storage);
				writer.write(stream.getStream());
				writer.close();
				return temp.getAbsolutePath();
			} catch (IOException e) {
				// On failure the path is not returned, so onPostExecute sends no intent and only
				// redraws the list.
				logger.error("Error while saving document in temporary file", e);
				// The error is shown on the UI thread, in onProgressUpdate.
				publishProgress();
			} finally {
				// The writer is also closed when the write fails.
				StreamUtils.close(writer);
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			// Shows the internal error toast raised from a failed write.
			Toast.makeText(getContext(), WorkspaceResourceIds.StringIds.document_label_error_internal, Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(String path) {

			if (!isAdded()) {
				// fragment was removed from activity
				return;
			}

			loading = false;
			getActivity().invalidateOptionsMenu();

			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			// The intent carries the temp path, the original file name and a delete flag set to
			// true, with request code 1.
			if (path != null) {
				Intent intent = new Intent();
				intent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", path);
				intent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", fileName);
				intent.putExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", true);
				intent.setAction("ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT");
				((MainActivity) getActivity()).getSession().getIntentLauncher().startServiceForResult(intent, 1);
			}

			updateAdapter();
		}
	}

	/**
	 * A picked local file is handed to InternalStoreFileActivity, looked up in the activity's
	 * package, with the repository id and the destination folder id and name; other request codes
	 * go to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// local files upload may produce data
		FileOperations.FileOperation requestType = FileOperations.FileOperation.fromCode(requestCode);
		if (requestType == FileOperations.FileOperation.SELECT_LOCAL_FILE) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				final String filePath = data.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH");
				final String fileName = PathUtils.getFileName(filePath);
				// At the root the destination name is the app name and the id is the repository
				// root; repository must be set here.
				String folderName = folder == null ? getString(WorkspaceResourceIds.StringIds.document_app_name) : DocumentNames.getName(folder);
				String folderId = folder == null ? repository.getRootFolderId() : folder.getId();
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(getActivity().getApplicationContext().getPackageName(), getActivity().getClass().getPackage().getName() + ".InternalStoreFileActivity"));
				intent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", filePath);
				intent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", fileName);
				// The picked file is sent with its delete flag set to false.
				intent.putExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", false);
				intent.putExtra("ch.soltelin.sense.android.core.EXTRA_REPOSITORY_ID", repository.getId());
				intent.putExtra("ch.soltelin.sense.android.core.EXTRA_DESTINATION_FOLDER_ID", folderId);
				intent.putExtra("ch.soltelin.sense.android.core.EXTRA_DESTINATION_FOLDER_NAME", folderName);
				intent.setAction("ch.soltelin.sense.android.document.action.UPLOAD_LOCAL_FILE_ON_REMOTE");
				startActivity(intent);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
