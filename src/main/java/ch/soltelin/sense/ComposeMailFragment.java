/*
 * Drives a mail compose screen. It builds the Mail being edited from the fragment arguments: a
 * stored mail, an original to reply to or forward, or the extras of a share intent. It then fills
 * the recipient, subject and body widgets, and copies them back into that Mail before a draft is
 * saved or the mail is sent. While a background load, trash, save or send runs, the busy flag is
 * set; through invalidateOptionsMenu it swaps the send menu for a progress indicator and disables
 * the inputs. Attachments are read into memory from a shared file, from stored data of a forwarded
 * mail, or from a file chosen through the SDK's intent launcher. Recipient fields get suggestions
 * from frequent contacts and, when allowed, from a contact search service whose results come back
 * through listeners set on ComposeMailActivity.
 */
package ch.soltelin.sense;

import android.support.v4.view.MenuItemCompat;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.AttachmentsDialog.AttachmentsListener;
import ch.soltelin.sense.MailTextFormatter.ComposeMode;
import ch.soltelin.sense.android.pim.mail.ui.ComposeMailActivity;
import ch.soltelin.sense.android.pim.mail.ui.PIMMailRecipientEditText;
import ch.soltelin.sense.common.server.exception.ServerException;

import com.tokenautocomplete.TokenCompleteTextView.TokenClickStyle;
import com.tokenautocomplete.TokenCompleteTextView.TokenDeleteStyle;
import com.tokenautocomplete.TokenCompleteTextView.TokenListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as focus listener for the three recipient fields, token listener for their tokens, and
 * listener for the attachments dialog. Each of these callbacks uses widgets that only exist after
 * initViews has run.
 */
public class ComposeMailFragment extends BaseFragment implements View.OnFocusChangeListener, TokenListener, AttachmentsListener {

	private final Logger logger = LoggerFactory.getLogger(ComposeMailFragment.class);

	/**
	 * True while a task started here is running. onCreateOptionsMenu reads it to choose the menu
	 * and to enable or disable the inputs, and onBackPressed ignores the back action while it is
	 * set.
	 */
	private boolean busy = false;
	
	/**
	 * The message being composed. onCreate assigns it when it is still null and nothing reassigns
	 * it to null later. collectMailData refreshes it from the widgets before each save or send.
	 */
	protected Mail mail = null;
	/**
	 * Set only from ORIGINAL_MAIL_ID. It supplies the quoted body, the reply recipients and the
	 * forwarded attachments.
	 */
	private Mail originalMail = null;
	/**
	 * Compose mode read from the arguments; it may be null, and then none of the draft, reply or
	 * forward branches run.
	 */
	private MailTextFormatter.ComposeMode mailType;
	
	/**
	 * Set only when the mail was built from share intent extras, so that initViews fills the
	 * fields even without a compose mode.
	 */
	private boolean fromIntent = false;
	/**
	 * Marks an action started from a mail list. It changes which id loadMail fetches and limits
	 * which recipient fields setupRecipients fills.
	 */
	private boolean fromList = false;
	
	/**
	 * Folder passed to loadFullMail and trashMails.
	 */
	private String folderId;
	
	/**
	 * Inflated layout, used to look up the attachment row and its counter.
	 */
	private View rootView;

	private PIMMailRecipientEditText toRecipients;
	private PIMMailRecipientEditText ccRecipients;
	private PIMMailRecipientEditText bccRecipients;
	private TextView toLabel;
	private TextView ccLabel;
	private TextView bccLabel;
	
	private LinearLayout bccLayout;
	
	private EditText subjectField;
	private EditText contentField;
	private WebView htmlView;
	private LinearLayout attachmentsLayout;

	/**
	 * Dialog listing attachments and attached mails; this fragment is its listener.
	 */
	private AttachmentsDialog attachmentsDialog;
	/**
	 * Holds the attach task started by attachFile. Its dismiss listener and its copy loop read
	 * this field to cancel the task or detect that it was cancelled.
	 */
	private AsyncTask<Void, Void, String> sendTask;
	/**
	 * Handle of the periodic session refresh started in onCreate; onDestroy cancels it.
	 */
	private ScheduledFuture<?> autoSaveFuture;
	private ScheduledExecutorService autoSaveExecutor;
	/**
	 * Last load, trash, save or send task. Save and send cancel it from inside doInBackground when
	 * a ServerException occurs.
	 */
	private ActivityCallbackAsyncTask loadTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without arguments no mail is built here, so the check below creates an empty one.
		if(getArguments() != null) {
			loadArguments();
		}
		
