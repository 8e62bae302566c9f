/*
 * Saves, moves or uploads a file through a SaveFileDialogFragment. The intent action picks the
 * operation, and intent extras supply the path, name, delete flag and destination. Before the
 * dialog is shown the session is checked for a user key and, for saves, the source file must
 * exist. Otherwise a cancelled result is reported and the activity finishes. Results from a picker
 * started later are passed back into the open dialog as its new destination.
 */
package ch.soltelin.sense.android.document.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import ch.soltelin.sense.FileOperations;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SaveFileDialogFragment;
import ch.soltelin.sense.SenseActivity;

import java.io.File;

public class StoreFileActivity extends SenseActivity {

	/**
	 * The action that triggered the activity
	 */
	private String action;

	/**
	 * Derived once from the intent action in onCreate; the dialog and the save-only file check
	 * both read it.
	 */
	private FileOperations.FileOperation requestType;

	/**
	 * Holds the dialog so onActivityResult can update its destination; it is null until
	 * showStoreDialog runs.
	 */
	private SaveFileDialogFragment fileStorer;

	// ----- Activity state

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.document_activity_save_file);

		action = getIntent().getAction();
		if ("ch.soltelin.sense.android.core.action.STORE_FILE".equals(action)) {
			requestType = FileOperations.FileOperation.SAVE_FILE;
		} else if ("ch.soltelin.sense.android.document.action.MOVE_FILE".equals(action)) {
			requestType = FileOperations.FileOperation.MOVE_FILE;
		} else if ("ch.soltelin.sense.android.document.action.UPLOAD_LOCAL_FILE_ON_REMOTE".equals(action)
				|| "ch.soltelin.sense.android.document.action.UPLOAD_DEVICE_FILE_ON_REMOTE".equals(action)) {
			requestType = FileOperations.FileOperation.UPLOAD_FILE_ON_REMOTE;
		} else {
			// An unrecognised action fails creation outright instead of opening a dialog without
			// an operation.
			throw new IllegalStateException("This action is not supported: " + action);
		}
	}

	@Override
	public void updateUserHeader() {

		// Uploading a device file is the one action allowed without a user key; every other action
		// is cancelled with a message.
		if (!getSession().getSenseContext().hasUserKey()
				&& !action.equals("ch.soltelin.sense.android.document.action.UPLOAD_DEVICE_FILE_ON_REMOTE")) {
			Toast.makeText(this, getString(R.string.document_label_error_no_local_storage), Toast.LENGTH_SHORT).show();
			// The cancellation is reported through the session's intent launcher using the
			// original intent, before the activity finishes.
			getSession().getIntentLauncher().startActivityForResult(RESULT_CANCELED, getIntent());
			finish();
			return;
		}

		// A missing key throws; a key present with a null value is rejected below only for
		// SAVE_FILE.
		if (!getIntent().getExtras().containsKey("ch.soltelin.sense.android.core.EXTRA_FILE_PATH")) {
			throw new IllegalArgumentException("Could not save or move the file without path!");
		} else {
			if (requestType == FileOperations.FileOperation.SAVE_FILE) {
				String filePath = getIntent().getExtras().getString("ch.soltelin.sense.android.core.EXTRA_FILE_PATH");
				// Only saves require the source file to exist; move and upload paths are passed on
				// unchecked.
				if (filePath == null || !new File(filePath).exists()) {
					Toast.makeText(this, getString(R.string.document_label_error_file_not_found), Toast.LENGTH_SHORT)
							.show();
					getSession().getIntentLauncher().startActivityForResult(RESULT_CANCELED, getIntent());
					finish();
					return;
				}
			}
		}

		showStoreDialog();
	}

	private void showStoreDialog() {
		// Destination folder id and name fall back to null when absent, while the repository id
		// default is given explicitly; all are handed to the dialog together with requestType.
		fileStorer = SaveFileDialogFragment.newInstance(
				getIntent().getExtras().getString("ch.soltelin.sense.android.core.EXTRA_FILE_PATH"),
				getIntent().getExtras().getString("ch.soltelin.sense.android.core.EXTRA_FILE_NAME"),
				getIntent().getExtras().getBoolean("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", false),
				getIntent().getExtras().getString("ch.soltelin.sense.android.core.EXTRA_REPOSITORY_ID", null),
				getIntent().getExtras().getString("ch.soltelin.sense.android.core.EXTRA_DESTINATION_FOLDER_ID"),
				getIntent().getExtras().getString("ch.soltelin.sense.android.core.EXTRA_DESTINATION_FOLDER_NAME"),
				requestType);

		fileStorer.show(getSupportFragmentManager(), null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Two result shapes are accepted: a local folder path under the core file-path extra, or a
		// remote repository, folder id and folder name under the activity extras. Other results,
		// including cancellations, leave the dialog unchanged.
		if (resultCode == Activity.RESULT_OK && data.hasExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH")) {
			fileStorer.setDestinationFolder(data.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH"));
		} else if (resultCode == Activity.RESULT_OK
				&& data.hasExtra("ch.soltelin.sense.android.document.activity.EXTRA_REPOSITORY_ID")
				&& data.hasExtra("ch.soltelin.sense.android.document.activity.EXTRA_FOLDER_ID")
				&& data.hasExtra("ch.soltelin.sense.android.document.activity.EXTRA_FOLDER_NAME")) {
			fileStorer.setDestination(
					data.getStringExtra("ch.soltelin.sense.android.document.activity.EXTRA_REPOSITORY_ID"),
					data.getStringExtra("ch.soltelin.sense.android.document.activity.EXTRA_FOLDER_ID"),
					data.getStringExtra("ch.soltelin.sense.android.document.activity.EXTRA_FOLDER_NAME"));
		}
	}
}
