/*
 * Shows a dialog that browses folders under the Sense context's files directory and, depending on
 * the request type given to newInstance, either returns a folder path or picks a file. When the
 * activity reports it is secured, onCreateDialog roots currentFolder at that directory and calls
 * loadItems; otherwise it shows only a no-storage message. Clicks on folders and on the back row
 * change currentFolder and call loadItems, which refills entries, the back row header and the
 * title. A file picked under SELECT_APPLICATION_FILE is copied on a background task into a
 * temporary file, and that copy's path goes to the session's intent launcher.
 */
package ch.soltelin.sense;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A new file picker dialog that queries the Sense context for
 * available folders. Folders can be created and sub-folders and
 * files can be navigated.
 * 
 */
public class FilePickerDialog extends AbstractPickerDialog<SandboxedFile> {

	// Fields ------------------------------------------------------------------

	private boolean                      hasStorage;             // Flag that indicates if the context or storage is locked
	/**
	 * loadItems refills this list in place, and onItemClick reads it by list position, so its
	 * order must match the adapter's order.
	 */
	private List<SandboxedFile>          entries;                // The list of entries for the current folder
	private SandboxedFile                currentFolder;          // The current folder
	/**
	 * onCreate reads this from the arguments. SELECT_LOCAL_FILE and SELECT_APPLICATION_FILE list
	 * files as well as folders; any other value lists folders only and adds the select and
	 * new-folder buttons.
	 */
	private FileOperations.FileOperation    requestType;            // The type of this picker
	/**
	 * Kept so the cancel button can stop a running copy; the copy loop also checks it on every
	 * chunk.
	 */
	private AsyncTask<Void, Void, String> copyTask;              // The task that copies the file to be downloaded
	private LinearLayout                 statusView;             // The status view that is shown while copying or when no storage is available

	// Public ------------------------------------------------------------------

	/**
	 * Creates a new file picker dialog and sets the request type
	 * @param requestType the type of this picker
	 */
	public static FilePickerDialog newInstance(FileOperations.FileOperation requestType) {
		FilePickerDialog fpd = new FilePickerDialog();

		Bundle args = new Bundle();
		// onCreate reads the request type back under this same key, so the two must stay in step.
		args.putSerializable("ch.soltelin.sense.android.core.EXTRA_REQUEST_TYPE", requestType);
		fpd.setArguments(args);

		return fpd;
	}

