/*
 * Shows a dialog for choosing a folder in a remote repository, which it reaches through the
 * PickFolderActivity's service binder. A null currentFolder stands for the repository root, and
 * folderPath holds the folders opened from there, with currentFolder as its last element. Each
 * click or back step changes currentFolder and calls loadItems. Its background task fetches the
 * repository once, fills folders through loadChildren, and then onSuccess rebuilds the header,
 * adapter and title. Creating a folder runs a second background task, and confirming puts the
 * repository id, folder id and folder name into the activity result.
 */
package ch.soltelin.sense;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import ch.soltelin.sense.android.document.activity.PickFolderActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FolderPickerDialog extends AbstractPickerDialog<ObjectData> {

	// Fields ------------------------------------------------------------------
	
	private String                         repositoryId;           // The id of the repository to browse
	/**
	 * Fetched on the first load, then reused by later loads and by createFolderNamed; while it is
	 * null, no children load and confirmSelection sets no result.
	 */
	private RepositoryInfo                 repository;             // The latest fetched repository
	/**
	 * null means the repository root (see isRoot).
	 */
	private ObjectData                     currentFolder;          // The currently shown folder
    private List<ObjectInFolderData>       folders;                // The list of folders in the current folder
    /**
     * Works as a stack of opened folders: onItemClick pushes and navigateUp removes. It is empty
     * at the root.
     */
    private List<ObjectData>               folderPath;             // The history of traversed folders
    /**
     * Shared by loadItems and createFolderNamed; their background code checks it for cancellation.
     */
    private BackgroundTask loadTask;                               // Separate task for fetching repository content
	
    // Public ------------------------------------------------------------------
    
    /**
     * Creates a new folder picker dialog and sets the repository id
     * for future content requests
     */
	public static FolderPickerDialog newInstance(String repositoryId) {
		FolderPickerDialog d = new FolderPickerDialog();

		Bundle args = new Bundle();
		// onCreateDialog reads the id back under this same key.
		args.putString("ch.soltelin.sense.android.document.activity.EXTRA_REPOSITORY_ID", repositoryId);
		d.setArguments(args);

		return d;
	}
    
    // Lifecycle ---------------------------------------------------------------
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// This call must run first because the base method creates themedContext, listView,
		// container, rowView and backRow; the dialog it returns is replaced below.
		dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
		
		// Relies on the arguments set by newInstance.
		repositoryId = getArguments().getString("ch.soltelin.sense.android.document.activity.EXTRA_REPOSITORY_ID");
		
		// Create and configure alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
		builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				getActivity().setResult(Activity.RESULT_CANCELED);
			}
		});
		builder.setPositiveButton(getString(R.string.document_pick_folder_dialog_select), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				confirmSelection();
			}
		});
		// The null listener is replaced in the base onStart with one that opens the name dialog,
		// whose onSubmit here calls createFolderNamed.
		builder.setNeutralButton(getString(R.string.document_pick_folder_dialog_new_folder), null);
		builder.setCancelable(true);

		dialog = builder.create();
	
		listView.setOnItemClickListener(this);
        // Both lists must exist before loadItems runs, because onSuccess builds an adapter over
        // folders and updateHeader reads folderPath.
        folderPath = new ArrayList<ObjectData>();
        folders = new ArrayList<ObjectInFolderData>();
        
        // Loading starts at the root: currentFolder is still null, so the first load lists the
        // root folder's children.
        loadItems();
        
        // Add all views
		container.addView(rowView);
		container.addView(listView);

		// Set the view
		dialog.setView(container);

		dialog.setTitle(getString(R.string.document_app_name));
		return dialog;
	}

	@Override
	protected void loadItems() {
		loadTask = new BackgroundTask(getActivity(), new BackgroundTaskCallback() {

            @Override
            public String runInBackground(Object... params) {
            	
            	// Load repository if it was not fetched before
                if (!loadTask.isCancelled() && repository == null) {
                	try {
                		// The repository is fetched once. If the fetch fails, repository stays
                		// null, no children load, and the next loadItems tries again.
                		repository = ((PickFolderActivity) getActivity()).getServiceBinder().getRepository(repositoryId);
                	} catch (Exception e) {
                		return null;
					}
                }
            	
                // Load the available children
                if (!loadTask.isCancelled() && repository != null) {
	                if (currentFolder != null) {
	                	// loadChildren replaces the folders field from this background thread, and
	                	// onSuccess reads it afterward.
	                	loadChildren(repository.getId(), currentFolder.getId());
                	} else {
                		loadChildren(repository.getId(), repository.getRootFolderId());
                	}
                }
            	
                return null;
            }

            @Override
            public void onSuccess(String folderId) {
            	// Fragment might have been detached
            	if (isAdded()) {
	                updateHeader();
	                
	                // A new adapter over the folders list that loadChildren filled.
	                listView.setAdapter(new SearchResultAdapter(getActivity(), folders));
	                // The title is the app name at the root; anywhere else it is the current
	                // folder's name.
	                dialog.setTitle(isRoot(currentFolder) ? getString(R.string.document_app_name) : DocumentNames.getName(currentFolder));
            	}
            }

            @Override
            public void onPreExecute() {}

            @Override
            public void onCancelled(String folderId) {}
        });

        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void createFolderNamed(final String name) {
		// Creation runs in the background through the same loadTask field that loadItems uses.
		loadTask = new BackgroundTask(getActivity(), new BackgroundTaskCallback() {

            @Override
            public String runInBackground(Object... params) {
            
            	String currentFolderId;
               	if (currentFolder != null) {
               		currentFolderId = currentFolder.getId();
            	} else if (repository == null) {
            		// The repository is not loaded, so there is no root folder to create in.
            		return null;
            	} else {
            		// At the root the folder is created under the root folder id.
            		currentFolderId = repository.getRootFolderId();
            	}
					
            	// Stays null when the task was cancelled before the create call.
            	String createResult = null; 
                if (!loadTask.isCancelled()) {
                	try {
						// The folder is created in the folder shown now, or under the root folder
						// id when at the root.
						createResult = ((PickFolderActivity) getActivity()).getServiceBinder().createFolder(repository.getId(), DocumentNames.getName(name), currentFolderId);
                	} catch (Exception e) {
                		return null;
					}

                	// A non-empty id counts as success and reloads the children, so the new folder
                	// appears in sorted order; otherwise folders is left as it was.
                	if (!StringUtils.isEmpty(createResult)) {
                		loadChildren(repository.getId(), currentFolderId);
                	}
                }
                
            	return createResult;
            }

            @Override
            public void onSuccess(String folderId) {
    			// Fragment might have been detached
    			if (isAdded()) {
                	updateHeader();
                	// A new adapter is built even when creation failed, over whatever folders now
                	// holds.
                	listView.setAdapter(new SearchResultAdapter(getActivity(), folders));
    			}
            }

            @Override
            public void onPreExecute() {}

            @Override
            public void onCancelled(String folderId) {}
        });

        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
	protected void updateHeader() {
		if (!isRoot(currentFolder)) {
			if (backRow.getVisibility() != View.VISIBLE) {
				backRow.setVisibility(View.VISIBLE);
			}

			// Get the name of the back row container
			String folderName = (folderPath.size() <= 1) ? getString(R.string.document_app_name) : DocumentNames.getName(folderPath.get(folderPath.size()-2));
			TextView nameView = (TextView) rowView.findViewById(R.id.file_name);
			nameView.setText(folderName);
		} else {
			backRow.setVisibility(View.GONE);
		}
	}

	@Override
	protected void confirmSelection() {
		// Without a loaded repository there is no folder to return, and the picker closes
		// cancelled.
		if (repository == null) {
			return;
		}
		Intent result = new Intent();
		result.putExtra("ch.soltelin.sense.android.document.activity.EXTRA_REPOSITORY_ID", repository.getId());
		// At the root currentFolder is null, so the repository's root folder id and the app name
		// are returned instead.
		if (currentFolder != null) {
			result.putExtra("ch.soltelin.sense.android.document.activity.EXTRA_FOLDER_ID", currentFolder.getId());
			result.putExtra("ch.soltelin.sense.android.document.activity.EXTRA_FOLDER_NAME", DocumentNames.getName(currentFolder));
		} else {
			result.putExtra("ch.soltelin.sense.android.document.activity.EXTRA_FOLDER_ID", repository.getRootFolderId());
			result.putExtra("ch.soltelin.sense.android.document.activity.EXTRA_FOLDER_NAME", getString(R.string.document_app_name));
		}
		getActivity().setResult(Activity.RESULT_OK, result);
	}

	@Override
	protected void navigateUp() {
		// The back row is hidden at the root, so navigating up from there does nothing.
		if (backRow.getVisibility() == View.VISIBLE) {
			
			if (currentFolder != null) {
				// Removes the current folder; the new last entry becomes current, or null for the
				// root. Example: [A, B] becomes [A] with A current, and [A] becomes [] with null.
				folderPath.remove(currentFolder);
				if (folderPath.size() > 0) {
					currentFolder = folderPath.get(folderPath.size()-1);
				} else {
					currentFolder = null;
				}
			}
			
        	loadItems();
        }
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes folders, which must still be the list the adapter shows.
		currentFolder = folders.get(position).getObject();
		folderPath.add(currentFolder);
		loadItems();
	}

	private void loadChildren(String repositoryId, String folderId) {
		// The folders are gathered in a new list, which replaces folders once the load ends. Any
		// exception ends the load silently, leaving that list as far as it was filled.
		List<ObjectInFolderData> loaded = new ArrayList<ObjectInFolderData>();
		try {
			for (ObjectInFolderData resolved : ((PickFolderActivity) getActivity()).getServiceBinder().getChildren(repositoryId, folderId).getObjects()) {
				// Only children whose base type is FOLDER are kept.
				if (resolved.getObject().getBaseTypeId() == BaseTypeId.FOLDER) {
					loaded.add(resolved);
				}
			}

			//sort the children folders
			Collections.sort(loaded, new Comparator<ObjectInFolderData>() {

				@Override
				public int compare(ObjectInFolderData lhs, ObjectInFolderData rhs) {
					return compareByName(lhs, rhs);
				}
				
				public int compareByName(ObjectInFolderData lhs, ObjectInFolderData rhs) {
					// Each name is the first value of the object's NAME property.
					String leftName = ((PropertyData<String>) lhs.getObject().getProperties().getProperties().get(PropertyId.NAME.value())).getFirstValue();
					String rightName = ((PropertyData<String>) rhs.getObject().getProperties().getProperties().get(PropertyId.NAME.value())).getFirstValue();
					// Names are lower-cased before comparing, so "beta", "Alpha" and "gamma" sort
					// as Alpha, beta, gamma.
					return leftName.toLowerCase().compareTo(rightName.toLowerCase());
				}
			});
		} catch (Exception e) {}
		folders = loaded;
	}
	
	@Override
	public void onSubmit(String name, FileOperations.FileOperation fileOperation) {
		createFolderDialog.dismiss();
		// Creation runs in the background, and the list refreshes in that task's onSuccess.
		createFolderNamed(name);
	}

	@Override
	public void onCancel(FileOperations.FileOperation fileOperation) {
		createFolderDialog.dismiss();
	}
	
	private boolean isRoot(ObjectData currentFolder) {
		// The root means no folder is open, which is the state at start and whenever navigateUp
		// empties folderPath.
		return currentFolder == null;
	}
}
