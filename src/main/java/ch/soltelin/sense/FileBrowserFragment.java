/*
 * Lists the contents of a folder inside the session's sandboxed files directory and lets the user
 * descend into subfolders, open or send files, and create, rename, delete or move items.
 * currentFolder is the folder shown. folderStack holds the folders opened below the root, with the
 * last entry being the current one: a tap on a folder pushes onto it and isSearchable pops from
 * it. Folder loading, creation, deletion and renaming run as background tasks that set loading
 * while they work. When they finish, and the fragment is still attached, they rebuild the options
 * menu so that its items are enabled again. Action bar title, home indicator and menu items depend
 * on whether the activity has a side menu, is offline, and whether the session has a user key.
 */
package ch.soltelin.sense;

import android.support.v4.app.FragmentTransaction;
import org.apache.commons.io.FilenameUtils;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.android.document.activity.MainActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileBrowserFragment extends DocumentTaskFragment<SandboxedFile> {
	
	/**
	 * Set to the session's files directory on the first refresh; compared by reference to tell the
	 * top level from subfolders.
	 */
	private SandboxedFile rootFolder;
	/**
	 * Folder whose contents are listed; null makes the next refresh start at rootFolder.
	 */
	private SandboxedFile  currentFolder;
	/**
	 * Backing list of the adapter; click positions and checked positions index into it.
	 */
	private List<SandboxedFile> files = new ArrayList<SandboxedFile>();
	private FileListAdapter adapter;
	/**
	 * Path of opened folders below the root, handed to the activity through setRepositoryList on
	 * each refresh.
	 */
	private List<SandboxedFile> folderStack = new ArrayList<SandboxedFile>();
	
	public FileBrowserFragment() {
		super();
	}
	
	/**
	 * Keeps the given list object itself, so later pushes and pops change the caller's list. These
	 * fields are not put into the arguments bundle, so a fragment the system recreates starts with
	 * currentFolder null and an empty stack.
	 */
	public static FileBrowserFragment newInstance(SandboxedFile currentFolder, List<SandboxedFile> folderStack) {
		FileBrowserFragment instance = new FileBrowserFragment();
		instance.currentFolder = currentFolder;
		instance.folderStack = folderStack;
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override 
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Modal multiple choice lets a long press start the contextual action mode handled by
		// MultiChoiceCallback.
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		getListView().setMultiChoiceModeListener(new MultiChoiceCallback(getActivity(), getListView()));		
		// With a side menu, tapping the folder bar goes up one level, except when isSearching
		// reports that the files directory itself is shown.
		if (((MainActivity)getActivity()).isMenuPresent()) {
			currentFolderContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!isSearching()) {
						isSearchable();
					}
				}
			});
		}
	};
	
	@Override
	public void onStart() {
		super.onStart();
		// Each start clears any earlier error and reloads the current folder.
		setError(false);
		setListActionText(getString(R.string.document_file_list_loading));
		refresh();
	} 

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears existing items before inflating this fragment's own menu, so items already in the
		// menu do not remain.
		menu.clear();
		this.getActivity().getMenuInflater().inflate(R.menu.document_fragment_file_list, menu);
		((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((MainActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
		((MainActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);

		// Without a side menu, a subfolder shows its name with the theme's default up indicator
		// (setHomeAsUpIndicator(0)), while the root shows the dashboard icon and the local-folder
		// title.
		if (!((MainActivity)getActivity()).isMenuPresent()) {
			menu.findItem(R.id.action_upload_file).setVisible(false);
			if (currentFolder != null && currentFolder != rootFolder) {
				((MainActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(0);
				((MainActivity)getActivity()).getSupportActionBar().setTitle(currentFolder.getName());
			} else {
				((MainActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.sense_ic_menu_dashboard);
				((MainActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.document_file_list_local_folder));
			}		
			// Disabled while a background task runs, so a drive switch cannot start during
			// loading.
			menu.findItem(R.id.action_switch_context).setEnabled(!loading);
			menu.findItem(R.id.action_switch_context).setTitle(getString(R.string.document_file_list_remote_folder));
		} else {
			((MainActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.sense_ic_menu_dashboard);
			((MainActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.document_app_name));
		}
		
		// Without a user key, folder creation and search are hidden rather than disabled.
		if (((MainActivity)getActivity()).getSession().getSenseContext().hasUserKey()) {
			menu.findItem(R.id.action_create_folder).setEnabled(!loading);
		} else {
			menu.findItem(R.id.action_create_folder).setVisible(false);
			menu.findItem(R.id.action_search).setVisible(false);
		}
		
		// The remote-drive switch is hidden when offline and without a side menu.
		if (((MainActivity)getActivity()).isOffline() && !((MainActivity)getActivity()).isMenuPresent()) {
			menu.findItem(R.id.action_switch_context).setVisible(false);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	        case android.R.id.home:
	        	// Home goes up one folder when there is no side menu; it returns false at the
	        	// root, and always returns false with a side menu, leaving the event to other
	        	// handlers.
	        	if (!((MainActivity)getActivity()).isMenuPresent()) {
	        		return isSearchable();
	        	}
	            return false;
	        case R.id.action_search:
	            FragmentManager fm = getFragmentManager();
	            FragmentTransaction ft = fm.beginTransaction();
	            // Adding to the back stack lets Back return to this list from the search screen.
	            ft.addToBackStack(null);
	            ft.replace(R.id.fragment_container, new SearchFileFragment());
	            ft.commit();
	            return true;
	        case R.id.action_create_folder:
	        	// The dialog answers through onSubmit or onCancel.
	        	showItemNameDialog(false, FileOperations.FileOperation.CREATE_FOLDER, null);
	            return true;
	        case R.id.action_switch_context:
	        	((MainActivity)getActivity()).showDriveFragment(DocumentTypes.DriveType.REMOTE_DRIVE, R.id.fragment_container);
	        	return true;
	        default:
	        	return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onSubmit(String itemName, FileOperations.FileOperation operation) {
		switch (operation) {
			case CREATE_FOLDER:
        		// For CREATE_FOLDER the entered name is passed to openFolder, which creates that
        		// folder inside currentFolder.
        		openFolder(itemName);
	        	break;
			case RENAME_ITEM: 
	        	// selectedPosition was set by the action mode before the dialog opened; resetting
	        	// it to -1 afterwards keeps a later submit from reusing a stale row.
	        	if (selectedPosition != -1) {
	        		renameItem(files.get(selectedPosition), itemName);
	        		selectedPosition = -1;
	        	} 
	        	break;
			default:
		}
	}
	
	@Override
	public void onCancel(FileOperations.FileOperation operation) {
		selectedPosition = -1;
	}
	
	@Override
	public boolean isSearchable() {
		// Goes up one level: it removes the current folder from the stack and takes the new last
		// entry, or null (which refresh turns into rootFolder) when the stack is empty. For
		// example, stack [A, B] with B current becomes [A] with A current. At the root it returns
		// false and changes nothing.
		if (currentFolder != null && currentFolder != rootFolder) {
		   folderStack.remove(currentFolder);
           if (folderStack.size() > 0) {
        	   currentFolder = folderStack.get(folderStack.size() - 1);
        	} else {
        	   currentFolder = null;
           }
           refresh();
           return true;
		}
		return false;
	}
   
    @Override
    protected void refresh() {
        // The callback's field initializers run here on the calling thread, so the string lookup
        // and the activity cast happen before any background work.
        task = new BackgroundTask(getActivity(), new BackgroundTaskCallback() {
        	String downloadFolder = getString(R.string.document_file_list_download_folder);
        	MainActivity activity = (MainActivity) getActivity();
        	
            @Override
            public String runInBackground(Object... objects) {
            	// Works out the root and current folder. If the activity has a chosen repository,
            	// it switches to the download folder under the files directory and makes the stack
            	// hold only that folder. It returns the current folder's name, or null when the
            	// task was cancelled or there is no user key.
            	if (!task.isCancelled()) {
            		if (activity.getSession().getSenseContext().hasUserKey()) {
            			if (rootFolder == null) {
            				rootFolder = (SandboxedFile) activity.getSession().getSenseContext().getFilesDir();
            			}
            			if (currentFolder == null) {
            				currentFolder = rootFolder;
            			}
            			if (activity.isRepositoryChosen()) {
            				currentFolder = new SandboxedFile(activity.getSession().getSenseContext().getFilesDir(),
            					downloadFolder, activity.getSession().getSenseContext());
            				folderStack.clear();
            				folderStack.add(currentFolder);
    					}
            			if (isAttached()) {
            				if (currentFolder != rootFolder) {
            					// The activity is told of the selected folder only below the root;
            					// at the root it gets null.
            					activity.setSelectedRepository(currentFolder);
            				} else {
            					activity.setSelectedRepository(null);
            				}
            				activity.setRepositoryList(folderStack);
            			}
            		return currentFolder.getName();
            		}
            	}
            	return null;
            }

            @Override
            public void onSuccess(String result) {
            	// Cleared before the attachment check, so loading ends even if the fragment has
            	// been detached.
            	loading = false;
            	if (isAttached()) {
            		if (result != null) {
            			refreshList();
            			// With a side menu, cancelAction updates the folder bar's icon and name
            			// for the new folder.
            			if (((MainActivity)getActivity()).isMenuPresent()) {
            				cancelAction();
            			}
            			// Opens the file returned by getRepository(), if any. It then clears the
            			// activity's repository choice.
            			if (((MainActivity)getActivity()).isRepositoryChosen()) {
            				// The value is checked for null here, but openFile gets it by a second
            				// call to getRepository.
            				SandboxedFile emptyFile = ((MainActivity)getActivity()).getRepository();
    	            		if (emptyFile != null) {
    	            			if (canDisplayDocument()) {
    	            				openFile(((MainActivity)getActivity()).getRepository(), true);
    	            			} else {
    	            				Toast.makeText(getActivity(), getString(R.string.document_label_error_file_not_supported),
    	            					Toast.LENGTH_SHORT).show();
    	            			}
    	            		}
	            			((MainActivity)getActivity()).setRepositoryChosen(false);
	            			((MainActivity)getActivity()).setRepository((SandboxedFile)null);
	            			// Once the chosen repository has been handled, the drawer highlight
	            			// returns to the local drive.
	            			if (((MainActivity)getActivity()).isMenuPresent()) {
	            				((MainActivity)getActivity()).selectLocalDriveInMenu();
	            			}
    	            	}
            		} else {
            			// A null result, meaning cancelled or no user key, shows the error state
            			// instead of a list.
            			setError(true);
            		} 
            		// Rebuilds the menu so that items disabled while loading become enabled again.
            		getActivity().invalidateOptionsMenu();
            	}
            }
            
            @Override
            public void onCancelled(String prevResult) {
            }

			@Override
			public void onPreExecute() {
				// onCreateOptionsMenu reads loading, so the invalidate that follows disables the
				// create-folder and switch items.
				loading = true;
				getActivity().invalidateOptionsMenu();
				setListActionText(getString(R.string.document_file_list_loading));
			}
        });
        
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Lists currentFolder on the calling thread, sorts by name, and installs a new adapter over
     * the same files list; currentFolder must be non-null.
     */
    private void refreshList() {
    	if (files != null) {
    		files.clear();
    		files.addAll(Arrays.asList(currentFolder.listSandboxed()));
    		Collections.sort(files, FileComparators.BY_NAME);
    		adapter = new FileListAdapter(getActivity(), files);
    		setListAdapter(adapter);
    	} 
    	setEmptyText(getString(R.string.document_file_list_empty_folder));
    }
    
    @Override
    protected void cancelAction() {
    	// When the files directory itself is shown, the folder icon is hidden and the app name is
    	// shown; elsewhere the icon and the folder's name are shown.
    	if (!isSearching()) {
    		setFolderIconVisible(true);
    		((TextView)currentFolderContainer.findViewById(R.id.currentFolderName)).setText(currentFolder.getName());
    	} else {
    		setFolderIconVisible(false);
    		((TextView)currentFolderContainer.findViewById(R.id.currentFolderName)).setText(getString(R.string.document_app_name));
    	}
    }
    
    @Override
    protected boolean isSearching(){
    	// Compares absolute paths rather than references, so a separate object for the files
    	// directory also counts.
    	return currentFolder != null && 
    		currentFolder.getAbsolutePath().equals(((MainActivity)getActivity()).getSession().getSenseContext().getFilesDir().getAbsolutePath());
    }
    
    private void openFile(SandboxedFile file, boolean view) {
		// The view flag is true when a file is opened from the list, and false when the send
		// action calls this.
		task = new BackgroundTask(getActivity(),
				new DocumentBrowserFragment.OpenFileTask(rootFolder, file, view));
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
	
	@Override
	public void onListItemClick(ListView l, View view, int position, long id) {
		// Positions match the adapter because both use the same files list.
		SandboxedFile item = files.get(position);
		if (item.canRead()) {
			if (item.isDirectory()) {
				// Pushing the folder lets isSearchable pop back to its parent.
				currentFolder = item;
				folderStack.add(currentFolder);
				refresh();
			} else  {
				if (canDisplayDocument()) {
					openFile(item, true);
				} else {
					Toast.makeText(getActivity(), getString(R.string.document_label_error_file_not_supported),
						Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(getActivity(), getString(R.string.document_label_error_permission_denied),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void openFolder(final String fileName) {
	    	task = new BackgroundTask(getActivity(), new BackgroundTaskCallback() {

				@Override
				public String runInBackground(Object... objects) {
					String result = null;
					if (!task.isCancelled()) {
						SandboxedFile folder = new SandboxedFile(
							currentFolder.getAbsolutePath() + SandboxedFile.separator + fileName, 
							((MainActivity)getActivity()).getSession().getSenseContext());
	        			// Any existing entry at that path, whether a file or a folder, counts as a
	        			// taken name.
	        			if (folder != null && !folder.exists()) {
	        				if (folder.mkdir()) {
	        					result = folder.getName();
	        				}
	        			} else {
	        				result = "";
	        			}
					}
					return result;
				}

				@Override
				public void onSuccess(String result) {
					loading = false;
					if (isAttached()) {
						getActivity().invalidateOptionsMenu();
						// The list is reloaded whatever the outcome, so a new folder appears at
						// once.
						refreshList();
						// null means cancelled or not created and an empty string means the name was taken; each
						// gets its own toast.
						if (result == null) {
							Toast.makeText(getActivity(), getString(R.string.document_label_error_internal), Toast.LENGTH_SHORT).show();
						} else if (result.isEmpty()) {
							Toast.makeText(getActivity(), getString(R.string.document_label_error_folder_exists), Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onPreExecute() {
					loading = true;
					getActivity().invalidateOptionsMenu();
					setListActionText(getString(R.string.document_file_list_creating, fileName));
				}

				@Override
				public void onCancelled(String prevResult) {
				}	    		
	    	});
	    	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    }
	
	@Override
	protected void deleteItems (List<Integer> checkedPositions) {
		// The checked positions reach doInBackground as its first argument; the task keeps its
		// counters in its own fields.
		createTask = new AsyncTask<Object, String, String> () {
			
			boolean hasFailures = false;
			String currentName;
			int totalCount;
			
			@Override
			public String doInBackground(Object... params) {
				return deleteFiles(params);
			}

			@Override
			public void onCancelled(String result) {
				onDeleteCancelled(result);
			}

			@Override
			public void onPostExecute(String result) {
				showDeleteResult(result);
			}
			
			@Override
			protected void onProgressUpdate(String... progress) {
				showDeleteProgress(progress);
			}
	        
	        /**
	         * Deletes the checked files, directories recursively.
	         * @return 	The name of the last processed file, an empty string if a single file failed to be deleted,
	         * 			null if a single file was not writable.
	         */
	        public String deleteFiles(Object... args) {
	        	// The positions argument is cast to ArrayList, so callers must pass one.
	        	ArrayList<Integer> checkedPositions = (ArrayList<Integer>) args[0];
	        	// Convert positions to file list before deletion.
	        	ArrayList<SandboxedFile> files = new ArrayList<SandboxedFile>();
	        	for (int position : checkedPositions) {
	    			files.add((SandboxedFile) adapter.getItem(position));
	    		}
	        	// totalCount decides how failures are reported. With one item, the specific
	        	// failure is returned at once. With more, a failure only sets hasFailures and the
	        	// loop moves on.
	        	totalCount = files.size();
	        	
	        	for (SandboxedFile file : files) {
	        		// After cancellation the remaining items are skipped, but the loop still runs
	        		// to its end.
	        		if (!isCancelled()) {
	        			currentName = file.getName();
	        			// Each name is published before its deletion, so the progress text names
	        			// the item being worked on.
	        			publishProgress(currentName);
		        		if (file.canWrite()) {
		        			try {
								deleteRecursively(file);
							} catch (IOException e) {
			        			if (totalCount == 1) {
			        				return "";
			        			} else {
			        				hasFailures = true;
			        			}
							}
		        		} else {
		        			if (totalCount == 1) {
		        				return null;
		        			} else {
		        				hasFailures = true;
			        		}
		        		}
	        		}
	        	}
	        	// Name of the last processed file.
	        	return currentName;
	        }
	        
	        // Runs on the UI thread. For a single item, success returns its name and so shows no
	        // toast; for example, one unwritable file returns null and shows permission denied.
	        // With several items, only hasFailures is looked at.
	        public void showDeleteResult(String result) {
    			loading = false;
    			if (isAttached()) {
    				getActivity().invalidateOptionsMenu();
    				// Brings back the list hidden in onPreExecute.
    				showList(true);
    				refreshList();
    				// Single file delete.
    				if (totalCount == 1) {
        				if (result == null) {
        					Toast.makeText(getActivity(), getString(R.string.document_label_error_permission_denied),
        						Toast.LENGTH_SHORT).show();
        				} else if (result.isEmpty()) {
        					Toast.makeText(getActivity(), getString(R.string.document_label_error_internal), 
        						Toast.LENGTH_SHORT).show();
        				} 
    				// Multiple file delete.
    				} else {
        				if (hasFailures) {
        					Toast.makeText(getActivity(), getString(R.string.document_label_error_multiple_deletion),
        						Toast.LENGTH_SHORT).show();
        				}
        			}
    			}
	        }
	        
	        protected void showDeleteProgress(String... progress) {
				setListActionText(getString(R.string.document_file_list_deleting, progress[0]));
			}
	        
			@Override
			public void onPreExecute() {
				loading = true;
				getActivity().invalidateOptionsMenu();
				// Hides the list and blanks the text until showDeleteProgress fills in the first
				// name.
				setListActionText("");
				showList(false);
			}
			
			public void onDeleteCancelled(String result) {
				
			}
		};
		createTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, checkedPositions);
    }
    
    /**
     * A folder's contents are deleted before the folder itself. The first failure throws, which
     * ends the whole recursion, and the exception is caught as an IOException in deleteFiles.
     */
    private void deleteRecursively(SandboxedFile file) throws IOException {
		if (file.isDirectory()) {
    		for (SandboxedFile item : file.listSandboxed()) {
    			deleteRecursively(item);
    		}
    	}
        
    	if (!file.delete()) {
            throw new FileNotFoundException("Failed to delete file: " + file);
        }   
    }
	
	private boolean fileExists(String newFilePath) {
		return new SandboxedFile(newFilePath, ((MainActivity)this.getActivity()).getSession().getSenseContext()).exists();
	}
	
	protected void renameItem(final SandboxedFile file, final String newName) {

		// The task's result is a ResultCode ordinal, or null when the task was cancelled.
		deleteTask = new AsyncTask<Object, Integer, Integer> () {

			@Override
			public Integer doInBackground(Object... params) {
				return renameInBackground(params);
			}
			
			@Override
			public void onCancelled(Integer result) {
				onRenameCancelled(result);
			}

			@Override
			public void onPostExecute(Integer result) {
				showRenameResult(result);
			}
			
			/**
			 * @return The ordinal of the resulting ResultCode, null if the current task was cancelled.
			 */
			public Integer renameInBackground(Object... args) {
				if (!isCancelled()) {
        			// The target stays in currentFolder, and a file's extension is carried over.
        			// For example, renaming "notes.txt" to "plan" targets "plan.txt", while
        			// folders and files without an extension take the name as typed.
        			String newPath = currentFolder.getAbsolutePath() + SandboxedFile.separator + newName;
        			if (file.isFile() && !StringUtils.isEmpty(FilenameUtils.getExtension(file.getName()))) {
        				newPath = newPath.concat("." + FilenameUtils.getExtension(file.getName()));
        			}
        			// Whether the name is taken is checked before write permission.
        			if (!fileExists(newPath)) {
        				if (file.canWrite()) {
        					SandboxedFile renamed = new SandboxedFile(newPath, ((MainActivity)getActivity()).getSession().getSenseContext());
        					if (file.renameTo(renamed)) {
        						return DocumentTypes.ResultCode.SUCCESS.ordinal();
        					} else {
        						return DocumentTypes.ResultCode.INTERNAL_ERROR.ordinal();
        					}
        				} else {
        					return DocumentTypes.ResultCode.PERMISSION_DENIED.ordinal();
        				}
        			} else { // If the file with that name exist, but the current file has the 
        			// same name except the extension, just succeed
        				if (FilenameUtils.getBaseName(file.getName()).equals(newName)) {
        					// For example, renaming "plan.txt" to "plan" finds plan.txt existing
        					// and reports success without renaming.
        					return DocumentTypes.ResultCode.SUCCESS.ordinal();
        				} else {
        					return DocumentTypes.ResultCode.NAME_ALREADY_EXISTS.ordinal();
        				}
        			}
        		} 
				return null;
			}
			
			// SUCCESS shows no toast; NAME_ALREADY_EXISTS reuses the folder-exists message.
			public void showRenameResult(Integer result) {
				loading = false;
    			if (isAttached()) {
    				getActivity().invalidateOptionsMenu();
    				refreshList();
    				if (result == DocumentTypes.ResultCode.PERMISSION_DENIED.ordinal()) {
    					Toast.makeText(getActivity(), getString(R.string.document_label_error_permission_denied), 
    						Toast.LENGTH_SHORT).show();
    				} else if (result == DocumentTypes.ResultCode.INTERNAL_ERROR.ordinal()) {
    					Toast.makeText(getActivity(), getString(R.string.document_label_error_internal), 
    						Toast.LENGTH_SHORT).show();
    				} else if (result == DocumentTypes.ResultCode.NAME_ALREADY_EXISTS.ordinal()) {
    					Toast.makeText(getActivity(), getString(R.string.document_label_error_folder_exists), 
    						Toast.LENGTH_SHORT).show();
    				}
    			}
			}
	        
			@Override
			public void onPreExecute() {
				loading = true;
				// The list is emptied while the rename runs and filled again by refreshList in
				// showRenameResult.
				files.clear();
				adapter.notifyDataSetChanged();
        		getActivity().invalidateOptionsMenu();
				setListActionText(getString(R.string.document_file_list_renaming));
			}
			
			public void onRenameCancelled(Integer result) {
		        
			}
		};
		deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
	
	/**
	 * Contextual action mode for checked rows; listView and getCheckedPosition(s) come from
	 * ListSelectionModeListener.
	 */
	class MultiChoiceCallback extends ListSelectionModeListener {
		
    	public MultiChoiceCallback(Context context, ListView listView) {
    		super(context, listView);
		}
		
    	@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    		String title = getString(R.string.document_app_name);
    		// The title follows the same rule as the action bar: app name with a side menu,
    		// otherwise the folder name or the local-folder title.
    		if (!((MainActivity)getActivity()).isMenuPresent()) {
    			if (currentFolder != null && currentFolder != rootFolder) {
					title = currentFolder.getName();
    			} else {
					title = getString(R.string.document_file_list_local_folder);
    			}
    		}
			mode.setTitle(title);
			mode.setTag("TAG_DISABLE_PROTECTION");
			mode.getMenuInflater().inflate(R.menu.document_file_list_contextual_action_mode, menu);
			return true;
		}
        
        @Override
    	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
	        // Send, rename and move act on one item, so they are hidden when more than one row is
	        // checked.
	        if (listView.getCheckedItemCount() > 1) {
	        	menu.findItem(R.id.action_send_file).setVisible(false);
	        	menu.findItem(R.id.action_rename_file).setVisible(false);
	        	menu.findItem(R.id.action_move_file).setVisible(false);
	        } else {
	        	// Send appears only for a single checked file and only when the activity can
	        	// share.
	        	selectedPosition = getCheckedPosition();
	        	if (selectedPosition != -1 && files.get(selectedPosition).isFile() 
	        		&& ((MainActivity)getActivity()).canShareText()) {
	       			menu.findItem(R.id.action_send_file).setVisible(true);
	       		} else {
	       			menu.findItem(R.id.action_send_file).setVisible(false);
	       		}
	        	menu.findItem(R.id.action_rename_file).setVisible(true);
	        	menu.findItem(R.id.action_move_file).setVisible(true);
	        }
	        return true;
	    }
	
    	@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
	    	switch (item.getItemId()) {
		        case R.id.action_delete_file:
		        	// The checked positions are read before finishing the mode, since the list's
		        	// checks do not outlast it.
		        	deleteItems(getCheckedPositions());
	            	mode.finish();
	            	return true;
		        case R.id.action_send_file:
		        	selectedPosition = getCheckedPosition();
		        	if (selectedPosition != -1 && isAttached()) {
		        		openFile(files.get(selectedPosition), false);
		        	}
	            	mode.finish();
		            return true;
		        case R.id.action_rename_file:
		        	selectedPosition = getCheckedPosition();
		        	if (selectedPosition != -1) {
		        		// The dialog is prefilled with the base name; renameInBackground adds the
		        		// extension back.
		        		String fileName = FilenameUtils.getBaseName(files.get(selectedPosition).getName());
		        		showItemNameDialog(false, FileOperations.FileOperation.RENAME_ITEM, fileName);
		        	}
	            	mode.finish();
		            return true;
		        case R.id.action_move_file:
		        	int position = getCheckedPosition();
		        	if (position != -1) {
		        		String fileName = files.get(position).getName();
		        		// Builds an explicit intent for InternalStoreFileActivity in the
		        		// activity's package, passing the item's path and name, with the
		        		// delete-file extra set to false.
		        		Intent targetActivity = new Intent();
		    			targetActivity.setComponent(
	    					new ComponentName(getActivity().getApplicationContext().getPackageName(), 
	    					getActivity().getClass().getPackage().getName() + ".InternalStoreFileActivity"));
		    			targetActivity.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", files.get(position).getAbsolutePath());
		    			targetActivity.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", fileName);
		    			targetActivity.putExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", false);
		    			targetActivity.setAction("ch.soltelin.sense.android.document.action.MOVE_FILE");
		    			startActivity(targetActivity);
		        	}
	            	mode.finish();
		            return true;
		        default:
		            return false;
		    }
	    }
    }
}
