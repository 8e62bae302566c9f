/*
 * Builds a two-button alert dialog from string resource ids, where -1 means a part is left out.
 * newInstance stores the four ids in the fragment arguments, and onCreateDialog reads them back
 * and adds only the parts that are not -1. Button clicks go to the listener given to setListener
 * and are ignored while none is set.
 */
package ch.soltelin.sense;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class ConfirmDialogFragment extends BaseDialogFragment {
    ButtonListener listener;

    public interface ButtonListener {
        void onPositive();

        void onNegative();
    }

    /**
     * Returns null instead of a fragment when both title and message are -1, or when both button
     * texts are -1. For example, (-1, -1, x, y) yields null.
     */
    public static ConfirmDialogFragment newInstance(int title, int message, int possitive, int negative) {
        if (title == -1 && message == -1) return null;
        if (possitive == -1 && negative == -1) return null;

        ConfirmDialogFragment frag = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        args.putInt("positive_button_text", possitive);
        args.putInt("negative_button_text", negative);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = getArguments().getInt("title");
        int message = getArguments().getInt("message");
        int positive = getArguments().getInt("positive_button_text");
        int negative = getArguments().getInt("negative_button_text");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Each button is added only for an id other than -1, so one of the two may be absent.
        if (positive != -1) {
            builder.setPositiveButton(positive, new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (listener != null)
                        listener.onPositive();
                }
            });
        }
        if (negative != -1) {
            builder.setNegativeButton(negative, new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (listener != null)
                        listener.onNegative();
                }
            });
        }
        if (title != -1)
            builder.setTitle(title);
        if (message != -1)
            builder.setMessage(message);

        return builder.create();
    }

    public void setListener(ButtonListener lis) {
        listener = lis;
    }
}
