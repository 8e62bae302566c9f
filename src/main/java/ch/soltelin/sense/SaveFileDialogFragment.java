/*
 * Shows a dialog that does one of three jobs, chosen by the FileOperation in its arguments. It can
 * copy a file through encrypted streams into a sandboxed folder, upload the file's bytes to a
 * remote repository folder, or rename it into another sandboxed folder. newInstance packs the
 * arguments and onCreate unpacks them into fields. onCreateDialog builds the alert and wires its
 * buttons only once the dialog is shown. Each start method creates one AsyncTask and stores it in
 * task, which the Cancel button checks. Both completion and cancellation reach onTaskFinished,
 * which dismisses the dialog, and onDismiss then finishes the activity. The public setters replace
 * the destination and its label.
 */
package ch.soltelin.sense;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.android.document.activity.PickFolderActivity;
import ch.soltelin.sense.android.document.activity.StoreFileActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Dialog that copies a file into the sandbox, uploads it to a remote folder, or moves it,
 * depending on the request type in its arguments. Dismissing it calls finish() on getActivity().
 */
public class SaveFileDialogFragment extends BaseDialogFragment implements TextWatcher {

    /**
     * These keys are written in newInstance and read back in onCreate(Bundle). Renaming one on only one
     * side loses that value.
     */
    private static String filePathKey = "FILE_PATH";
    private static String fileNameKey = "FILE_NAME";
    private static String deleteFileKey = "DELETE_FILE";
    private static String requestKey = "REQUEST";
    private static String repositoryIdKey = "REPOSITORY_ID";
    private static String destinationFolderIdKey = "DESTINATION_FOLDER_ID";
    private static String destinationFolderNameKey = "DESTINATION_FOLDER_NAME";

    /**
     * sourceFile and sourcePath come from the same FILE_PATH argument. Upload opens the encrypted
     * stream from the path, while save, move and the plain-file fallback use the File.
     */
    private File sourceFile;
    private String sourcePath;
    private String fileName;
    private String fileExtension;
    /**
     * When true, save deletes the source after the copy attempt. See copyFile and cleanUp for the
     * exact paths.
     */
    private boolean deleteSource; 
    private String destinationFolderId;
    private String destinationFolderName;
    private String repositoryId;
    /**
     * Chooses the title, the button action and the default destination. A null or unmatched value
     * leaves the title and button text null and the Save button with no listener.
     */
    private FileOperations.FileOperation operation;

    private EditText fileNameEditText;
    private LinearLayout destinationFolderLayout;
    private LinearLayout progressLayout;
    private TextView progressMessageView;
    private TextView destinationFolderNameView;

    /**
     * This one field is shared by all three operations. The Cancel button reads it to decide
     * between cancelling the task and dismissing the dialog.
     */
    private AsyncTask<Void, Void, Boolean> task;
    private Button saveButton;

