package ch.soltelin.sense;

import org.apache.commons.io.FilenameUtils;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * dialog for opening a bookmark with two chances: open or save
 */
public class OpenBookmarkDialog extends BaseDialogFragment {
    /**
     * Both callbacks get the url the dialog was created with.
     */
    public interface OpenListener {
        /**
         * user wants to open the bookmark
         */
        void onOpen(String url);

        /**
         * user wants to save the bookmark
         */
        void onSave(String url);
    }

    private OpenListener listener;

    private String url;

    private boolean showSave;

    public void setListener(OpenListener listener) {
        this.listener = listener;
    }

    /**
     * @param url the web url
     * @param showSave true if the save button should be shown
     */
    public static OpenBookmarkDialog newInstance(String url, boolean showSave) {
        // url and showSave are set only through newInstance and kept in the arguments.
        OpenBookmarkDialog fragment = new OpenBookmarkDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("showSave", showSave);
        fragment.setArguments(args);
        fragment.url = url;
        fragment.showSave = showSave;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            this.url = args.getString("url");
            this.showSave = args.getBoolean("showSave");
        }
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(FilenameUtils.getName(this.url))
                .setPositiveButton(getString(ResourceIds.StringIds.browser_common_action_open), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, the button only closes the dialog.
                        if (OpenBookmarkDialog.this.listener != null) {
                            OpenBookmarkDialog.this.listener.onOpen(OpenBookmarkDialog.this.url);
                        }
                    }
                });

        // The Save button is added only when the caller asked for it.
        if (this.showSave) {
            builder.setNeutralButton(getString(ResourceIds.StringIds.browser_common_action_save), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (OpenBookmarkDialog.this.listener != null) {
                        OpenBookmarkDialog.this.listener.onSave(OpenBookmarkDialog.this.url);
                    }
                }
            });
        }

        // Create the AlertDialog object and return it

        return builder.create();
    }
}
