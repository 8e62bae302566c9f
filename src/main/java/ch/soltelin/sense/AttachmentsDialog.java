/*
 * Shows a mail's attachments, and optionally related mails, in a cancelable alert dialog built
 * around an AttachmentsLayout. Callers create it with newInstance, register an AttachmentsListener
 * with setListener, and may later swap the shown items with updateAttachments. The layout itself
 * reports attachment and mail clicks, long clicks and removals to the listener. The dialog's
 * optional "add" button calls onAddAttachment.
 */
package ch.soltelin.sense;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import ch.soltelin.sense.android.pim.mail.ui.AttachmentsLayout;

import java.util.List;

public class AttachmentsDialog extends BaseDialogFragment {
    private List<MailAttachment> attachments;
    private List<Mail> mails;
    private boolean readOnly = false;
    private boolean showMailActions = false;
    private boolean showAddButton = false;

    private AttachmentsLayout layout;
    private AttachmentsListener listener;

    public static interface AttachmentsListener {
        void onAttachmentClicked(MailAttachment attachment);

        void onMailClicked(Mail mail);

        void onMailLongClicked(Mail mail);

        void onAttachmentLongClicked(MailAttachment attachment);

        void onAttachmentRemoved(MailAttachment attachment);

        void onAddAttachment();
    }

    /**
     * The values are kept only in instance fields, not in the fragment arguments. A dialog not
     * built through this method has null attachments.
     */
    public static AttachmentsDialog newInstance(final List<MailAttachment> attachments, final List<Mail> mails,
                                                boolean readOnly, boolean showMailActions, boolean showAddButton) {
        AttachmentsDialog dialog = new AttachmentsDialog();
        dialog.attachments = attachments;
        dialog.mails = mails;
        dialog.readOnly = readOnly;
        dialog.showMailActions = showMailActions;
        dialog.showAddButton = showAddButton;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no attachments there is nothing to show, so the fragment dismisses itself and hands
        // back the superclass's default dialog instead of building the layout.
        if (attachments == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(getHostActivity());

        View view = getHostActivity().getLayoutInflater().inflate(MailResourceIds.Layouts.mail_layout_attachments_container, null);
        layout = (AttachmentsLayout) view.findViewById(MailResourceIds.Ids.attachments_container);

        // The layout gets the listener value current at this moment. Calling setListener later
        // reaches the layout only after the next updateAttachments. The add button below reads the
        // field on each click instead.
        layout.showAttachments(listener, attachments, mails, showMailActions, readOnly);
        layout.setBackgroundResource(android.R.color.background_light);

        dialog.setView(view)
                .setTitle(getString(MailResourceIds.Strings.mail_label_attachments))
                .setCancelable(true);
        if (showAddButton) {
            dialog.setPositiveButton(getString(MailResourceIds.Strings.mail_attachment_add), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onAddAttachment();
                    }
                }
            });

        }
        // A button with a null listener just closes the dialog.
        dialog.setNegativeButton(getString(MailResourceIds.Strings.mail_action_ok), null);

        return dialog.create();
    }

    /**
     * Requires onCreateDialog to have run, since layout is assigned only there. Old child views
     * are cleared before the new lists are shown, so items are not appended twice.
     */
    public void updateAttachments(List<MailAttachment> attachments, List<Mail> mails) {
        this.attachments = attachments;

        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        layout.showAttachments(listener, attachments, mails, showMailActions, readOnly);
    }

    public void setListener(AttachmentsListener listener) {
        this.listener = listener;
    }
}