		if(mail == null) {
			mail = new Mail();
		}
				
		
		autoSaveExecutor = Executors.newSingleThreadScheduledExecutor();
		// Starting 50 seconds after creation and every 50 seconds after that, the single executor
		// thread refreshes the mail manager's session when a manager is available.
		autoSaveFuture = autoSaveExecutor.scheduleAtFixedRate(() -> {
			MailManager mailManager = ((BaseSenseActivity) getActivity()).getMailManager();
			
			if(mailManager != null) {
				mailManager.refreshSession();
			}
			
		}, 50, 50, TimeUnit.SECONDS);
		
	}
	
	private void loadArguments() {
		folderId = getArguments().getString("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.FOLDER_ID");
		mailType = (MailTextFormatter.ComposeMode) getArguments().getSerializable("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.MAIL_TYPE");
		fromList = getArguments().getBoolean("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.ACTION_FROM_LIST", false);
		
		// An existing mail id takes priority over an original mail id. The stored mail is used as
		// it is, while an original becomes the source of a new mail.
		if(getArguments().containsKey("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.MAIL_ID")) {
			String mailId = getArguments().getString("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.MAIL_ID");
			mail = ((BaseSenseActivity) getActivity()).getMailManager().getLocalMail(mailId);
		} else if(getArguments().containsKey("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.ORIGINAL_MAIL_ID")) {
			String originalMailId = getArguments().getString("ch.soltelin.sense.android.pim.mail.ui.ComposeMailFragment.ORIGINAL_MAIL_ID");
			originalMail = ((BaseSenseActivity) getActivity()).getMailManager().getLocalMail(originalMailId);
			
			// A reply or forward starts as a new Mail that keeps the original's id, subject and
			// both bodies. setupSubject adds the prefix later, and the body loaders build quotes
			// from originalMail.
			mail = new Mail();
			
			mail.setOriginalEmailID(originalMail.getIdVersion().getId());
			mail.setSubject(originalMail.getSubject());
			mail.setContent(originalMail.getContent());
			mail.setHtmlContent(originalMail.getHtmlContent());
		}
		
		// Reads the stored data of each attachment into the mail, including those of attached
		// mails, so the mail carries the bytes itself.
		if(getArguments().getBoolean("EMBED_ATTACHMENT_DATA", false)) {
			embedAttachmentData(mail);
		}
		
		// If parent activity provided a mail object, no need to go further 
		if(mail != null) {
			return;
		}
		
		// Reached when neither id key was given or the lookup gave null. The mail is then built
		// from the standard share and send intent extras.
		fromIntent = true;
		
		// Build the mail from the standard intent extras
		mail = new Mail();
		
		String subject = getArguments().getString(Intent.EXTRA_SUBJECT);
		String content = getArguments().getString(Intent.EXTRA_TEXT);
		
		// parseRecipients returns an empty list for a null array, so all three recipient lists are
		// set even when an extra is absent.
		mail.setToRecipents(parseRecipients(getArguments().getStringArray(Intent.EXTRA_EMAIL)));
		mail.setCcRecipents(parseRecipients(getArguments().getStringArray(Intent.EXTRA_CC)));
		mail.setBccRecipents(parseRecipients(getArguments().getStringArray(Intent.EXTRA_BCC)));
		
		// A blank subject or text leaves the values of the new Mail unchanged.
		if(StringUtils.isNotBlank(subject)) {
			mail.setSubject(subject);
		}
		
		if(StringUtils.isNotBlank(content)) {
			mail.setContent(content);
		}
		
		// Only a single shared file is handled
		if(getArguments().containsKey(Intent.EXTRA_STREAM)) {
			Uri s = getArguments().getParcelable(Intent.EXTRA_STREAM);
			
			// Try to handle "file" scheme only
			if(!StringUtils.equalsIgnoreCase(s.getScheme(), "file")) {
				// Other schemes stop here with a toast. Subject, recipients and text already set
				// on the mail are kept.
				logger.error("Only \"file\" scheme is supported as EXTRA_STREAM argument");
				Toast.makeText(getActivity(), getString(MailResourceIds.Strings.mail_attachment_insert_error), Toast.LENGTH_SHORT).show();
				return;
			}
			
			File file = new File(s.getPath());
			
			logger.debug("Adding attachment at URI {} (path : {})", s.toString(), s.getPath());
			
			MailAttachment mailAttachment = new MailAttachment();
			
			try {
				// The canonical form resolves symbolic links and ".." segments before the data
				// directory check, so the check sees the real location.
				File source = file.getCanonicalFile();
				
				// Files from the application's private data directory are never attached
				if(isInAppDataDir(source)) {
					// Throwing here reuses the catch below, which logs and shows the same toast as
					// a read failure.
					throw new FileNotFoundException("Attachment path is not accessible: " + s.getPath());
				}
				
				// The whole file is read into memory. The size comes from the canonical file,
				// while the name comes from the path as given.
				mailAttachment.setFileData(FileUtils.readBytes(source));
				mailAttachment.setName(file.getName());
				mailAttachment.setFileSize(source.length());
				mailAttachment.setAllowed(true);
				mailAttachment.setDataEmbedded(true);
				
				mail.getAttachments().add(mailAttachment);
				// The attachment is added only after a complete read, so a failed read leaves the
				// list and the flag unchanged.
				mail.setHasAttachment(true);
			} catch (IOException e) {
				logger.error("Error while adding attachment", e);
				Toast.makeText(getActivity(), getString(MailResourceIds.Strings.mail_attachment_insert_error), Toast.LENGTH_SHORT).show();				
			}
		}
	}

	private boolean isInAppDataDir(File canonicalFile) throws IOException {
		// Both sides are canonical paths, and the separator suffix stops sibling names from
		// matching. With data dir /data/data/app, the path /data/data/app/files/a gives true, but
		// /data/data/app2/a gives false.
		String dataDir = new File(getActivity().getApplicationInfo().dataDir).getCanonicalPath();
		String path = canonicalFile.getPath();
		
		return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
	}

	private void embedAttachmentData(Mail forwardMail) {
		// Attachments without a stored path or with unreadable data are collected here and removed
		// after the loop, so the list is not changed while it is being iterated.
		List<MailAttachment> toRemove = new ArrayList<>();
		
		for(MailAttachment attachment : forwardMail.getAttachments()) {
			String fileName = ((BaseSenseActivity) getActivity()).getMailManager().getAttachmentStoragePath(forwardMail.getIdVersion().getId(), attachment.getIdVersion().getId());
			
			if(StringUtils.isNotEmpty(fileName)) {
				EncryptedFileInputStream inputStream = null;
				
				try {
					// Stored attachment data is decrypted with the SDK's context, and the stream
					// is closed in finally whether or not the read succeeds.
					inputStream = new EncryptedFileInputStream(fileName, ((BaseSenseActivity) getActivity()).getSdk().getSenseContext());
					
					attachment.setFileData(StreamUtils.toByteArray(inputStream));
					attachment.setDataEmbedded(true);
				} catch(IOException e) {
					logger.error("Attachment {} is ignored (associated data cannot be retrieved : {})", attachment.getName(), e.getMessage());
					toRemove.add(attachment);
				} finally {
					StreamUtils.closeQuietly(inputStream);
				}
			} else {
				logger.error("Attachment {} is ignored (no data associated)", attachment.getName());
				toRemove.add(attachment);
			}
		}
		
		forwardMail.getAttachments().removeAll(toRemove);
		
		// Attached mails are processed in the same way, to any depth, and lose their own
		// unreadable attachments.
		for(Mail m : forwardMail.getAttachedMails()) {
			embedAttachmentData(m);
		}
	}

	private List<MailRecipient> parseRecipients(String[] strings) {
		// Each accepted entry becomes a recipient whose display name and address are the same
		// string.
		List<MailRecipient> result = new ArrayList<MailRecipient>();
		
		if(strings != null) {
			for(String recipient : strings) {
				// Ignore empty entries
				if(isNotEmpty(recipient)) {
					result.add(new MailRecipient(recipient, recipient));				
				}
			}
		}
		
		return result;
	}

	private boolean isNotEmpty(String recipient) {
		return StringUtils.isNotEmpty(recipient);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An options menu is requested so that onCreateOptionsMenu can show either the send action
		// or the progress item.
		setHasOptionsMenu(true);
		rootView = inflater.inflate(MailResourceIds.Layouts.mail_fragment_mail_editor, container, false);
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Views are bound only when the SDK exists. Otherwise the widget fields stay null, which
		// onCreateOptionsMenu checks before it toggles them.
		if(((BaseSenseActivity) getActivity()).getSdk() != null) {
			initViews();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard when the screen loses the foreground.
		inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		((ToolbarActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
		((ToolbarActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((ToolbarActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(0);
		
		// Reply and forward show the mail subject as the title; every other mode shows the new
		// mail string.
		if(mailType == ComposeMode.REPLY || mailType == ComposeMode.REPLY_ALL || mailType == ComposeMode.FORWARD) {
			((ToolbarActivity)getActivity()).getSupportActionBar().setTitle(mail.getSubject());
		} else {
			((ToolbarActivity)getActivity()).getSupportActionBar().setTitle(MailResourceIds.Strings.mail_action_new_mail);
		}
		
		// The menu is cleared before inflating, so the send menu and the progress menu never
		// appear together.
		menu.clear();
		
		if(!busy) {
			inflater.inflate(MailResourceIds.Menus.mail_ab_menu_new_email, menu);
		} else {
			inflater.inflate(MailResourceIds.Menus.sen_menu_shallow_details, menu);
			
			// The load item's action view becomes an indeterminate progress layout while busy.
			MenuItemCompat.setActionView(menu.findItem(MailResourceIds.Ids.action_load_item), MailResourceIds.Layouts.common_actionbar_indeterminate_progress);
		}
		
		// The widgets are still null before initViews has run. While busy, all five inputs are
		// disabled.
		if(toRecipients != null) {
			toRecipients.setEnabled(!busy);
			ccRecipients.setEnabled(!busy);
			bccRecipients.setEnabled(!busy);
			
			subjectField.setEnabled(!busy);
			contentField.setEnabled(!busy);			
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		// The toolbar's up arrow behaves like the back key.
		if(id == android.R.id.home) {
			onBackPressed();
			return true;
		} else if(id == MailResourceIds.Ids.action_send) {
			trySend();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	public void onBackPressed() {
		// With changes and no task running, a discard or save choice is offered. While busy, back
		// does nothing; with no changes, the activity closes.
		if(hasUnsavedChanges()) {
			if(!busy) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				
				// The array order must match the switch below: index 0 discards and index 1 saves.
				final String[] items = new String[2];
				
				items[0] = getActivity().getString(MailResourceIds.Strings.mail_action_delete_draft);
				items[1] = getActivity().getString(MailResourceIds.Strings.mail_action_save_draft);
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, items);
				
				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch(which) {
						case 0:
							// Discarding an open draft trashes its stored copy on the server
							// before closing; other modes only close the activity.
							if(mailType == MailTextFormatter.ComposeMode.DRAFT) {
								deleteDraft();
							} else {
								close();
							}

							break;
						case 1:
							// The fields are copied into mail first. For an HTML body this
							// finishes later, so saveDraft runs from the callback.
							collectMailData(() -> saveDraft());
							
							break;
						}
					}
				});
				
				builder.show();
			}
		} else {
			close();
		}
	}
	
	private void close() {
		getActivity().finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// cancel(true) interrupts a refresh that is in progress, and shutdownNow then stops the
		// executor thread.
		if(autoSaveFuture != null) {
			autoSaveFuture.cancel(true);
		}
		
		if(autoSaveExecutor != null) {
			autoSaveExecutor.shutdownNow();
		}
	}

	/**
	 * Check current field values to detect some unsaved modifications that are about to be lost.
	 * This always returns true for MailTextFormatter.ComposeMode.DRAFT.
	 *
	 * @return true if one of the mail fields is not empty, or when the fragment is instantiated for MailTextFormatter.ComposeMode.DRAFT.
	 */
	private boolean hasUnsavedChanges() {
		if(mailType == MailTextFormatter.ComposeMode.DRAFT) {
			return true;
		} else {
			boolean hasChanges = true;
			
			// Any text in any of the five inputs counts as a change, even whitespace. The HTML
			// view is not checked.
			if(toRecipients.getText().toString().isEmpty()
					&& ccRecipients.getText().toString().isEmpty()
					&& bccRecipients.getText().toString().isEmpty()
					&& subjectField.getText().toString().isEmpty()
					&& contentField.getText().toString().isEmpty())
			{
				hasChanges = false;
			}
			
			return hasChanges;
		}
	}

	private void setCcVisible(boolean visible) {
		// Expanded shows the full Cc label and the Bcc row; collapsed uses the collapsed label
		// text and hides Bcc.
		if(visible) {
			ccLabel.setText(MailResourceIds.Strings.mail_label_cc);
			bccLayout.setVisibility(View.VISIBLE);
		} else {
			ccLabel.setText(MailResourceIds.Strings.mail_label_cc_collapsed);
			bccLayout.setVisibility(View.GONE);
		}
	}
	
	private boolean hasCcBccText() {
		// Based on widget text, so a finished token or unfinished typing both keep Cc and Bcc
		// visible.
		return StringUtils.isNotEmpty(ccRecipients.getText().toString()) || StringUtils.isNotEmpty(bccRecipients.getText().toString());
	}

	private void initViews() {
		// Each recipient row is a container whose edit text and label share the same inner ids, so
		// each is looked up inside its row.
		toRecipients = (PIMMailRecipientEditText) getActivity().findViewById(MailResourceIds.Ids.to_recipients).findViewById(MailResourceIds.Ids.editTextRecipients);
		toRecipients.setOnFocusChangeListener(this);
		
		toLabel = (TextView) getActivity().findViewById(MailResourceIds.Ids.to_recipients).findViewById(MailResourceIds.Ids.labelRecipients);
		toLabel.setText(MailResourceIds.Strings.mail_label_to);
		
		ccRecipients = (PIMMailRecipientEditText) getActivity().findViewById(MailResourceIds.Ids.cc_recipients).findViewById(MailResourceIds.Ids.editTextRecipients);
		ccRecipients.setOnFocusChangeListener(this);
		
		ccLabel = (TextView) getActivity().findViewById(MailResourceIds.Ids.cc_recipients).findViewById(MailResourceIds.Ids.labelRecipients);
		ccLabel.setText(MailResourceIds.Strings.mail_label_cc_collapsed);
		
		bccLayout = (LinearLayout) getActivity().findViewById(MailResourceIds.Ids.bcc_recipients);
		bccLayout.setVisibility(View.GONE);
		
		bccRecipients = (PIMMailRecipientEditText) bccLayout.findViewById(MailResourceIds.Ids.editTextRecipients);
		bccRecipients.setOnFocusChangeListener(this);
		
		bccLabel = (TextView) bccLayout.findViewById(MailResourceIds.Ids.labelRecipients);
		bccLabel.setText(MailResourceIds.Strings.mail_label_bcc);
		
		// Tags hold the row ids so that focus changes and the contact picker can tell the three
		// fields apart.
		toRecipients.setTag(Integer.valueOf(MailResourceIds.Ids.to_recipients));
		ccRecipients.setTag(Integer.valueOf(MailResourceIds.Ids.cc_recipients));
		bccRecipients.setTag(Integer.valueOf(MailResourceIds.Ids.bcc_recipients));

		subjectField = (EditText) getActivity().findViewById(MailResourceIds.Ids.subjectEditText);
		contentField = (EditText) getActivity().findViewById(MailResourceIds.Ids.contentEditText);
		htmlView = (WebView) getActivity().findViewById(MailResourceIds.Ids.contentWebView);
		
		// JavaScript is enabled because collectMailData reads the edited HTML back with
		// evaluateJavascript.
		htmlView.getSettings().setJavaScriptEnabled(true);
		
		toRecipients.addTextChangedListener(((BaseSenseActivity) getActivity()).getSdk().getTextWatcher());
		ccRecipients.addTextChangedListener(((BaseSenseActivity) getActivity()).getSdk().getTextWatcher());
		bccRecipients.addTextChangedListener(((BaseSenseActivity) getActivity()).getSdk().getTextWatcher());
		subjectField.addTextChangedListener(((BaseSenseActivity) getActivity()).getSdk().getTextWatcher());
		contentField.addTextChangedListener(((BaseSenseActivity) getActivity()).getSdk().getTextWatcher());

		// Contact pick buttons appear only when the contact picking action is allowed.
		if (((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().isAllowed("ch.soltelin.sense.android.pim.contact.action.PICK_CONTACT")) {
			setupAddRecipientButton(getActivity().findViewById(MailResourceIds.Ids.to_recipients));
			setupAddRecipientButton(getActivity().findViewById(MailResourceIds.Ids.cc_recipients));
			setupAddRecipientButton(getActivity().findViewById(MailResourceIds.Ids.bcc_recipients));
		}
		
		// A draft, reply or forward without content is fetched first, and the fields are filled in
		// the load task's onFinished; otherwise they are filled now. A mail from share extras is
		// also filled now, while a plain new mail keeps empty fields.
		if(mailType == ComposeMode.DRAFT || mailType == ComposeMode.REPLY || mailType == ComposeMode.REPLY_ALL || mailType == ComposeMode.FORWARD) {
			if(!MailTextFormatter.hasContent(mail)) {
				loadMail(fromList);
			} else {
				populateFields();				
			}
		} else if (fromIntent) {
			populateFields();
		}
		
		attachmentsLayout = (LinearLayout) rootView.findViewById(MailResourceIds.Ids.composeMailLayoutAttachmentsDetails);
		
		// The row is shown when the mail has attachments or file selection is allowed. A tap opens
		// the list when attachments exist, and otherwise opens the file picker directly.
		if(mail.getHasAttachment() || ((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().isAllowed("ch.soltelin.sense.android.core.action.SELECT_FILE")) {
			attachmentsLayout.setVisibility(View.VISIBLE);
			
			attachmentsLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mail.getHasAttachment()) {
						showAttachmentsDialog();
					} else {
						pickFile();
					}
				}
			});
			
			updateAttachmentCount();
		}
		
		// The token listener keeps Cc and Bcc expanded while they hold text. Click style None
		// gives taps on tokens no action.
		toRecipients.setTokenListener(this);
		ccRecipients.setTokenListener(this);
		bccRecipients.setTokenListener(this);
		
		toRecipients.setTokenClickStyle(TokenClickStyle.None);
		toRecipients.setDeletionStyle(TokenDeleteStyle.Clear);
		
		ccRecipients.setTokenClickStyle(TokenClickStyle.None);
		ccRecipients.setDeletionStyle(TokenDeleteStyle.Clear);
		
		bccRecipients.setTokenClickStyle(TokenClickStyle.None);
		bccRecipients.setDeletionStyle(TokenDeleteStyle.Clear);
	}

	private void updateAttachmentCount() {
		TextView tvCount = (TextView) rootView.findViewById(MailResourceIds.Ids.composeMailTextViewAttachmentNumber);
		tvCount.setVisibility(View.VISIBLE);
		
		if(mail.getHasAttachment()) {
			// Counts files and attached mails together, treating a null list as zero; for example,
			// 2 files and 1 attached mail show "3". Without attachments a "+" is shown.
			tvCount.setText(String.valueOf((mail.getAttachments() != null ? mail.getAttachments().size() : 0) + (mail.getAttachedMails() != null ? mail.getAttachedMails().size() : 0)));
		} else {
			tvCount.setText("+");
		}
	}
	
	private void showAttachmentsDialog() {
		// Adding is offered only when file selection is allowed and the SDK context accepts files.
		boolean canAddAttachment = ((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().isAllowed("ch.soltelin.sense.android.core.action.SELECT_FILE") && ((BaseSenseActivity) getActivity()).getSdk().getSenseContext().canAddFiles();
		
		// The mail's own lists are passed. The removal callbacks below edit those same lists.
		attachmentsDialog = AttachmentsDialog.newInstance(mail.getAttachments(), mail.getAttachedMails(), true, false, canAddAttachment);
		attachmentsDialog.setListener(this);
		
		attachmentsDialog.show(getActivity().getSupportFragmentManager(), null);
	}
	
	private void pickFile() {
		Intent intent = new Intent();

		// The chosen file returns asynchronously through the SDK's result path under the
		// SELECT_APPLICATION_FILE code.
		intent.putExtra("ch.soltelin.sense.android.core.EXTRA_REQUEST_TYPE", FileOperations.FileOperation.SELECT_APPLICATION_FILE);
		intent.setAction("ch.soltelin.sense.android.core.action.SELECT_FILE");

		((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().startServiceForResult(intent, FileOperations.FileOperation.SELECT_APPLICATION_FILE.getCode());
	}
	
	
	/**
	 * Reads the encrypted file at path on the thread pool and adds it as an attachment called
	 * name. Afterwards a file with the same base name is deleted from the SDK context, after
	 * success, failure or cancel.
	 */
	public void attachFile(final String path, final String name) {
		sendTask = new AsyncTask<Void, Void, String>() {

			private ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setIndeterminate(true);
				// The dialog cannot be dismissed with back, so it ends only through the cancel
				// button or the task's own finish handlers.
				progressDialog.setCancelable(false);
				progressDialog.setMessage(getResources().getString(MailResourceIds.Strings.mail_attachment_insert));
				progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(MailResourceIds.Strings.mail_action_cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						// Dismiss listener implementation will call task.cancel()
					}
				});
				// Any dismissal cancels the task if it has not finished yet, so the cancel button
				// needs no handling of its own.
				progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						if(sendTask != null && sendTask.getStatus() != Status.FINISHED) {
							sendTask.cancel(true);
						}
					}
				});
				progressDialog.show();
			}

			@Override
			protected String doInBackground(Void... params) {
				MailAttachment mailAttachment = new MailAttachment();

				EncryptedFileInputStream inputStream = null;
				try {
					inputStream = new EncryptedFileInputStream(path, ((BaseSenseActivity) getActivity()).getSdk().getSenseContext());
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					
					// Copies in 8192-byte chunks. After a cancel the loop still reads to the end
					// but stops writing, and the bytes are then discarded.
					byte[] buffer = new byte[8192];
					int cnt = 0;
					
					while(-1 != (cnt = inputStream.read(buffer))) {
						// Do not copy if task was cancelled
						if(!sendTask.isCancelled()) {
							outputStream.write(buffer, 0, cnt);
						}
					}
					
					// Check if still not cancelled
					if(!sendTask.isCancelled()) {
						mailAttachment.setFileData(outputStream.toByteArray());
						mailAttachment.setName(name);
						// The size is the length of the copied bytes, not a size reported by the
						// file.
						mailAttachment.setFileSize(outputStream.toByteArray().length);
						mailAttachment.setAllowed(true);
						mailAttachment.setDataEmbedded(true);

						mail.getAttachments().add(mailAttachment);
						
						StreamUtils.closeQuietly(inputStream);
						StreamUtils.closeQuietly(outputStream);
						
						if(mail.getAttachments().size() == 1) {
							mail.setHasAttachment(true);
						}
						
						// hasAttachment is true when either the attachment list or the attached
						// mail list has entries.
						mail.setHasAttachment(!(mail.getAttachments().isEmpty() && mail.getAttachedMails().isEmpty()));
					}
					
					// The name is returned even after a cancel. AsyncTask then passes it to
					// onCancelled instead of onPostExecute.
					return name;
				} catch (FileNotFoundException e) {
					// Open or read failures return null, which finishAttachment reports with an
					// error toast.
					return null;
				} catch (IOException e) {
					return null;
				} finally {
					StreamUtils.closeQuietly(inputStream);
				}
			}

			@Override
			protected void onCancelled(String name) {
				cleanupAttachment(name);
			}
			
			@Override
			protected void onPostExecute(String name) {
				finishAttachment(name);
			}

			// On success the counter is refreshed and the attachment list opened. On null the menu
			// is rebuilt and an error toast is shown.
			protected void finishAttachment(String name) {
				if(progressDialog != null) {
					progressDialog.dismiss();
				}
				
				// The source file is removed from the SDK context by its base name once it has
				// been consumed.
				if(getActivity() != null) {
					((BaseSenseActivity) getActivity()).getSdk().getSenseContext().deleteFile(FilenameUtils.getName(path));
				}
				
				if(name != null) {
					updateAttachmentCount();
					showAttachmentsDialog();	
				} else {
					getActivity().invalidateOptionsMenu();
					Toast.makeText(getActivity(), getString(MailResourceIds.Strings.mail_attachment_insert_error), Toast.LENGTH_SHORT).show();
				}
			}

			// On cancel no attachment was added, so only the dialog is closed and the source file
			// removed.
			protected void cleanupAttachment(String name) {
				if(progressDialog != null) {
					progressDialog.dismiss();
				}
				
				if(getActivity() != null) {
					((BaseSenseActivity) getActivity()).getSdk().getSenseContext().deleteFile(FilenameUtils.getName(path));
				}
			}
		};

		// Runs on the shared thread pool rather than the default serial executor, so it does not
		// wait behind other AsyncTasks such as loadTask.
		sendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}
	
	private void populateFields() {
		// Subject and recipients come first. Forwarded attachments are copied before the body is
		// chosen, and the HTML view is used whenever the mail has HTML content.
		setupSubject();
		setupRecipients();
		copyForwardAttachments();
		
		if(StringUtils.isNotEmpty(mail.getHtmlContent())) {
			loadHtmlContent();
		} else {
			loadPlainContent();
		}
		
		// Replies and forwards that already have recipients start in the content field
		if((mailType == MailTextFormatter.ComposeMode.REPLY || mailType == MailTextFormatter.ComposeMode.REPLY_ALL || mailType == MailTextFormatter.ComposeMode.FORWARD) && !toRecipients.getText().toString().isEmpty()) {
			contentField.requestFocus();
			// The cursor goes to the start of the body, above the quoted text.
			contentField.setSelection(0);
		}
		else {
			toRecipients.requestFocus();
		}
	}

	private void loadHtmlContent() {
		contentField.setVisibility(View.GONE);
		htmlView.setVisibility(View.VISIBLE);
		
		String htmlContent;
		
		// Reply and forward show a quote built from originalMail; the flag selects the forward
		// layout. Other modes show the mail's own HTML.
		if(mailType == ComposeMode.REPLY || mailType == ComposeMode.REPLY_ALL || mailType == ComposeMode.FORWARD) {
			htmlContent = MailTextFormatter.buildHtmlQuote(((BaseSenseActivity) getActivity()).getSdk().getSenseContext(), originalMail, mailType == ComposeMode.FORWARD);
		} else {
			htmlContent = mail.getHtmlContent();
		}
		
		// Make the body editable in the web view
		htmlView.loadDataWithBaseURL(null, htmlContent.replace("<body", "<body contenteditable=\"true\""), "text/html", "UTF-8", null);
	}

	private void loadPlainContent() {
		contentField.setVisibility(View.VISIBLE);
		htmlView.setVisibility(View.GONE);
		
		String plainContent = "";
		
		if(mailType == MailTextFormatter.ComposeMode.REPLY || mailType == MailTextFormatter.ComposeMode.REPLY_ALL || mailType == MailTextFormatter.ComposeMode.FORWARD) {
			// Reply and forward get a text quote of originalMail; the flag selects the forward
			// form.
			plainContent = MailTextFormatter.buildTextQuote(((BaseSenseActivity) getActivity()).getSdk().getSenseContext(), originalMail, mailType == MailTextFormatter.ComposeMode.FORWARD);
		} else {
			if(mail.getContent() != null) {
				plainContent = mail.getContent();
			} else {
				// A new mail without content starts with two empty lines followed by the text from
				// readContent. For example, "S" gives "\n\nS"; empty text leaves the body empty.
				StringBuilder buffer = new StringBuilder();
				
				String content = MailTextFormatter.readContent(((BaseSenseActivity) getActivity()).getSdk().getSenseContext());
				
				if(StringUtils.isNotEmpty(content)) {
					buffer.append("\n\n");
					buffer.append(content);
				}
				
				plainContent = buffer.toString();
			}
		}

		contentField.setText(plainContent);
	}

	private void copyForwardAttachments() {
		// Only applies to FORWARD with FORWARD_ATTACHMENT set. The original's attachment details
		// replace the list with data marked as not embedded, and the attached mails are taken from
		// the original.
		if(mailType == ComposeMode.FORWARD && getArguments().getBoolean("FORWARD_ATTACHMENT", false)) {
			mail.setHasAttachment(true);
			
			List<MailAttachment> newAttachments = new ArrayList<>();
			
			for(MailAttachment originalAttachment : originalMail.getAttachments()) {
				MailAttachment duplicateAttachment = new MailAttachment();
				
				duplicateAttachment.setAllowed(originalAttachment.isAllowed());
				duplicateAttachment.setDataEmbedded(false);
				duplicateAttachment.setFileSize(originalAttachment.getFileSize());
				duplicateAttachment.setIdVersion(originalAttachment.getIdVersion());
				duplicateAttachment.setName(originalAttachment.getName());
				
				newAttachments.add(duplicateAttachment);
			}
			
			mail.setAttachments(newAttachments);
			mail.setAttachedMails(originalMail.getAttachedMails());
		}
	}

	private void setupRecipients() {
		if(mailType == ComposeMode.REPLY) {
			// A reply goes only to the original sender.
			mail.setToRecipents(new ArrayList<MailRecipient>());
			mail.getToRecipents().add(originalMail.getMailFrom());
		} else if (mailType == ComposeMode.REPLY_ALL) {
			// Reply-all goes to the sender plus the original To list and keeps the original Cc.
			// The first To entry whose address exactly equals the user's mailbox is then removed;
			// later matches and Cc entries stay.
			mail.setToRecipents(new ArrayList<MailRecipient>());
			mail.getToRecipents().add(originalMail.getMailFrom());
			mail.getToRecipents().addAll(originalMail.getToRecipents());
			mail.setCcRecipents(originalMail.getCcRecipents());
			
			MailRecipient toBeRemoved = null;
			
			String userMailbox = ((BaseSenseActivity) getActivity()).getMailManager().getUserMailbox();
			
			for (MailRecipient mailRecipient : mail.getToRecipents()) {
				if(mailRecipient.getMail().equals(userMailbox)) {
					toBeRemoved = mailRecipient;
					break;
				}
			}
			
			mail.getToRecipents().remove(toBeRemoved);
		}
		
		// From a list, only REPLY fills the To field, and FORWARD or DRAFT leave all three fields
		// empty. REPLY_ALL and launches from elsewhere fill all three.
		if (fromList && mailType != ComposeMode.REPLY_ALL) {
			
			if (mailType == ComposeMode.REPLY) {
				addRecipients(toRecipients, mail.getToRecipents());
			}
			
		} else {
			addRecipients(toRecipients, mail.getToRecipents());
			addRecipients(ccRecipients, mail.getCcRecipents());
			addRecipients(bccRecipients, mail.getBccRecipents());
		}
		
		// Each field gets its own watcher so that suggestions go back to the field being typed in.
		toRecipients.addTextChangedListener(new AutocompleteWatcher(toRecipients));
		ccRecipients.addTextChangedListener(new AutocompleteWatcher(ccRecipients));
		bccRecipients.addTextChangedListener(new AutocompleteWatcher(bccRecipients));
		
		// Show tokens suggestions with at least 2 chars
		toRecipients.setThreshold(2);
		ccRecipients.setThreshold(2);
		bccRecipients.setThreshold(2);
		
		// Cc and Bcc are expanded when either already holds recipients.
		if(hasCcBccText()) {
			setCcVisible(true);
		}
	}

	private void addRecipients(PIMMailRecipientEditText widget, List<MailRecipient> list) {
		// An empty list leaves the widget untouched.
		if(!list.isEmpty()) {			
			widget.setRecipients(list);
		}
	}
	
	private void setupSubject() {
		StringBuilder buffer = new StringBuilder();
		
		// The prefix depends on the mode and the subject follows it. With a reply prefix P and
		// subject "Hi", the field shows P then "Hi"; a new mail shows "Hi" alone.
		if(mailType == ComposeMode.REPLY || mailType == ComposeMode.REPLY_ALL) {
			buffer.append(getString(MailResourceIds.Strings.mail_label_prefix_reply));				
		} else if (mailType == ComposeMode.FORWARD) {
			buffer.append(getString(MailResourceIds.Strings.mail_label_prefix_forward));
		}
		
		if (StringUtils.isNotEmpty(mail.getSubject())) {
			buffer.append(mail.getSubject());
		}
		
		subjectField.setText(buffer.toString());
	}

	/**
	 * Searches the given View for a context button and sets an OnClickListener that fires an intent to pick a contact.
	 * 
	 * @param layout The View that contains a context button.
	 */	
	private void setupAddRecipientButton(View layout) {
		ImageView pickContactButton = (ImageView) layout.findViewById(MailResourceIds.Ids.buttonAddRecipient);
		pickContactButton.setVisibility(View.VISIBLE);
		// The button copies its edit text's tag, so the click handler knows which row it belongs
		// to.
		pickContactButton.setTag(layout.findViewById(MailResourceIds.Ids.editTextRecipients).getTag());

		pickContactButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {				
				// Text being typed in any of the three fields is turned into a token before the
				// picker opens.
				toRecipients.performCompletion();
				ccRecipients.performCompletion();
				bccRecipients.performCompletion();
				
				// Compare tag with id as tag are used to distinguish which contact picker was clicked
				final Object tag = view.getTag();
								 
				Intent senseGui = new Intent("ch.soltelin.sense.android.pim.contact.action.PICK_CONTACT");
				
				// Start the contact picker
				((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().startServiceForResult(senseGui, MailResourceIds.Ids.buttonAddRecipient);
				
				((ComposeMailActivity) getActivity()).setRecipientListener(new ActivityResultListener() {
					
					@Override
					public void onActivityResult(int requestCode, int resultCode, Intent data) {
						
						if(data.hasExtra("ch.soltelin.sense.android.pim.contact.EXTRA_LASTNAME") && data.hasExtra("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL")) {
							PIMMailRecipientEditText target = null;
							
							// Tags are Integer objects compared with equals, so the matching row
							// gets focus and the new recipient.
							if(tag.equals(toRecipients.getTag())) {
								target = toRecipients;
								toRecipients.requestFocus();
							} else if (tag.equals(ccRecipients.getTag())) {
								target = ccRecipients;
								ccRecipients.requestFocus();
							} else if (tag.equals(bccRecipients.getTag())) {
								target = bccRecipients;
								bccRecipients.requestFocus();
							}
							
							target.addObject(new MailRecipient(data.getStringExtra("ch.soltelin.sense.android.pim.contact.EXTRA_LASTNAME"), 
									data.getStringExtra("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL")));
						}
						
					}
				});
			}
		});
	}
	
	/**
	 * Used by reply, new mail and update actions to fill the mail
	 * to be sent/updated with the field values.
	 * 
	 * @param callback Called once the mail has been filled.
	 */
	private void collectMailData(ReadyCallback callback) {
		Calendar calendar = Calendar.getInstance();
		// The mail date is the moment of collection, so each save or send stamps the current time.
		mail.setMailDate(calendar.getTimeInMillis());
		mail.setSubject(subjectField.getText().toString());
		mail.setToRecipents(toRecipients.getRecipients());
		mail.setCcRecipents(ccRecipients.getRecipients());
		mail.setBccRecipents(bccRecipients.getRecipients());
		mail.setNew(true);
		
		if(htmlView.getVisibility() == View.VISIBLE) {
			// evaluateJavascript returns the page as a JSON quoted string. It is unescaped and the
			// surrounding quotes are cut off, so "\"<html>\"" becomes <html>. The callback runs
			// later, which is why callers continue in it.
			htmlView.evaluateJavascript("(function() { return document.documentElement.outerHTML; })();", value -> {
				value = StringEscapeUtils.unescapeEcmaScript(value);
				
				// The plain body is emptied so that only the HTML body is stored.
				mail.setContent("");
				// Removing contenteditable attribute just before sending, if any...
				mail.setHtmlContent(value.substring(1, value.length() - 1).replace("contenteditable=\"true\"", ""));
				
				callback.onReady();
			});
		} else {
			// The plain body path calls the callback at once, before collectMailData returns.
			mail.setContent(contentField.getText().toString());
			callback.onReady();
		}
	}

	private void loadMail(final boolean fromList) {
		loadTask = new ActivityCallbackAsyncTask((ToolbarActivity) getActivity(), new AsyncTaskCallback() {
					
			@Override
			public String doInBackground(Object... arguments) {
				// Arguments are folder id then mail id, in the order given to execute below.
				String folderId = (String) arguments[0];
				String mailId = (String) arguments[1];
				
				
				Mail detailedMail = ((BaseSenseActivity) getActivity()).getMailManager().loadFullMail(folderId, mailId, true);

				// Only the bodies are copied into the mail being edited; its recipients and
				// subject stay as they were.
				mail.setContent(detailedMail.getContent());
				mail.setHtmlContent(detailedMail.getHtmlContent());
				
				// Attachments are replaced only when the mail already flags some.
				if (mail.getHasAttachment()) {
					mail.setAttachments(detailedMail.getAttachments());
				}
				
				// originalMail exists only for reply or forward. Replacing it with the full mail
				// lets the quotes use the complete content.
				if(originalMail != null) {
					originalMail = detailedMail;
				}
				
				return null;
			}
			
			@Override
			public void onCancelled() {
				busy = false;
				getActivity().invalidateOptionsMenu();
				Toast.makeText(getActivity(), getString(MailResourceIds.Strings.server_exception), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinished(String result) {
				// After the fetch the fields are filled and the counter updated, then the menu
				// returns to its normal state.
				busy = false;
				populateFields();
				updateAttachmentCount();
				getActivity().invalidateOptionsMenu();
			}
			
			@Override
			public void onStart() {
				busy = true;
				getActivity().invalidateOptionsMenu();
			}
		});
		
		// From a list with an original id, the original is fetched; otherwise the mail's own id is
		// used. With neither id nothing loads and the fields stay empty.
		if (fromList && StringUtils.isNotEmpty(mail.getOriginalEmailID())) {
			loadTask.execute(folderId, mail.getOriginalEmailID());
			busy = true;
			getActivity().invalidateOptionsMenu();
		} else if(StringUtils.isNotEmpty(mail.getIdVersion().getId())) {
			loadTask.execute(folderId, mail.getIdVersion().getId());
			busy = true;
			getActivity().invalidateOptionsMenu();
		} else {
			logger.debug("Email without a valid ID cannot be fully loaded");
		}
	}

	private void deleteDraft() {
		// Moves the draft being edited to the trash in folderId and closes the screen when that
		// finishes.
		loadTask = new ActivityCallbackAsyncTask((ToolbarActivity) getActivity(), new AsyncTaskCallback() {
			
			@Override
			public void onFinished(String message) {
				busy = false;
				((ToolbarActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(!busy);
				getActivity().invalidateOptionsMenu();
				
				close();
			}
			
			@Override
			public void onCancelled() {
				busy = false;
				((ToolbarActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(!busy);
				getActivity().invalidateOptionsMenu();
				Toast.makeText(getActivity(), getString(MailResourceIds.Strings.server_exception), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public String doInBackground(Object... arguments) {
				((BaseSenseActivity) getActivity()).getMailManager().trashMails(Arrays.asList(mail.getIdVersion().getId()), 0, folderId);
				
				return null;
			}
			
			@Override
			public void onStart() {
				((ToolbarActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(!busy);
				getActivity().invalidateOptionsMenu();
			}
		});
		
		// busy is set before execute, so onStart sees true and disables the home button.
		busy = true;
		getActivity().invalidateOptionsMenu();
		
		loadTask.execute();
	}

	private void saveDraft() {
		// Stores the collected mail as a draft. The flag tells the mail manager whether the mail
		// was opened as a draft.
		loadTask = new ActivityCallbackAsyncTask((ToolbarActivity) getActivity(), new AsyncTaskCallback() {
			
			@Override
			public void onFinished(String message) {
				busy = false;
				((ToolbarActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(!busy);
				getActivity().invalidateOptionsMenu();
				
				close();
			}
			
			@Override
			public void onCancelled() {
				busy = false;
				((ToolbarActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(!busy);
				getActivity().invalidateOptionsMenu();
				Toast.makeText(getActivity(), getString(MailResourceIds.Strings.server_exception), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public String doInBackground(Object... arguments) {
				try {
					((BaseSenseActivity) getActivity()).getMailManager().saveDraft(mail, (mailType == MailTextFormatter.ComposeMode.DRAFT));
				} catch (ServerException e) {
					// A ServerException cancels this task; the null result is returned either way.
					loadTask.cancel(true);
				}
				
				return null;
			}
			
			@Override
			public void onStart() {
				((ToolbarActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(!busy);
				getActivity().invalidateOptionsMenu();
			}
		});
		
		busy = true;
		getActivity().invalidateOptionsMenu();
		
		loadTask.execute();
	}
	
	private void trySend() {
		// The fields are copied first. Without To recipients the To field gets focus and nothing
		// else happens; an empty subject asks for confirmation before continuing.
		collectMailData(() -> {
			if(hasToRecipients()) {
				if(hasSubject()) {
					confirmSend();
				} else {
					ConfirmDialogFragment confirmEmptySubjectDialog = ConfirmDialogFragment
							.newInstance(-1, MailResourceIds.Strings.mail_empty_subject, MailResourceIds.Strings.mail_action_send,
									MailResourceIds.Strings.mail_action_cancel);

					confirmEmptySubjectDialog.setListener(new ConfirmDialogFragment.ButtonListener() {
						@Override
						public void onPositive() {
							confirmSend();
						}

						@Override
						public void onNegative() {

						}
					});
					confirmEmptySubjectDialog.show(getFragmentManager(), null);	
				}
			}			
		});
	}
	
	private void sendMail() {
		// Sends the collected mail and closes the screen when that finishes. The draft flag is
		// passed as for saveDraft.
		loadTask = new ActivityCallbackAsyncTask((ToolbarActivity) getActivity(), new AsyncTaskCallback() {
			
			private ProgressDialog progressDialog;
			
			@Override
			public void onFinished(String message) {
				if(progressDialog != null) {
					progressDialog.dismiss();
				}
				
				busy = false;
				getActivity().invalidateOptionsMenu();
				close();
			}
			
			@Override
			public void onCancelled() {
				// After a cancel the screen stays open with its content, so the user can retry.
				if(progressDialog != null) {
					progressDialog.dismiss();
				}
				
				busy = false;
				getActivity().invalidateOptionsMenu();
			}
			
			@Override
			public String doInBackground(Object... arguments) {
                try {
                    ((BaseSenseActivity) getActivity()).getMailManager().sendMail(mail, (mailType == MailTextFormatter.ComposeMode.DRAFT));
                } catch (ServerException e) {
                    // A ServerException cancels the task instead of closing the screen.
                    loadTask.cancel(true);
                }
				
				return null;
			}
			
			@Override
			public void onStart() {
				getActivity().invalidateOptionsMenu();

				// The dialog is only shown when the mail has attachments, and it cannot be
				// dismissed with back.
				if(mail.getHasAttachment()) {
					// Sending with attachments may take a while, show a progress dialog
					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.setMessage(getResources().getString(MailResourceIds.Strings.mail_sending_mail));
					progressDialog.show();
				}
			}
		});
		
		busy = true;
		getActivity().invalidateOptionsMenu();
		
		loadTask.execute();
	}
	
	private boolean hasToRecipients() {
		// Checks the collected mail rather than the widget text, so collectMailData must run
		// first.
		if(mail.getToRecipents().isEmpty()) {
			toRecipients.requestFocus();
			
			return false;
		}
		
		return true;
	}
	
	private boolean hasSubject() {
		// Only an exactly empty subject asks for confirmation; whitespace counts as a subject.
		return !"".equals(subjectField.getText().toString());
	}
	
	private void confirmSend() {
		// Only the plain text body is checked; an HTML body never triggers this confirmation.
		if(contentField.getVisibility() == View.VISIBLE && StringUtils.equals(contentField.getText().toString(), "")) {
			ConfirmDialogFragment confirmEmptyContentDialog = ConfirmDialogFragment
					.newInstance(-1, MailResourceIds.Strings.mail_empty_content, MailResourceIds.Strings.mail_action_send,
							MailResourceIds.Strings.mail_action_cancel);

			confirmEmptyContentDialog.setListener(new ConfirmDialogFragment.ButtonListener() {
				@Override
				public void onPositive() {
					sendMail();
				}

				@Override
				public void onNegative() {

				}
			});
			confirmEmptyContentDialog.show(getFragmentManager(), null);	
		} else {
			sendMail();
		}
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Focus events can arrive while the activity is closing, when the views no longer need
		// updating.
		if(getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		
		// Gaining focus in any field other than To expands the Cc and Bcc rows.
		if(hasFocus && view.getTag() != toRecipients.getTag()) {
			setCcVisible(true);
		} else {
			// Do not hide Cc/Bcc labels while we are typing in related views
			if(!ccRecipients.hasFocus() && !bccRecipients.hasFocus() && !hasCcBccText()) {
				setCcVisible(false);				
			}
		}
		
		// Leaving a recipient field turns typed text into a token. The cast holds because this
		// listener is only set on the three recipient fields.
		if(hasFocus == false) {
			((PIMMailRecipientEditText)view).performCompletion();
		}
	}

	@Override
	public void onTokenAdded(Object token) {
		if(hasCcBccText()) {
			setCcVisible(true);
		} else {
			// Without Cc or Bcc text the To row is asked for a new layout pass.
			getActivity().findViewById(MailResourceIds.Ids.to_recipients).requestLayout();
		}
	}

	@Override
	public void onTokenRemoved(Object token) {
		// Removing a token never collapses the rows here; collapsing happens in onFocusChange.
		if(hasCcBccText()) {
			setCcVisible(true);
		}
	}

	@Override
	public void onAttachmentClicked(MailAttachment attachment) {
		// A tap in the dialog removes the attachment. hasAttachment is then recomputed from both
		// lists and the counter updated.
		mail.getAttachments().remove(attachment);
		mail.setHasAttachment(!(mail.getAttachments().isEmpty() && mail.getAttachedMails().isEmpty()));
		
		updateAttachmentCount();
	}

	@Override
	public void onMailClicked(Mail m) {
		// Same as for attachments, but it removes an attached mail.
		mail.getAttachedMails().remove(m);
		mail.setHasAttachment(!(mail.getAttachments().isEmpty() && mail.getAttachedMails().isEmpty()));
		
		updateAttachmentCount();
	}

	@Override
	public void onAddAttachment() {
		// The dialog's add action opens the same file picker as the attachment row.
		pickFile();
	}

	@Override
	public void onMailLongClicked(Mail m) {
		// Not implemented
	}

	@Override
	public void onAttachmentLongClicked(MailAttachment attachment) {
		// Not implemented
	}

	@Override
	public void onAttachmentRemoved(MailAttachment attachment) {
		// Not implemented
	}
	
	/**
	 * Implemented by the callbacks handed to ComposeMailActivity for contact pick and contact
	 * search results.
	 */
	public interface ActivityResultListener {
		public void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	/**
	 * Continuation run once collectMailData has filled mail; it may run later from the WebView
	 * callback.
	 */
	interface ReadyCallback {
		void onReady();
	}

	class AutocompleteWatcher implements TextWatcher {
		
		/**
		 * The field whose text triggers the search and which receives the suggestions.
		 */
		private final PIMMailRecipientEditText recipientsView;

		public AutocompleteWatcher(PIMMailRecipientEditText recipients) {
			this.recipientsView = recipients;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Text changes can arrive while the activity is closing, when no search is started.
			if(getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			
			// Under 2 characters of field text the suggestions are cleared, matching the threshold
			// set in setupRecipients.
			if (editable.toString().length() < 2) {
				recipientsView.setAutocompleteRecipients(new ArrayList<MailRecipient>());
				return;
			}

			// The search uses the completion text of the field, not the whole field text.
			final String expression = recipientsView.getCompletionText();
			
			logger.debug("Perform autocompletion with exp : {}", expression);
			
			// With contact search allowed, results arrive asynchronously. The listener is
			// registered on the activity before the service is started with request code 2, asking
			// for at most 5 local matches from offset 0.
			if(((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().isAllowed("ch.soltelin.sense.android.pim.contact.action.SEARCH_CONTACT")) {
				((ComposeMailActivity) getActivity()).setAttachmentListener(new ActivityResultListener() {
					
					@Override
					public void onActivityResult(int requestCode, int resultCode, Intent data) {
						// Frequent contacts come first with empty names. Each address book contact
						// adds up to three addresses, skipping any already among the frequent
						// ones; frequent ["a@x"] plus a contact with a@x and b@x gives a@x, then
						// b@x with the contact's name.
						List<String> mails = ((BaseSenseActivity) getActivity()).getMailManager().searchFrequentContacts(expression);
						List<MailRecipient> recipients = new ArrayList<>();
						
						for(String mail : mails) {
							recipients.add(new MailRecipient("", mail));
						}
						
						List<PimContact> pimList = (List<PimContact>) data.getSerializableExtra("ch.soltelin.sense.android.pim.contact.EXTRA_SEARCH_CONTACTS_FOUND");
						
						for(PimContact pim : pimList) {
							if(StringUtils.isNotEmpty(pim.getEmail()) && !mails.contains(pim.getEmail())) {
								recipients.add(new MailRecipient(pim.getDisplayName(), pim.getEmail()));
							}
							
							if(StringUtils.isNotEmpty(pim.getEmail2()) && !mails.contains(pim.getEmail2())) {
								recipients.add(new MailRecipient(pim.getDisplayName(), pim.getEmail2()));
							}
							
							if(StringUtils.isNotEmpty(pim.getEmail3()) && !mails.contains(pim.getEmail3())) {
								recipients.add(new MailRecipient(pim.getDisplayName(), pim.getEmail3()));
							}
						}
						
						logger.debug("{} contacts found ({} recents, {} from AB)", recipients.size(), mails.size(), pimList.size());
						
						recipientsView.setAutocompleteRecipients(recipients);
					}
				});
				
				Intent senseGui = new Intent("ch.soltelin.sense.android.pim.contact.action.SEARCH_CONTACT");
	            
	            senseGui.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_SEARCH_QUERY", expression);
	            senseGui.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_LOCAL_SEARCH", true);
	            senseGui.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_MAX_CONTACTS", 5);
	            senseGui.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_OFFSET", 0);
	            
	            ((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().startService(senseGui, 2);
			} else {
				// Without contact search, only frequent contacts are suggested, each with an empty
				// display name.
				List<String> mails = ((BaseSenseActivity) getActivity()).getMailManager().searchFrequentContacts(expression);
				
				logger.debug("Auto completing with {} frequent contacts", mails.size());
				
				List<MailRecipient> recipients = new ArrayList<>();
				
				for(String mail : mails) {
					recipients.add(new MailRecipient("", mail));
				}
				
				recipientsView.setAutocompleteRecipients(recipients);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Not implemented
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Not implemented
		}
	}
}