	// Lifecycle ---------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			requestType = (FileOperations.FileOperation) args.getSerializable("ch.soltelin.sense.android.core.EXTRA_REQUEST_TYPE");
		}

		// Check if the context is encrypted
		hasStorage = ((SenseActivity) getActivity()).isSecured();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// This call must run first because the base method creates themedContext, container,
		// listView, rowView and backRow, which are used below; the dialog it returns is replaced
		// by the one built here.
		dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);

		// Create and configure alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
		builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {

				// Cancel copying if the cancel button is clicked
				if (copyTask != null && copyTask.getStatus() != AsyncTask.Status.FINISHED) {
					// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so
					// finishCancelled only dismisses and the canceled result set below stays.
					copyTask.cancel(true);
				}

				getActivity().setResult(Activity.RESULT_CANCELED);
			}
		});

		// Show select and new folder button only if a folder is picked
		if (requestType != FileOperations.FileOperation.SELECT_LOCAL_FILE && requestType != FileOperations.FileOperation.SELECT_APPLICATION_FILE) {
			builder.setPositiveButton(getString(R.string.document_pick_folder_dialog_select), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					confirmSelection();
				}
			});
			// The null listener is replaced in the base class's onStart with one that opens the
			// name dialog; because that listener is set on the button itself, clicking it does not
			// close the picker.
			builder.setNeutralButton(getString(R.string.document_pick_folder_dialog_new_folder), null);
		}
		builder.setCancelable(true);

		dialog = builder.create();

		if (hasStorage) {
			// The root is the Sense context's files directory, which is the same path isAppRoot
			// compares against, so the back row starts hidden.
			currentFolder = new SandboxedFile(((SenseActivity) getActivity()).getSession().getSenseContext().getFilesDir().getAbsolutePath(), ((SenseActivity) getActivity()).getSession().getSenseContext());
			listView.setOnItemClickListener(this);

			entries = new ArrayList<SandboxedFile>();
			// loadItems needs entries, currentFolder and dialog to be set before it runs, because
			// it writes the adapter and the title.
			loadItems();

			// Configure the status view
			statusView = (LinearLayout) getActivity().getLayoutInflater().cloneInContext(new ContextThemeWrapper(getActivity(), R.style.SenseDocument_Theme)).inflate(R.layout.document_layout_progressbar, null);
			((TextView) statusView.findViewById(R.id.progressText)).setText(getString(R.string.document_pick_attachment));
		} else {

			// Configure the status view for the lock screen
			statusView = (LinearLayout) getActivity().getLayoutInflater().cloneInContext(new ContextThemeWrapper(getActivity(), R.style.SenseDocument_Theme)).inflate(R.layout.document_layout_no_storage, null);
			((TextView) statusView.findViewById(R.id.infoText)).setText(getString(R.string.document_label_error_no_local_storage));
			statusView.setVisibility(View.VISIBLE);
			dialog.setTitle(getString(R.string.document_app_name));
		}

		// Add all views
		container.addView(rowView);
		container.addView(listView);
		// Both branches add the views in the same order: back row, list, then status view.
		// downloadAndReturn shows the status view and hides the list.
		container.addView(statusView);

		// Set the view
		dialog.setView(container);

		return dialog;
	}

	// CLASS IMPLEMENTATION ----------------------------------------------------

	@Override
	protected void confirmSelection() {
		Intent result = new Intent();
		// The folder currently shown is returned, not a clicked item; the positive button then
		// closes the dialog, and the base onDismiss finishes the activity.
		result.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", currentFolder.getAbsolutePath());
		getActivity().setResult(Activity.RESULT_OK, result);
	}

	@Override
	protected void navigateUp() {
		// The back row is visible only below the app root, so this check keeps currentFolder from
		// moving above the files directory.
		if (backRow.getVisibility() == View.VISIBLE) {
			currentFolder = currentFolder.resolveParent();
			loadItems();
		}
	}

	@Override
	protected void loadItems() {
		entries.clear();

		for (SandboxedFile f : currentFolder.listSandboxed()) {
			// File pickers list every entry, while folder pickers keep directories only, so a
			// click on a file can happen only in the two file modes.
			if (requestType == FileOperations.FileOperation.SELECT_LOCAL_FILE || requestType == FileOperations.FileOperation.SELECT_APPLICATION_FILE) {
				entries.add(f);
			} else {
				if (f.isDirectory()) {
					entries.add(f);
				}
			}
		}

		// The list is sorted before the adapter is built, so list positions match the entries
		// indexes used in onItemClick.
		Collections.sort(entries, FileComparators.BY_NAME);
		updateHeader();
		listView.setAdapter(new FileListAdapter(getActivity(), entries));

		// At the root the title is the app name; anywhere else it is the folder's own name.
		dialog.setTitle(isAppRoot(currentFolder) ? getString(R.string.document_app_name) : currentFolder.getName());
	}

	@Override
	protected void updateHeader() {
		if (!isAppRoot(currentFolder)) {
			if (backRow.getVisibility() != View.VISIBLE) {
				backRow.setVisibility(View.VISIBLE);
			}

			// Get the name of the back row container
			String folderName = isAppRoot(currentFolder.resolveParent()) ? getString(R.string.document_app_name) : currentFolder.resolveParent().getName();
			TextView nameView = (TextView) rowView.findViewById(R.id.file_name);
			nameView.setText(folderName);
		} else {
			backRow.setVisibility(View.GONE);
		}
	}

	private boolean isAppRoot(SandboxedFile folder) {
		// This compares absolute path strings, so a folder counts as the root only when its path
		// equals the files directory's path exactly.
		return folder.getAbsolutePath().equals(((SenseActivity) getActivity()).getSession().getSenseContext().getFilesDir().getAbsolutePath());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes entries directly; this works because the adapter was built over this
		// same list.
		SandboxedFile selectedEntry = entries.get(position);
		if (selectedEntry.isDirectory()) {
			currentFolder = selectedEntry;
		} else {
			// A local file returns its own path at once; an application file is first copied
			// through the decrypting streams.
			if (requestType == FileOperations.FileOperation.SELECT_LOCAL_FILE) {
				Intent result = new Intent();
				result.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", selectedEntry.getAbsolutePath());
				getActivity().setResult(Activity.RESULT_OK, result);
				dismiss();
			} else if (requestType == FileOperations.FileOperation.SELECT_APPLICATION_FILE) {
				downloadAndReturn(selectedEntry);
			}
		}

		// This runs on every click; for a folder it lists the new currentFolder.
		loadItems();
	}

	private void downloadAndReturn(final SandboxedFile source) {
		// Stored in copyTask so that both the cancel button and the copy loop can check it.
		copyTask = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				listView.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
			}

			@Override
			protected String doInBackground(Void... params) {
				// Runs off the main thread and returns the copy's path, or null on any failure.
				return copyFile(params);
			}

			protected String copyFile(Void... params) {

				EncryptedFileInputStream in = null;
				EncryptedFileOutputStream out = null;
				File tempFile = null;

				try {
					SenseContext context = ((SenseActivity) getActivity()).getSession().getSenseContext();

					in = new EncryptedFileInputStream(source.getAbsolutePath(), context);

					if (in == null) {
						return null;
					}

					// Create the counterpart in the sandbox
					tempFile = context.createTempFile("temp", "." + FilenameUtils.getExtension(source.getName()));
					// The temp file created above keeps the source's extension: "report.pdf" gives
					// the suffix ".pdf", and a name with no extension gives ".".
					out = new EncryptedFileOutputStream(tempFile, context);

					// The file is copied in 4096-byte chunks: a 10000-byte file takes reads of
					// 4096, 4096 and 1808 bytes, and then -1 ends the loop.
					byte buf[] = new byte[4096];

					int len;
					while ((len = in.read(buf)) != -1) {

						// Skip writing once the task is cancelled
						if (!copyTask.isCancelled()) {
							out.write(buf, 0, len);
						}
					}
					// On success both streams are closed here; if any step throws, the catch
					// closes them quietly instead.
					in.close();
					out.close();

				} catch (Exception e) {
					IOUtils.closeQuietly(in);
					IOUtils.closeQuietly(out);
					// Any exception yields null, which finishDownload treats as a failed pick.
					return null;
				}

				return tempFile.getAbsolutePath();
			}

			@Override
			protected void onCancelled(String result) {
				// Called instead of onPostExecute after a cancel; the result code was already set
				// by the cancel button.
				finishCancelled(result);
			}

			@Override
			protected void onPostExecute(String result) {
				finishDownload(result);
			}

			protected void finishDownload(String result) {
				Intent resultIntent = new Intent();

				// The getActivity checks cover a fragment that was detached while the copy ran; a
				// null result sets RESULT_CANCELED.
				if (result != null && getActivity() != null) {
					resultIntent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", result);
					resultIntent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", source.getName());
					((SenseActivity) getActivity()).getSession().getIntentLauncher().startActivityForResult(Activity.RESULT_OK, resultIntent);
					// The temp copy's path and the source's original name go with RESULT_OK to the
					// session's intent launcher. Dismissing then finishes the activity through the
					// base onDismiss.
					dismiss();
				} else if (getActivity() != null) {
					getActivity().setResult(Activity.RESULT_CANCELED);
					dismiss();
				}
			}

			protected void finishCancelled(String result) {
				if (getActivity() != null) {
					dismiss();
				}
			}

		};

		// Runs on the thread pool, so the copy does not wait behind other AsyncTasks, which run
		// one at a time by default.
		copyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onSubmit(String name, FileOperations.FileOperation fileOperation) {
		// The name dialog is closed first, whatever the outcome.
		createFolderDialog.dismiss();


		// The new folder is created as a child of the folder shown now.
		final SandboxedFile newFolder = new SandboxedFile(currentFolder, name, ((SenseActivity) getActivity()).getSession().getSenseContext());

		// If the name already exists, a toast reports it and nothing is created.
		if (newFolder.exists()) {
			Toast.makeText(getActivity(), getString(R.string.document_label_error_folder_exists), Toast.LENGTH_SHORT).show();
		} else {
			// The list is reloaded only after a successful mkdir, so the new folder appears in
			// sorted order.
			if (newFolder.mkdir()) {
				loadItems();
			} else {
				Toast.makeText(getActivity(), getString(R.string.document_label_error_internal), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onCancel(FileOperations.FileOperation fileOperation) {
		createFolderDialog.dismiss();
	}
}
