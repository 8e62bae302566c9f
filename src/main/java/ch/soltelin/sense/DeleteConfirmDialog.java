/*
 * Shows a yes/no alert for a file operation passed in the fragment arguments and reports the
 * choice back to a ConfirmListener. onCreate reads the operation and finds the listener, and
 * onCreateDialog then picks the texts and wires both buttons to it. Only DELETE_FOLDER gets texts
 * here. For any other operation, title, message and both labels stay null.
 */
package ch.soltelin.sense;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DeleteConfirmDialog extends BaseDialogFragment {

    private ConfirmListener listener;

    private String title;
    private String message;
    private String positiveLabel;
    private String negativeLabel;
    private FileOperations.FileOperation requestType;

    /**
     * Both callbacks receive the same operation value that was read from the arguments, so one
     * listener can handle several kinds of request.
     */
    public interface ConfirmListener {
        void onConfirm(FileOperations.FileOperation request);
        void onDecline(FileOperations.FileOperation request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments bundle that holds the operation under
        // REQUEST_TYPE. Without arguments getArguments() returns null and this line throws.
        requestType = (FileOperations.FileOperation) getArguments().getSerializable("REQUEST_TYPE");
        // The target fragment wins over the host activity. If neither implements ConfirmListener,
        // listener stays null and the buttons only dismiss the dialog.
        if (getTargetFragment() instanceof ConfirmListener) {
            listener = (ConfirmListener) getTargetFragment();
        } else if (getActivity() instanceof ConfirmListener) {
            listener = (ConfirmListener) getActivity();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Texts are chosen per operation. Any other operation than DELETE_FOLDER reaches the
        // builder with null title, message and labels.
        if (requestType == FileOperations.FileOperation.DELETE_FOLDER) {
            title = getString(DocumentResources.StringIds.document_common_warning_title);
            message = getString(DocumentResources.StringIds.document_file_list_delete_folder_warning);
            positiveLabel = getString(DocumentResources.StringIds.document_common_action_delete);
            negativeLabel = getString(DocumentResources.StringIds.document_common_action_no);
        }

        builder.setTitle(title)
               .setMessage(message)
                .setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The null check keeps a press from throwing when no listener was found in
                        // onCreate. The dialog still closes.
                        if (listener != null) {
                            listener.onConfirm(requestType);
                        }
                    }
                })
        .setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.onDecline(requestType);
                }
            }
        });
        
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
