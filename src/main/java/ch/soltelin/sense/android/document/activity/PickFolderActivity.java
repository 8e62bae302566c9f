/*
 * Shows a picker dialog chosen by the request type in the launching intent: a file picker for
 * save, move and local or application file selection, or a folder picker for a remote upload. The
 * activity's own window is hidden, so only the dialog is visible. The dialog appears once
 * updateUserHeader is called, not in onCreate.
 */
package ch.soltelin.sense.android.document.activity;

import android.os.Bundle;
import android.view.View;

import ch.soltelin.sense.AbstractPickerDialog;
import ch.soltelin.sense.FileOperations;
import ch.soltelin.sense.FilePickerDialog;
import ch.soltelin.sense.FolderPickerDialog;
import ch.soltelin.sense.SenseActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PickFolderActivity extends SenseActivity {

	private static final Logger logger = LoggerFactory.getLogger(PickFolderActivity.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareWindow();
	}

	/**
	 * The activity only hosts the picker dialog: its toolbar is hidden and the screen behind the
	 * dialog is not drawn.
	 */
	private void prepareWindow() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		findViewById(android.R.id.content).setVisibility(View.INVISIBLE);
	}

	@Override
	public void updateUserHeader() {
		showPickerDialog();
	}

	private void showPickerDialog() {
		AbstractPickerDialog newFragment = null;

		// The intent must carry extras; getExtras is dereferenced without a check.
		FileOperations.FileOperation requestType = (FileOperations.FileOperation) getIntent().getExtras()
				.getSerializable("ch.soltelin.sense.android.core.EXTRA_REQUEST_TYPE");
		String remoteRepositoryId = getIntent().getExtras()
				.getString("ch.soltelin.sense.android.core.EXTRA_REPOSITORY_ID", null);

		// A null or unlisted request type leaves newFragment null, so no dialog is shown. The
		// repository id may be null for the folder picker.
		if (requestType == FileOperations.FileOperation.SAVE_FILE || requestType == FileOperations.FileOperation.MOVE_FILE
				|| requestType == FileOperations.FileOperation.SELECT_LOCAL_FILE
				|| requestType == FileOperations.FileOperation.SELECT_APPLICATION_FILE) {
			newFragment = FilePickerDialog.newInstance(requestType);
		} else if (requestType == FileOperations.FileOperation.UPLOAD_FILE_ON_REMOTE) {
			newFragment = FolderPickerDialog.newInstance(remoteRepositoryId);
		}

		if (newFragment != null) {
			newFragment.show(getSupportFragmentManager(), null);
		}
	}
}