    /**
     * Save and move write here. It starts as the session's files directory and is replaced by
     * setDestinationFolder. Upload ignores it and uses repositoryId and destinationFolderId
     * instead.
     */
    private SandboxedFile destinationFolder;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Without arguments every field stays null, so no operation branch in onCreateDialog(Bundle) matches.
        if (args != null) {
            sourcePath = args.getString(filePathKey);
            // FILE_PATH must be present, because new File throws NullPointerException for a null
            // path.
            sourceFile = new File(sourcePath);
            // For example, "report.final.pdf" splits into base "report.final" and extension "pdf".
            // A name without a dot gives an empty extension. Save and upload later rejoin the
            // edited base with "." and this extension.
            fileName = FilenameUtils.getBaseName(args.getString(fileNameKey));
            fileExtension = FilenameUtils.getExtension(args.getString(fileNameKey));
            deleteSource = args.getBoolean(deleteFileKey);
            repositoryId = args.getString(repositoryIdKey);
            destinationFolderId = args.getString(destinationFolderIdKey);
            destinationFolderName = args.getString(destinationFolderNameKey);
            operation = (FileOperations.FileOperation) args.getSerializable(requestKey);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same themed wrapper is used for the builder, the inflater and the styled attributes,
        // so all parts of the dialog share SenseDocument_Theme.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.SenseDocument_Theme);
        AlertDialog.Builder builder;
        String dialogTitle = null;
        String actionButtonTitle = null;
    
        if (operation == FileOperations.FileOperation.SAVE_FILE) {
            dialogTitle = getString(R.string.document_save_file_dialog_title);
            actionButtonTitle = getString(R.string.document_save_file_dialog_save);
        } else if (operation == FileOperations.FileOperation.UPLOAD_FILE_ON_REMOTE) {
            dialogTitle = getString(R.string.document_action_upload_file);
            actionButtonTitle = getString(R.string.document_upload_file_dialog_upload);
        } else if (operation == FileOperations.FileOperation.MOVE_FILE) {
            dialogTitle = getString(R.string.document_common_action_move);
            actionButtonTitle = getString(R.string.document_common_action_move);
        } 

        
        builder = new AlertDialog.Builder(contextThemeWrapper)
                .setTitle(dialogTitle)
                .setPositiveButton(actionButtonTitle, null)
                .setNegativeButton(getString(android.R.string.cancel), null)
                .setCancelable(true);

        final AlertDialog dialog = builder.create();

        final View view = getActivity().getLayoutInflater().cloneInContext(contextThemeWrapper).inflate(R.layout.document_fragment_save_file, null);

        fileNameEditText = (EditText) view.findViewById(R.id.fileNameEditText);
        destinationFolderLayout = (LinearLayout) view.findViewById(R.id.destinationFolderLayout);
        progressLayout = (LinearLayout) view.findViewById(R.id.progressLayout);
        
        // getButton returns the buttons only after the dialog has been created and shown, so all
        // button wiring waits for onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog alert = (AlertDialog) dialogInterface;

                Button cancel = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While a task is still running, the first tap only cancels it, and the
                        // task's cancel path then dismisses the dialog through onTaskFinished.
                        // Once no task exists or the task has finished, the tap dismisses the
                        // dialog directly.
                        if ((task != null) && (task.getStatus() != AsyncTask.Status.FINISHED)) {
                            task.cancel(true);
                        } else {
                            dismiss();
                        }
                    }
                });

                saveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);

                if (operation == FileOperations.FileOperation.SAVE_FILE) {
                    saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override 
                        public void onClick(View v) {
                            startSaveFile();
                        }
                    });
                    // Save starts disabled. afterTextChanged enables it once the name passes
                    // StringUtils.d.
                    saveButton.setEnabled(false);
                } else if (operation == FileOperations.FileOperation.UPLOAD_FILE_ON_REMOTE) {
                    saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startUpload();
                        }
                    });
                } else if (operation == FileOperations.FileOperation.MOVE_FILE) {
                    saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startMove();
                        }
                    });
                }

                // Move hides the name field, so afterTextChanged never runs for move and its
                // button stays enabled. For save and upload, the listener is added before setText,
                // so a prefilled name such as "notes" runs afterTextChanged at once and enables
                // the button.
                if (operation == FileOperations.FileOperation.MOVE_FILE) {
                    fileNameEditText.setVisibility(View.GONE);
                } else {
                    fileNameEditText.addTextChangedListener(SaveFileDialogFragment.this);
                    if (StringUtils.isNotBlank(fileName)) {
                        fileNameEditText.setText(fileName);
                        fileNameEditText.setSelection(fileNameEditText.getText().length());
                    }
                }
            }
        });

        View destination = view.findViewById(R.id.rowLayout);
        destination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current operation so PickFolderActivity can tell a remote upload from
                // a local save or move.
                pickFolder(operation);
            }
        });


        // Resolves the theme's selectableItemBackground to a resource id. getResourceId returns 0
        // when the attribute is missing. recycle releases the TypedArray and must come after the
        // read.
        TypedArray a = contextThemeWrapper.obtainStyledAttributes(new int[] {
            android.R.attr.selectableItemBackground
        });
        int backgroundResource = a.getResourceId(0, 0);
        a.recycle();

        destination.setBackground(contextThemeWrapper.getResources().getDrawable(backgroundResource));
        destinationFolderNameView = (TextView) destination.findViewById(R.id.file_name);
        destinationFolderNameView.setText(destinationFolderName);
        ImageView icon = (ImageView) destination.findViewById(R.id.file_icon);
        icon.setImageResource(R.drawable.icon_file_folder);

        // Save and move default to the local files directory. This cast requires the activity to
        // be a StoreFileActivity.
        if (operation != FileOperations.FileOperation.UPLOAD_FILE_ON_REMOTE) {
            destinationFolder = (SandboxedFile) ((StoreFileActivity) getActivity()).getSession().getSenseContext().getFilesDir();
        }

        
        progressMessageView = (TextView) view.findViewById(R.id.progressMessage);

        dialog.setView(view);

        return dialog;
    }
    
    /**
     * Every value goes into the argument bundle that onCreate(Bundle) reads back.
     */
    public static SaveFileDialogFragment newInstance(String srcPath, String fileName, boolean deleteSource,
            String repositoryId, String destinationFolderId, String destinationFolderName, FileOperations.FileOperation operation) {
        // Each value goes into the argument Bundle, which Android keeps with the fragment, rather
        // than into fields.
        SaveFileDialogFragment f = new SaveFileDialogFragment();
        Bundle args = new Bundle();
        args.putString(filePathKey, srcPath);
        args.putString(fileNameKey, fileName);
        args.putBoolean(deleteFileKey, deleteSource);
        args.putString(repositoryIdKey, repositoryId);
        args.putString(destinationFolderIdKey, destinationFolderId);
        args.putString(destinationFolderNameKey, destinationFolderName);
        args.putSerializable(requestKey, operation);
        f.setArguments(args);
        return f;
    }

    /**
     * Called when a task is finished or cancelled. Dismisses the dialog if the fragment is still added.
     */
    private void onTaskFinished() {
        // Once the fragment has been detached from its activity, the dismiss is skipped.
        if (isAdded()) {
            // We can dismiss when a task is finished or cancelled.
            dismiss();
        }
    }

    
    private void startSaveFile() {
        // The target is built once, when the button is tapped. For example, the text "notes" with
        // extension "txt" gives "notes.txt" in destinationFolder. The existence check at the end
        // of this method uses this same object.
        final SandboxedFile target = new SandboxedFile(destinationFolder, fileNameEditText.getText().toString() + "." + fileExtension,
                                                ((StoreFileActivity) getActivity()).getSession().getSenseContext());
        task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return copyFile(params);
            }

            @Override
            protected void onCancelled(Boolean cleanUpNeeded) {
                cleanUp(cleanUpNeeded);
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                finishSave(saved);
            }

            @Override
            protected void onPreExecute() {
                // onPreExecute runs on the UI thread before doInBackground, so the form is swapped
                // for the progress view and the button is disabled before copying starts.
                fileNameEditText.setVisibility(View.GONE);
                destinationFolderLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                saveButton.setEnabled(false);
            }

            protected Boolean copyFile(Void... params) {
                EncryptedFileInputStream encryptedInputStream = null;
                EncryptedFileOutputStream encryptedOutputStream = null;

                try {
                    // The output is opened first. If the input constructor then throws, the catch
                    // blocks close both streams, and closeQuietly accepts null.
                    encryptedOutputStream = new EncryptedFileOutputStream(target);
                    encryptedInputStream = new EncryptedFileInputStream(sourceFile,
                            ((SenseActivity) getActivity()).getSession().getSenseContext());
                    // The copy reads 4096 bytes at a time. read returns -1 at end of stream, which
                    // ends the loop.
                    byte[] buffer = new byte[4096];
                    int byteCount;

                    while (true) {
                        byteCount = encryptedInputStream.read(buffer);

                        if (byteCount == -1) {
                            break;
                        }

                        if (!task.isCancelled()) {
                            encryptedOutputStream.write(buffer, 0, byteCount);
                        }
                    }
                    // On success both streams are closed here, in the try block, so any
                    // IOException from close falls into the failure path and returns false.
                    encryptedInputStream.close();
                    encryptedOutputStream.close();

                } catch (IOException e) {
                    IOUtils.closeQuietly(encryptedInputStream);
                    IOUtils.closeQuietly(encryptedOutputStream);
                    if (deleteSource) {
                        sourceFile.delete();
                    }
                    return false;
                } catch (Throwable e) {
                    IOUtils.closeQuietly(encryptedInputStream);
                    IOUtils.closeQuietly(encryptedOutputStream);
                    if (deleteSource) {
                        sourceFile.delete();
                    }
                    return false;
                }

                // After a successful copy with deleteSource set, the source is removed, so the
                // file ends up only at the target.
                if (deleteSource) {
                    sourceFile.delete();
                }

                return true;
            }

            protected void finishSave(Boolean saved) {
                // A failed copy shows an error; the dialog closes either way.
                if (isAdded() && !saved) {
                    Toast.makeText(getActivity(), getString(R.string.document_label_error_internal), Toast.LENGTH_SHORT).show();
                }
                // onTaskFinished dismisses the dialog, and onDismiss then finishes the activity.
                onTaskFinished();
            }

            protected void cleanUp(Boolean cleanUpNeeded) {

                if (isAdded()) {
                    // cleanUpNeeded is the doInBackground result handed to onCancelled. The target
                    // is deleted only when that result is non-null and isAdded() holds. onTaskFinished
                    // runs in every case.
                    if ((cleanUpNeeded != null) && (target != null) && target.exists()) {
                        target.delete();
                    }
                    if (deleteSource) {
                        sourceFile.delete();
                    }
                }
                onTaskFinished();
            }
        };

        // When the name already exists, only a Toast is shown and the task never starts. The
        // dialog stays open so the name can be edited.
        if (target.exists()) {
            Toast.makeText(getActivity(), getString(R.string.document_label_error_file_already_exists), Toast.LENGTH_SHORT).show();
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void startUpload() {
         task = new AsyncTask<Void, Void, Boolean>() {
            // streamReady and encryptedStream are set in onPreExecute on the UI thread and read
            // later in uploadFile on the background thread.
            boolean streamReady = false;
            EncryptedFileInputStream encryptedStream = null;

            @Override
            protected Boolean doInBackground(Void... params) {
                return uploadFile(params);
            }

            @Override
            protected void onCancelled(Boolean cleanUpNeeded) {
                onUploadCancelled(cleanUpNeeded);
            }

            @Override
            protected void onPostExecute(Boolean uploaded) {
                finishUpload(uploaded);
            }

            @Override
            protected void onPreExecute() {
                fileNameEditText.setVisibility(View.GONE);
                destinationFolderLayout.setVisibility(View.GONE);
                progressMessageView.setText(getString(R.string.document_upload_file_task));
                progressLayout.setVisibility(View.VISIBLE);
                saveButton.setEnabled(false);

                try {
                    // The encrypted stream is opened by path. If it throws FileNotFoundException
                    // or SecurityException, streamReady stays false and uploadFile reads
                    // sourceFile directly.
                    encryptedStream = new EncryptedFileInputStream(sourcePath, 
                            ((StoreFileActivity) getActivity()).getSession().getSenseContext());

                    if (encryptedStream != null) {
                        streamReady = true;
                    }

                } catch (FileNotFoundException e) {
                    // Falls back to reading the file without cryptography
                } catch (SecurityException e) {
                    // Falls back to reading the file without cryptography
                }
            }

            protected Boolean uploadFile(Void... params) {
                ContentStream stream = null;
                boolean uploaded = false;

                try {
                    // Cancellation is checked twice: once before reading the file and once before
                    // sending it.
                    if (!task.isCancelled()){
                        stream = new ContentStream();
                        stream.setFileName(fileNameEditText.getText() + "." + fileExtension);

                        if (streamReady) {
                            // The whole file is read into a byte array, and its length becomes the
                            // content length. For example, a 2 MB file is held fully in memory
                            // before createDocument is called.
                            stream.setStream(StreamUtils.toByteArray(encryptedStream));
                        } else {
                            // try to open the file without cryptography
                            FileInputStream plainStream = new FileInputStream(sourceFile);
                            try {
                                stream.setStream(StreamUtils.toByteArray(plainStream));
                            } finally {
                                plainStream.close();
                            }
                        }

                        stream.setLength(stream.getStream().length);
                        stream.setMimeType("");
                    }

                    // uploaded becomes true once createDocument returns without throwing.
                    if (!task.isCancelled() && (stream != null) && (stream.getStream() != null)) {
                        ((StoreFileActivity) getActivity()).getServiceBinder().createDocument(repositoryId, destinationFolderId, stream);
                        uploaded = true;
                    }

                } catch (IOException e) {
                    return false;
                } catch (Throwable t) {
                    return false;
                } finally {
                    // The finally block closes the encrypted stream on every path out of
                    // uploadFile, including the early returns in the catch blocks.
                    IOUtils.closeQuietly(encryptedStream);
                }
                return uploaded;
            }

            protected void finishUpload(Boolean uploaded){
                if (isAdded()) {
                    if (!uploaded) {
                        Toast.makeText(getActivity(),
                                getString(R.string.document_label_error_upload), Toast.LENGTH_SHORT).show();
                    }
                }
                onTaskFinished();
            }

            // Also closes the stream here, for a cancel that happens before or during the
            // background work.
            protected void onUploadCancelled(Boolean uploaded) {
                IOUtils.closeQuietly(encryptedStream);
                onTaskFinished();
            }  
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }  

    private void startMove() {
        // Move requires StoreFileActivity for the session. The source is rewrapped as a
        // SandboxedFile so that renameTo stays within the sandbox.
        final SandboxedFile source = new SandboxedFile(sourceFile.getAbsolutePath(),
                                                ((StoreFileActivity) getActivity()).getSession().getSenseContext());

        final String name;
        // A directory keeps only its base name, while a file gets its extension back. For example,
        // "a.txt" moves as "a.txt".
        if (source.isDirectory()) {
            name = fileName;
        } else {
            name = fileName + "." + fileExtension;
        }

        final SandboxedFile target = new SandboxedFile(destinationFolder, name,
                                                ((StoreFileActivity) getActivity()).getSession().getSenseContext());

        task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return moveFile(params);
            }

            @Override
            protected void onCancelled(Boolean cleanUpNeeded) {
                onMoveCancelled(cleanUpNeeded);
            }

            @Override
            protected void onPostExecute(Boolean moved) {
                finishMove(moved);
            }

            @Override
            protected void onPreExecute() {
                destinationFolderLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                saveButton.setEnabled(false);
            }

            protected Boolean moveFile(Void... params) {
                try {
                    // renameTo reports failure by returning false, and the exceptions caught below
                    // also return false. Any false result leads to the error Toast in finishMove.
                    return source.renameTo(target);
                } catch (NullPointerException e) {
                    return false;
                } catch (SecurityException e) {
                    return false;
                }
            }

            protected void finishMove(Boolean moved){
                if (isAdded()) {
                    if (!moved) {
                        Toast.makeText(getActivity(), getString(R.string.document_label_error_move, name), 
                            Toast.LENGTH_SHORT).show();
                    }
                } 
                onTaskFinished();
            }

            protected void onMoveCancelled(Boolean moved) {
                onTaskFinished();
            }
        }; 

        // Like save, an existing target stops the move before the task starts. The message depends
        // on whether the existing entry is a folder or a file.
        if (target.exists()) {
            if (target.isDirectory()) {
                Toast.makeText(getActivity(), getString(R.string.document_label_error_folder_exists), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.document_label_error_file_already_exists), Toast.LENGTH_SHORT).show();
            }
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void pickFolder(FileOperations.FileOperation operation) {
        Intent intent = new Intent(getActivity(), PickFolderActivity.class);
        intent.putExtra("ch.soltelin.sense.android.core.EXTRA_REQUEST_TYPE", operation);

        // The repository id is sent only for upload, because save and move pick a local folder.
        if (operation == FileOperations.FileOperation.UPLOAD_FILE_ON_REMOTE) {
            intent.putExtra("ch.soltelin.sense.android.core.EXTRA_REPOSITORY_ID", repositoryId);
        }
        // The request goes through the activity with request code 0, so the result arrives in the
        // activity's onActivityResult, not in this fragment's.
        getActivity().startActivityForResult(intent, 0);
    }

    public void setDestinationFolder(String selectedFolder) {
        destinationFolder = new SandboxedFile(selectedFolder, 
                                ((SenseActivity) getActivity()).getSession().getSenseContext());

        // The files directory itself is labelled with the app name, and any other folder shows its
        // own name. For example, picking the root shows document_app_name, while picking root/Work
        // shows "Work".
        if (!destinationFolder.getAbsolutePath().equals(((SenseActivity)getActivity()).getSession().getSenseContext().getFilesDir().getAbsolutePath())) {
            destinationFolderNameView.setText(destinationFolder.getName());
        } else {
            destinationFolderNameView.setText(getString(R.string.document_app_name));
        }
    }

    /**
     * This changes only the upload destination fields and the label. destinationFolder, which save
     * and move use, is left as it is.
     */
    public void setDestination(String destination, String destinationFolderIdValue, String destinationFolderNameValue) {
        repositoryId = destination;
        destinationFolderId = destinationFolderIdValue; 

        destinationFolderNameView.setText(destinationFolderNameValue);
    }

    @Override 
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        // Whenever getActivity() is non-null, dismissal also finishes it, so the dialog and the activity end
        // together.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "  " is blank and disables the button, while "a" enables it.
        saveButton.setEnabled(StringUtils.isNotBlank(fileNameEditText.getText().toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }

}
