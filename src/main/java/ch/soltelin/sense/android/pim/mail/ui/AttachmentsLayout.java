/*
 * Builds one row per attachment and per attached mail and appends them to this layout.
 * showAttachments handles the attachment list first and the mail list second, so attachments come
 * before attached mails. Each row is inflated by createAttachmentView. Attachment rows take their
 * icon from getAttachmentIcon, while mail rows use a fixed mail icon and a size of 0, which hides
 * the size text. The showDelete flag decides whether a row gets a delete control or click and
 * download handlers, and every handler reports back through the given listener. Views are only
 * ever added here, so a second call appends new rows after the existing ones.
 */
package ch.soltelin.sense.android.pim.mail.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.soltelin.sense.MailResourceIds;
import ch.soltelin.sense.AttachmentsDialog;
import ch.soltelin.sense.FileSizeFormatter;
import ch.soltelin.sense.FileTypeDetector;
import ch.soltelin.sense.Mail;
import ch.soltelin.sense.MailAttachment;

import java.util.List;

/**
 * Layout which displays the attachments and the attached mails of a mail
 */
public class AttachmentsLayout extends LinearLayout {
	/**
	 * Kept from the constructor so createAttachmentView can get a LayoutInflater through
	 * LayoutInflater.from.
	 */
	private final Context context;

	/**
	 *
	 * @see LinearLayout#LinearLayout
	 */
	public AttachmentsLayout(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 *
	 * @see LinearLayout#LinearLayout
	 */
	public AttachmentsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 *
	 * @see LinearLayout#LinearLayout
	 */
	public AttachmentsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Displays the attachments and the forwarded mails depending on the given attachment state
	 *
	 * @param listener Listener if an attachment is clicked
	 * @param attachments List of attachments
	 * @param mails List of attached mails
	 * @param showDownload Download icon is only shown if true
	 * @param showDelete Delete icon is only shown if true
	 */
	public void showAttachments(final AttachmentsDialog.AttachmentsListener listener, List<MailAttachment> attachments, List<Mail> mails,
			boolean showDownload, boolean showDelete) {
		for (final MailAttachment attachment : attachments) {
			final View attachmentView = createAttachmentView(attachment.getName(), getAttachmentIcon(attachment), attachment.getFileSize());

			// In delete mode a row gets only the delete control; the download control and the row
			// click are wired only in the else branch.
			if (showDelete) {
				LinearLayout deleteLayout = (LinearLayout) attachmentView.findViewById(MailResourceIds.Ids.deleteAttachmentLayout);
				deleteLayout.setVisibility(View.VISIBLE);
				deleteLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row is removed from the layout before the listener is called. Unlike
						// the other handlers, the listener is called here without a null check, so
						// a call with showDelete set needs a non-null listener.
						removeView(attachmentView);
						listener.onAttachmentClicked(attachment);
					}
				});
			} else {
				// Download is offered only when showDownload is set and the attachment is allowed.
				// A tap on the download control forwards the attachment to onAttachmentRemoved.
				if (showDownload && attachment.isAllowed()) {
					LinearLayout downloadLayout = (LinearLayout) attachmentView.findViewById(MailResourceIds.Ids.downloadAttachmentLayout);
					downloadLayout.setVisibility(View.VISIBLE);
					downloadLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onAttachmentRemoved(attachment);
							}
						}
					});
				}

				// A plain tap on the row body forwards the attachment to onAttachmentLongClicked,
				// but only when a listener was given.
				attachmentView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onAttachmentLongClicked(attachment);
						}
					}
				});
			}

			addView(attachmentView);
		}

		for (final Mail mail : mails) {
			// Mails have no file size, so the 0 passed here makes createAttachmentView hide the
			// size text, and the subject becomes the row label.
			final View attachmentView = createAttachmentView(mail.getSubject(), getResources().getDrawable(MailResourceIds.Drawables.mail_ic_mail), 0);

			if (showDelete) {
				LinearLayout deleteLayout = (LinearLayout) attachmentView.findViewById(MailResourceIds.Ids.deleteAttachmentLayout);
				deleteLayout.setVisibility(View.VISIBLE);

				deleteLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// As with attachments, the row disappears first and the listener is then
						// called without a null check.
						removeView(attachmentView);
						listener.onMailClicked(mail);
					}
				});
			} else {
				// Mail rows never get a download control; outside delete mode only the row tap is
				// wired.
				attachmentView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onMailLongClicked(mail);
						}
					}
				});
			}

			addView(attachmentView);

		}

	}

	/**
	 * Inflates with attachToRoot false, so this layout supplies the layout params but the caller
	 * decides when the row is added. A size of 0 or less sets the size text to GONE so it takes no
	 * space; a positive size such as 2048 is shown in the form FileSizeFormatter.formatSize gives.
	 */
	private View createAttachmentView(String fileName, Drawable icon, long fileSize) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View attachmentView = inflater.inflate(MailResourceIds.Layouts.mail_attachment_item, this, false);

		TextView attachmentText = (TextView) attachmentView.findViewById(MailResourceIds.Ids.textViewAttachmentName);
		attachmentText.setText(fileName);

		TextView attachmentSize = (TextView) attachmentView.findViewById(MailResourceIds.Ids.textViewAttachmentSize);
		if (fileSize > 0) {
			attachmentSize.setText(FileSizeFormatter.formatSize(fileSize));
		} else {
			attachmentSize.setVisibility(View.GONE);
		}

		ImageView fileTypeView = (ImageView) attachmentView.findViewById(MailResourceIds.Ids.imageViewAttachmentType);
		fileTypeView.setImageDrawable(icon);

		return attachmentView;
	}

	/**
	 * The allowed check comes first, so a forbidden PDF shows the forbidden icon and not the PDF
	 * one. The type is detected from the file name alone, and any type without its own case gets
	 * the generic file icon.
	 */
	private Drawable getAttachmentIcon(MailAttachment attachment) {
		if (!attachment.isAllowed()) {
			return getResources().getDrawable(MailResourceIds.Drawables.sense_ic_forbidden);
		}

		switch (FileTypeDetector.getFileType(attachment.getName())) {
			case PDF:
				return getResources().getDrawable(MailResourceIds.Drawables.sense_ic_pdf);
			case IMAGE:
				return getResources().getDrawable(MailResourceIds.Drawables.sense_ic_image);
			case VIDEO:
				return getResources().getDrawable(MailResourceIds.Drawables.sense_ic_movie);
			case EXCEL:
				return getResources().getDrawable(MailResourceIds.Drawables.sense_ic_spreadsheet);
			case WORD:
				return getResources().getDrawable(MailResourceIds.Drawables.sense_ic_word);
			case POWERPOINT:
				return getResources().getDrawable(MailResourceIds.Drawables.sense_ic_ppt);
			case TEXT:
				return getResources().getDrawable(MailResourceIds.Drawables.sense_ic_text);
			case AUDIO:
				return getResources().getDrawable(MailResourceIds.Drawables.sense_ic_audio);
			default:
				return getResources().getDrawable(MailResourceIds.Drawables.sense_ic_generic_file);
		}
	}

}
