/*
 * Shows a dialog for choosing the size of a captured picture and whether to send or save it.
 * Tapping a size row records the choice and recolours the three rows. Tapping send or save
 * switches the view to its next child, then posts the listener call to the message queue. The size
 * labels show a spinner until a size string arrives, and updateSizes may be called from any thread
 * because it posts its work to the dialog view.
 */
package ch.soltelin.sense;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class PictureDialog {
    private AlertDialog dialog;
    private Context context;
    private PictureChoiceListener listener;
    /**
     * The full-size picture is chosen until the user taps another row.
     */
    private PictureSize selectedSize = PictureSize.BEST;
    private View dialogView;
    private View.OnClickListener sizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are matched by id; an unknown id leaves the choice as it is but still
            // recolours the rows.
            if (v.getId() == SenseResources.IdRes.camera_layout_small) {
                selectedSize = PictureSize.SMALL;
            } else if (v.getId() == SenseResources.IdRes.camera_layout_medium) {
                selectedSize = PictureSize.MEDIUM;
            } else if (v.getId() == SenseResources.IdRes.camera_layout_best) {
                selectedSize = PictureSize.BEST;
            }
            updateSelection();
        }
    };
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The switcher's next child is shown before the slow encoding starts.
            ViewSwitcher switcher = (ViewSwitcher) dialogView.findViewById(SenseResources.IdRes.camera_dialog_switcher);
            switcher.showNext();

            // Runs the chosen action on a later pass of the message queue
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Only the send and save ids lead to a listener call; the Handler was made on
                    // the clicking thread, so the call runs there too.
                    if (view.getId() == SenseResources.IdRes.camera_button_send) {
                        listener.onSend(selectedSize);
                    } else if (view.getId() == SenseResources.IdRes.camera_button_save) {
                        listener.onSave(selectedSize);
                    }
                }
            });
        }
    };

    /**
     * The send and save buttons are hidden entirely when that action is not possible, so the
     * layout closes up around them.
     */
    public PictureDialog(Context context, boolean sharePossible, boolean savePossible, PictureInfo pictureInfo, PictureChoiceListener listener) {
        this.context = context;
        this.listener = listener;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, SenseResources.StyleRes.Sense_Theme_Dialog);
        builder.setCancelable(true);
        // Inflated without a parent; setView attaches it to the dialog.
        dialogView = LayoutInflater.from(context).inflate(SenseResources.LayoutRes.camera_dialog_layout, null);
        dialogView.findViewById(SenseResources.IdRes.camera_layout_small).setOnClickListener(sizeClickListener);
        dialogView.findViewById(SenseResources.IdRes.camera_layout_medium).setOnClickListener(sizeClickListener);
        dialogView.findViewById(SenseResources.IdRes.camera_layout_best).setOnClickListener(sizeClickListener);

        dialogView.findViewById(SenseResources.IdRes.camera_button_send).setOnClickListener(actionClickListener);
        dialogView.findViewById(SenseResources.IdRes.camera_button_send).setVisibility(sharePossible ? View.VISIBLE : View.GONE);
        dialogView.findViewById(SenseResources.IdRes.camera_button_save).setOnClickListener(actionClickListener);
        dialogView.findViewById(SenseResources.IdRes.camera_button_save).setVisibility(savePossible ? View.VISIBLE : View.GONE);

        // When the dialog opens, only the BEST size is known from the file length; small and
        // medium usually show spinners.
        updateSizes(pictureInfo);

        builder.setView(dialogView);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
    }

    public void updateSizes(final PictureInfo info) {
        // Posting to the view's queue lets the background measuring thread call this method.
        dialogView.post(new Runnable() {
            @Override
            public void run() {
                setSizeText(info.getSmallSize(), SenseResources.IdRes.camera_size_small, SenseResources.IdRes.camera_loading_small);
                setSizeText(info.getMediumSize(), SenseResources.IdRes.camera_size_medium, SenseResources.IdRes.camera_loading_medium);
                // The BEST label is the length of the encrypted capture file, not of a re-encoded
                // copy.
                setSizeText(info.getFormattedSize(), SenseResources.IdRes.camera_size_best, SenseResources.IdRes.camera_loading_best);
                dialogView.invalidate();
            }
        });
    }

    private void setSizeText(String content, int textViewId, int progressId) {
        TextView sizeTextView = (TextView) dialogView.findViewById(textViewId);
        View progressBar = dialogView.findViewById(progressId);

        // A failed measurement gives an empty string in PictureInfo, which also keeps the spinner
        // visible.
        if (StringUtils.isEmpty(content)) {
            // Show progress bar while size is not yet computed
            sizeTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            sizeTextView.setVisibility(View.VISIBLE);
            sizeTextView.setText(content);
        }
    }

    /**
     * The selected row's icon and size text take the primary colour; the other two rows are
     * greyed.
     */
    private void updateSelection() {
        int selectedColor = ContextCompat.getColor(context, SenseResources.ColorRes.sense_primary);
        int inactiveColor = ContextCompat.getColor(context, SenseResources.ColorRes.camera_dialog_dark_grey);

        ((ImageView) dialogView.findViewById(SenseResources.IdRes.camera_image_small)).setColorFilter(selectedSize == PictureSize.SMALL ? selectedColor : inactiveColor);
        ((ImageView) dialogView.findViewById(SenseResources.IdRes.camera_image_medium)).setColorFilter(selectedSize == PictureSize.MEDIUM ? selectedColor : inactiveColor);
        ((ImageView) dialogView.findViewById(SenseResources.IdRes.camera_image_best)).setColorFilter(selectedSize == PictureSize.BEST ? selectedColor : inactiveColor);

        ((TextView) dialogView.findViewById(SenseResources.IdRes.camera_size_small)).setTextColor(selectedSize == PictureSize.SMALL ? selectedColor : inactiveColor);
        ((TextView) dialogView.findViewById(SenseResources.IdRes.camera_size_medium)).setTextColor(selectedSize == PictureSize.MEDIUM ? selectedColor : inactiveColor);
        ((TextView) dialogView.findViewById(SenseResources.IdRes.camera_size_best)).setTextColor(selectedSize == PictureSize.BEST ? selectedColor : inactiveColor);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Does nothing when the dialog is not showing, so callers can dismiss it more than once.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * PictureUtils maps these sizes to decode bounds of 512, 1024 and 8192 pixels.
     */
    public enum PictureSize {
        SMALL, MEDIUM, BEST
    }

    public interface PictureChoiceListener {
        void onSend(PictureSize size);

        void onSave(PictureSize size);
    }
}
