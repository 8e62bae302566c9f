/*
 * Shows one mail in a fragment: a header, the recipients, an HTML or plain-text body in a WebView,
 * and a menu for reply, forward, delete, move, mark and meeting replies. The mail starts as the
 * local copy read in onCreate. When content is missing or the mail came from search, FetchMailTask
 * reloads it and calls bindMailDetails again. Each change to the mail runs in an AsyncTask
 * subclass whose background step returns a Result holding a value or an exception; its
 * post-execute step clears the busy flag and rebuilds the menu. The busy flag and currentTask are
 * shared by the tasks, the menu builder and lifecycle callbacks. Links and resources in the body
 * go through MailWebViewClient, which sends mailto, http(s), tel and base-url links to their
 * handlers and fetches http(s) resources through the SDK proxy.
 */
package ch.soltelin.sense;

import android.support.v4.view.MenuItemCompat;
import org.apache.commons.io.FilenameUtils;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.MailTo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.android.pim.mail.ui.MailDetailsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.auth.AuthScope;
import cz.msebera.android.httpclient.auth.UsernamePasswordCredentials;
import cz.msebera.android.httpclient.client.CredentialsProvider;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.BasicCredentialsProvider;
import cz.msebera.android.httpclient.impl.client.HttpClients;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the AttachmentsDialog listener: the click and add callbacks do nothing, a long click
 * opens an attachment and removal stores it, both through AttachmentTask.
 */
public class MailDetailsFragment extends BaseFragment implements AttachmentsDialog.AttachmentsListener {

	private static final Logger LOG = LoggerFactory.getLogger(MailDetailsFragment.class);

	/**
	 * The mail being shown. It is null when getLocalMail finds nothing, and most binding and menu
	 * building is then skipped. MarkReadTask, FetchMailTask and LoadFullMailTask replace it with
	 * the reloaded mail.
	 */
	private Mail mail;

	// Arguments
	private String folderId;
	/**
	 * Used as the id in the mark-read, fetch, load and trash calls, while forwarding, replying,
	 * moving and attachment handling use the id taken from the mail object.
	 */
	private String mailId;
	/**
	 * Used only in a debug log line.
	 */
	private int position;
	/**
	 * Set for mails opened from search: they load through loadMail instead of getLocalMail or
	 * fetchMail, and markAsReadIfNeeded skips them.
	 */
	private boolean fromSearch;
	/**
	 * When set, hides delete, mark, move and forward, stops the full fetch in canShowContent and
	 * the background reload when the attachments dialog opens.
	 */
	private boolean readOnly;
	private String accountId;

	// Current state
	private boolean recipientsExpanded = false;
	/**
	 * True while a task or meeting reply runs; onCreateOptionsMenu then inflates the progress
	 * menu, and the meeting buttons ignore clicks.
	 */
	private boolean busy = false;

	/**
	 * Only the most recently started mail task is kept; home and onStop cancel that one.
	 */
	private AsyncTask currentTask;
	private WebView contentView;
	private ImageView recipientsToggleIcon;

	/**
	 * Kept so a long click or removal can dismiss it, and so LoadFullMailTask can refresh its
	 * lists.
	 */
	private AttachmentsDialog attachmentViewer;
	/**
	 * Cancelled in onDestroy and, through its progress dialog, on dismiss; its own doInBackground
	 * also checks this field.
	 */
	private AttachmentTask attachmentTask;

	/**
	 * Arguments are stored straight into fields, not in an arguments Bundle, so only instances
	 * built here carry them.
	 */
	public static MailDetailsFragment newInstance(String folderId, String mailId, boolean fromSearch, boolean readOnly, int position, String accountId) {
		MailDetailsFragment fragment = new MailDetailsFragment();
		fragment.folderId = folderId;
		fragment.mailId = mailId;
		fragment.fromSearch = fromSearch;
		fragment.readOnly = readOnly;
		fragment.position = position;
		fragment.accountId = accountId;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Synchronous read from local storage; the result may be null, which later methods check.
		mail = ((BaseSenseActivity) getActivity()).getMailManager().getLocalMail(mailId);
		// Only a page that is already visible is marked here; a page created while hidden is
		// marked later, when setUserVisibleHint(true) arrives.
		if (StringUtils.bothNotEmpty(mailId, accountId) && getUserVisibleHint()) {
			markAsReadIfNeeded();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.mail_fragment_mail_details, container, false);
		contentView = (WebView) layout.findViewById(R.id.webViewMailContent);
		// Rebuilds the menu now that the mail field is set, so the title and items match this
		// mail.
		getActivity().invalidateOptionsMenu();
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// If isMailManagerReady() is false, the activity finishes before any view is bound.
		if (!((BaseSenseActivity) getActivity()).isMailManagerReady()) {
			LOG.error("Invalid state, prevent fragment to be initialized and closing activity");
			getActivity().finish();
			return;
		}
		// The header is bound from the local copy first; when a fetch runs, FetchMailTask binds
		// again with the full mail.
		if (mail != null) {
			bindMailDetails(view);
		}
		if (canShowContent()) {
			fetchFullMail();
		}
	}

	/**
	 * Full content is fetched only for a known mail, when isOffline() is false and the
	 * fragment is not read-only, and only if it came from search or has no content yet.
	 */
	private boolean canShowContent() {
		if (mail == null) {
			return false;
		}
		if (((BaseSenseActivity) getActivity()).isOffline()) {
			return false;
		}
		if (readOnly) {
			return false;
		}
		// Example: a local mail that already has content and was not opened from search reaches
		// here with false and is shown only from the local copy.
		if (fromSearch || !MailTextFormatter.hasContent(mail)) {
			return true;
		}
		return false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// getActivity may still be null when the hint is set before the fragment is attached, so
		// nothing runs then.
		if (isVisibleToUser && getActivity() != null) {
			// Trigger mark as read
			if (mail == null) {
				LOG.debug("Trying to display an unexisting email.. Refreshing viewpager");
				((MailDetailsActivity) getActivity()).reloadMails();
				return;
			}
			markAsReadIfNeeded();
			// contentView is null until onCreateView has run; the HTML is loaded again because a
			// task may have replaced the mail since this page was last shown.
			if (contentView != null) {
				loadHtmlContent();
			}
		}
	}

	/**
	 * Search results are never marked here. A mail is marked read only once it is new, has content
	 * and isOffline() is false. The content check defers marking until the body has been
	 * fetched.
	 */
	private void markAsReadIfNeeded() {
		if (fromSearch || mail == null) {
			return;
		}
		if (mail.isNew() && MailTextFormatter.hasContent(mail) && !((BaseSenseActivity) getActivity()).isOffline()) {
			LOG.debug("Mail at position {} should be marked as read", position);
			// Starts a MarkReadTask, which takes the place of whatever task currentTask held.
			markRead(true);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (!((BaseSenseActivity) getActivity()).isMailManagerReady()) {
			return;
		}

		// The toolbar is reset on every build so that a meeting-response view left by an earlier
		// build is removed.
		android.support.v7.app.ActionBar abc = ((ToolbarActivity) getActivity()).getSupportActionBar();
		abc.setHomeButtonEnabled(true);
		abc.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		abc.setDisplayHomeAsUpEnabled(true);
		abc.setDisplayShowCustomEnabled(false);
		abc.setCustomView(null);
		abc.setTitle(mail == null ? "" : mail.getSubject());

		// The whole menu is rebuilt from scratch on each call, so old items are cleared first to
		// avoid duplicates.
		menu.clear();

		// While busy, the progress menu is shown and its load item shows an indeterminate progress
		// view.
		if (busy) {
			getActivity().getMenuInflater().inflate(R.menu.sen_menu_shallow_details, menu);
			MenuItem menuItem = menu.findItem(R.id.action_load_item);
			MenuItemCompat.setActionView(menuItem, R.layout.common_actionbar_indeterminate_progress);
		} else if (mail == null) {
			// With no mail there are no actions, so the menu is left empty.
			return;
		} else if (mail.isMeetingRequest() && ((MailDetailsActivity) getActivity()).getSdk().getIntentLauncher()
				.isAllowed("ch.soltelin.sense.android.pim.calendar.action.ACTION_REPLY_TO_MEETING_REQUEST")) {
			View layout = getActivity().getLayoutInflater().inflate(R.layout.common_toolbar_meeting_response, new LinearLayout(getActivity()), false);
			View refuseIcon = layout.findViewById(R.id.action_decline);
			View acceptIcon = layout.findViewById(R.id.action_accept);
			refuseIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!busy) {
						respondToMeetingRequest(false);
					}
				}
			});
			acceptIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!busy) {
						respondToMeetingRequest(true);
					}
				}
			});
			abc.setDisplayShowCustomEnabled(true);
			abc.setCustomView(layout);
		} else {
			getActivity().getMenuInflater().inflate(R.menu.mail_ab_menu_mail_details, menu);
			// Reply-all is offered only when the mail has more than one recipient.
			if (!MailTextFormatter.hasMultipleRecipients(mail)) {
				menu.findItem(R.id.action_reply_all).setVisible(false);
			}
			MenuItem deleteMenuButton = menu.findItem(R.id.action_delete);
			// Keeps delete from starting a second task while one is running.
			if (currentTask != null && busy && deleteMenuButton != null) {
				deleteMenuButton.setEnabled(false);
			}

			MenuItem markMenuButton = menu.findItem(R.id.action_mark);
			// The mark item shows the opposite of the current state: a new mail offers mark as
			// read, and a read mail offers mark as unread.
			if (mail.isNew()) {
				markMenuButton.setIcon(R.drawable.mail_ic_mark_read);
				markMenuButton.setTitle(getString(R.string.mail_action_markAsRead));
			} else {
				markMenuButton.setIcon(R.drawable.mail_ic_mark_unread);
				markMenuButton.setTitle(getString(R.string.mail_action_markAsUnread));
			}

			if (readOnly) {
				menu.findItem(R.id.action_delete).setVisible(false);
				menu.findItem(R.id.action_mark).setVisible(false);
				menu.findItem(R.id.action_move).setVisible(false);
				menu.findItem(R.id.action_forward).setVisible(false);
			}

			// Offline hides every action that needs the server, including reply and reply-all,
			// which read-only mode leaves visible.
			if (((BaseSenseActivity) getActivity()).isOffline()) {
				menu.findItem(R.id.action_forward).setVisible(false);
				menu.findItem(R.id.action_delete).setVisible(false);
				menu.findItem(R.id.action_reply).setVisible(false);
				menu.findItem(R.id.action_reply_all).setVisible(false);
				menu.findItem(R.id.action_mark).setVisible(false);
				menu.findItem(R.id.action_move).setVisible(false);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home cancels the running task before finishing, so no post-execute step runs against a
		// closing activity.
		if (id == android.R.id.home) {
			if (currentTask != null) {
				currentTask.cancel(true);
			}
			getActivity().finish();
			return true;
		}
		if (id == R.id.action_delete) {
			deleteMail();
			return true;
		}
		if (id == R.id.action_reply) {
			replyMail(false);
			return true;
		}
		if (id == R.id.action_reply_all) {
			replyMail(true);
			return true;
		}
		if (id == R.id.action_forward) {
			// A mail with attachments asks whether to include them; otherwise it forwards without
			// them.
			if (mail.getHasAttachment()) {
				showForwardDialog();
			} else {
				forwardMail(false);
			}
			return true;
		}
		if (id == R.id.action_mark) {
			// Passing mail.isNew() toggles the state: a new mail is marked read (true), a read one
			// unread (false). Mark and move then fall through to the superclass result.
			markRead(mail.isNew());
		} else if (id == R.id.action_move) {
			moveMail();
		}
		return super.onOptionsItemSelected(item);
	}

	private void showForwardDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.mail_dialog_forward_title);
		// The order matters: index 0 means include attachments and index 1 means exclude them in
		// the click handler below.
		final String[] choices = {
				getActivity().getString(R.string.mail_dialog_forward_include),
				getActivity().getString(R.string.mail_dialog_forward_exclude),
		};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.select_dialog_item, choices);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					forwardMail(true);
				} else if (which == 1) {
					forwardMail(false);
				}
			}
		});
		builder.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (attachmentTask != null) {
			// The attachment task is cancelled only here, not in onStop, so a download keeps
			// running while the fragment is stopped.
			attachmentTask.cancel(true);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		((ToolbarActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
		if (currentTask != null) {
			// cancel(true) interrupts the background thread; AsyncTask then calls onCancelled
			// instead of onPostExecute, and that method is empty in the mail tasks.
			currentTask.cancel(true);
		}
	}

	/**
	 * Runs from onViewCreated and again after FetchMailTask. The subject, date and sender are
	 * always set, and the rest waits until the mail has content.
	 */
	private void bindMailDetails(View view) {

		View headerLayout = view.findViewById(R.id.layoutFromDetails);
		headerLayout.setVisibility(View.VISIBLE);

		TextView txtSujet = (TextView) view.findViewById(R.id.textViewSubject);
		txtSujet.setText(mail.getSubject());
		// A new mail shows its subject and date in bold; MarkReadTask updates this after a state
		// change.
		txtSujet.setTypeface(null, mail.isNew() ? Typeface.BOLD : Typeface.NORMAL);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mail.getMailDate());
		// 24-hour clock, two digits each, using the default locale of the formatter.
		SimpleDateFormat formattedTime = new SimpleDateFormat("HH:mm");

		// Built as short day name, day of month, short month name, year, the localized "at"
		// string, then the HH:mm time, all separated by spaces.
		String dateLongAffichage = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
				+ " " + calendar.get(Calendar.DATE) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
				+ " " + calendar.get(Calendar.YEAR) + " " + getString(R.string.mail_at) + " " + formattedTime.format(calendar.getTime());

		TextView dateText = (TextView) view.findViewById(R.id.textViewDateLongFormat);
		dateText.setText(dateLongAffichage);
		dateText.setTypeface(null, mail.isNew() ? Typeface.BOLD : Typeface.NORMAL);

		if (mail.getMailFrom() != null) {
			((TextView) view.findViewById(R.id.textViewFromName)).setText(mail.getMailFrom().getName());
			((TextView) view.findViewById(R.id.textViewFromEmail)).setText(mail.getMailFrom().getMail());
		}
		if (!MailTextFormatter.hasContent(mail)) {
			// Without content, the recipients, body and attachments are not bound; FetchMailTask
			// calls this method again once content has arrived.
			return;
		}

		bindRecipients(view);

		showBody();

		this.recipientsToggleIcon = (ImageView) view.findViewById(R.id.ivRecipientsDetailsCollapsed);
		this.recipientsToggleIcon.setVisibility(View.VISIBLE);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutFrom);
		// Tapping the sender row toggles the expanded recipient block and flips the arrow icon to
		// match.
		layout.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View btnView) {
						recipientsExpanded = !recipientsExpanded;
						recipientsToggleIcon.setImageResource(recipientsExpanded ? R.drawable.mail_top_narrow : R.drawable.mail_bottom_narrow);
						getView().findViewById(R.id.recipientsLayoutExpanded).setVisibility(recipientsExpanded ? View.VISIBLE : View.GONE);
					}
				}
		);

		if (mail.getHasAttachment()) {
			LinearLayout lytAttachmentDetails = (LinearLayout) view.findViewById(R.id.layoutAttachmentsDetails);
			lytAttachmentDetails.setVisibility(View.VISIBLE);
			lytAttachmentDetails.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
					// Storing is offered only when the store-file action is allowed and the SDK
					// context has a user key.
					boolean canStore = ((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().isAllowed("ch.soltelin.sense.android.core.action.STORE_FILE")
							&& ((BaseSenseActivity) getActivity()).getSdk().getSenseContext().hasUserKey();
					attachmentViewer = AttachmentsDialog.newInstance(mail.getAttachments(), mail.getAttachedMails(), false, canStore, false);
					attachmentViewer.setListener(MailDetailsFragment.this);
					attachmentViewer.show(getActivity().getSupportFragmentManager(), null);
					// Reloads the full mail in the background so the open dialog can be refreshed
					// with complete attachment lists by LoadFullMailTask.
					if (!readOnly) {
						new LoadFullMailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}
			});
			TextView attachmentNumberText = (TextView) view.findViewById(R.id.textViewAttachmentNumber);
			attachmentNumberText.setVisibility(View.VISIBLE);
			// Counts both attachment lists, treating null as empty; for example 2 files and 1
			// attached mail show "3".
			int attachmentCount = (mail.getAttachments() != null ? mail.getAttachments().size() : 0)
					+ (mail.getAttachedMails() != null ? mail.getAttachedMails().size() : 0);
			attachmentNumberText.setText(String.valueOf(attachmentCount));
		}
	}

	private void showBody() {
		setupWebSettings();
		loadHtmlContent();
	}

	private void loadHtmlContent() {
		if (mail.getHtmlContent() != null) {
			contentView.loadDataWithBaseURL("sense://base-url/", mail.getHtmlContent(), "text/html", "utf-8", null);
		} else if (mail.getContent() != null) {
			// Plain text has newlines turned into <br/> and phone numbers linkified, then is
			// loaded as HTML with no base URL.
			contentView.loadDataWithBaseURL(null, PhoneLinkifier.linkifyPhoneNumbers(mail.getContent().replaceAll("\n", "<br/>")), "text/html", "utf-8", null);
		}
	}

	private void bindRecipients(View view) {
		view.findViewById(R.id.expandableLayout).setVisibility(View.VISIBLE);
		// The sender is wrapped in a one-item list; if it is null, the loop below skips it and the
		// section stays visible but empty.
		bindRecipientList(view, R.id.fromRecipientLayout, R.id.fromRecipientContainer, Arrays.asList(mail.getMailFrom()));
		bindRecipientList(view, R.id.toRecipientsLayout, R.id.toRecipientsContainer, mail.getToRecipents());
		bindRecipientList(view, R.id.ccRecipientsLayout, R.id.ccRecipientsContainer, mail.getCcRecipents());
	}

	/**
	 * Hides the section when the list is null or empty. Otherwise it clears the container first,
	 * because bindMailDetails can run more than once, and adds one TextView per non-null
	 * recipient.
	 */
	private void bindRecipientList(View view, int layoutFrom, int recipientContainer, List<MailRecipient> recipients) {
		if (recipients == null) {
			view.findViewById(layoutFrom).setVisibility(View.GONE);
		} else if (recipients.isEmpty()) {
			view.findViewById(layoutFrom).setVisibility(View.GONE);
		} else {
			LinearLayout container = (LinearLayout) view.findViewById(recipientContainer);
			container.removeAllViews();
			for (MailRecipient recipient : recipients) {
				if (recipient != null) {
					TextView email = new TextView(getActivity());
					email.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					email.setText(recipient.getMail());
					// The display name rides in the tag so addContact can split it into name
					// parts.
					email.setTag(recipient.getName());
					setupContactActions(email);
					container.addView(email);
				}
			}
		}
	}

	/**
	 * The contact choices depend on which contact actions the launcher allows; with none, the
	 * address stays plain text with no listeners.
	 */
	private void setupContactActions(final TextView view) {
		final List<String> options = new ArrayList<String>();
		if (((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().isAllowed("ch.soltelin.sense.android.pim.contact.action.CREATE_CONTACT")) {
			options.add(getActivity().getString(R.string.mail_action_create_new_contact));
		}

		if (((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().isAllowed("ch.soltelin.sense.android.pim.contact.action.ADD_EMAIL")) {
			options.add(getActivity().getString(R.string.mail_action_add_to_contact));
		}

		if (!options.isEmpty()) {
			view.setTextColor(Color.BLUE);
			// Setting a click listener makes the TextView clickable, so it keeps receiving the
			// touch sequence and the touch listener below sees ACTION_UP.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Do nothing
				}
			});
			// Black while pressed and blue otherwise; ACTION_UP opens the choices, and returning
			// false lets normal touch handling go on.
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						view.setTextColor(Color.BLACK);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						view.setTextColor(Color.BLUE);
						showContactChoices(view, options);
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						view.setTextColor(Color.BLUE);
					}
					return false;
				}
			});
		}
	}

	/**
	 * The dialog is titled with the address, and the chosen index is mapped back to its label in
	 * addContact.
	 */
	private void showContactChoices(final TextView view, final List<String> options) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.select_dialog_item, options);

		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addContact(view, options, which);
			}
		});
		builder.setCancelable(true);
		builder.setTitle(view.getText());
		builder.show();
	}

	/**
	 * The choice is found by comparing the label text with the string resources, so the labels
	 * must match those used in setupContactActions.
	 */
	private void addContact(TextView view, List<String> options, final int choice) {
		final Intent intent = new Intent();

		if (options.get(choice).equals(getString(R.string.mail_action_create_new_contact))) {
			intent.setAction("ch.soltelin.sense.android.pim.contact.action.CREATE_CONTACT");

			String recipientName = (String) view.getTag();
			if (StringUtils.isNotEmpty(recipientName)) {
				// Split on single spaces: "Ann Marie Smith" gives first Ann, middle Marie and last
				// Smith; "Ann Smith" gives first and last; one word gives only a first name; words
				// past the third are dropped.
				String[] names = recipientName.split(" ");
				intent.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_FIRSTNAME", names[0]);
				if (names.length == 2) {
					intent.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_LASTNAME", names[1]);
				} else if (names.length > 2) {
					intent.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_MIDDLENAME", names[1]);
					intent.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_LASTNAME", names[2]);
				}
			}

		} else if (options.get(choice).equals(getString(R.string.mail_action_add_to_contact))) {
			intent.setAction("ch.soltelin.sense.android.pim.contact.action.ADD_EMAIL");
		} else {
			// Reached only if the options hold a label that neither branch knows.
			throw new IllegalStateException("Invalid choice");
		}
		// The address is sent for both actions, taken from the view text.
		intent.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL", view.getText().toString());
		((MailDetailsActivity) getActivity()).getSdk().getIntentLauncher().startServiceForResult(intent, 0);
	}

	private void closeScreen() {
		getActivity().finish();
	}

	/**
	 * JavaScript, popups, caching, password and form saving, databases and geolocation are all
	 * off. A wide viewport with overview mode fits the page to the screen width; pinch zoom works
	 * without on-screen controls, and text is scaled to 200 percent.
	 */
	private void setupWebSettings() {
		WebSettings webSettings = contentView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setJavaScriptEnabled(false);
		webSettings.setAppCacheEnabled(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setDatabaseEnabled(false);
		webSettings.setGeolocationEnabled(false);
		webSettings.setAppCacheMaxSize(1);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setTextZoom(200);
		contentView.setWebViewClient(new MailWebViewClient());
	}

	private void respondToMeetingRequest(final boolean acceptRequest) {
		// Setting busy before rebuilding the menu shows progress and makes the accept and decline
		// buttons ignore further clicks.
		busy = true;
		getActivity().invalidateOptionsMenu();
		Intent intent = new Intent("ch.soltelin.sense.android.pim.calendar.action.ACTION_REPLY_TO_MEETING_REQUEST");
		// The request is identified by the mail id, and the boolean extra carries accept (true) or
		// decline (false).
		intent.putExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_MEETING_REQUEST_ID", mail.getIdVersion().getId());
		intent.putExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_MEETING_REQUEST_VALUE", acceptRequest);
		((MailDetailsActivity) getActivity()).getSdk().getIntentLauncher().startService(intent, 0);
	}

	@Override
	public void onMailClicked(Mail mail) {
		// Do nothing
	}

	@Override
	public void onMailLongClicked(Mail mail) {
		// Opens an attached mail in a new details activity with the pager off and flags marking it
		// as attached and not remote.
		Intent intent = MailDetailsActivity.createIntent(getActivity());
		intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.FOLDER_ID", folderId);
		intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.MAIL_ID", mail.getIdVersion().getId());
		intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.REMOTE_MAIL", false);
		intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsActivity.ENABLE_VIEWPAGER", false);
		intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.ATTACHED_MAIL", true);
		startActivity(intent);
	}

	private void forwardMail(boolean includeAttachments) {
		// The last flag is true only when attachments are included and the fragment is read-only.
		MailTextFormatter.startCompose(getActivity(), folderId, mail.getIdVersion().getId(), MailTextFormatter.ComposeMode.FORWARD, false, includeAttachments, includeAttachments && readOnly);
	}

	private void replyMail(boolean replyToAll) {
		MailTextFormatter.startCompose(getActivity(), folderId, mail.getIdVersion().getId(),
				replyToAll ? MailTextFormatter.ComposeMode.REPLY_ALL : MailTextFormatter.ComposeMode.REPLY, false, false, false);
	}

	private void moveMail() {
		getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
		// The move starts only after a folder is picked, running a MoveMailTask with the
		// destination id.
		FolderListFragment folderListFragment = new FolderListFragment(new FolderListFragment.FolderSelectListener() {
			@Override
			public void onFolderSelected(String folderId) {
				currentTask = new MoveMailTask();
				currentTask.execute(folderId);
			}
		});
		folderListFragment.show(getActivity().getSupportFragmentManager(), null);
	}

	private void deleteMail() {
		currentTask = new DeleteMailTask();
		currentTask.execute();
	}

	private void fetchFullMail() {
		currentTask = new FetchMailTask();
		currentTask.execute();
	}

	private void markRead(boolean read) {
		// The flag becomes params[0] in MarkReadTask: true marks read and false marks unread.
		currentTask = new MarkReadTask();
		currentTask.execute(read);
	}

	private void openMailto(String url) {
		// An ACTION_SENDTO intent carrying the mailto URI, started through the SDK context.
		Intent mailto = new Intent(Intent.ACTION_SENDTO);
		mailto.setData(Uri.parse(url));
		SenseContext senseContext = ((MailDetailsActivity) getActivity()).getSdk().getSenseContext();
		// Check if phone will open something for this intent to prevent crash
		if (!senseContext.resolveSenseActivities(mailto, 0).isEmpty()) {
			senseContext.startActivity(mailto);
		}
	}

	private void openPhoneLink(String url) {

		// Remove comment inside number
		final String number = url
				.replaceAll("\\(.*?\\) ?", "")
				.replaceAll(" ", "")
				.replaceAll("\\.", "")
				.replaceAll("/", "");

		LOG.debug("Url {} is allowed in this view, open it on native application", url);

		final List<String> options = new ArrayList<String>();
		if (((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().isAllowed("ch.soltelin.sense.android.pim.contact.action.CREATE_CONTACT")) {
			options.add(getActivity().getString(R.string.mail_action_create_new_contact));
		}

		// The call option is offered only on devices with the telephony feature.
		if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			options.add(getActivity().getString(R.string.mail_action_call_number));
		}

		//Build a intent chooser with native phone app and contact
		if (!options.isEmpty()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.select_dialog_item, options);

			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					final Intent intent = new Intent();

					if (options.get(which).equals(getString(R.string.mail_action_create_new_contact))) {
						intent.setAction("ch.soltelin.sense.android.pim.contact.action.CREATE_CONTACT");
						// The contact gets the number without the "tel:" prefix, while the dial
						// intent below keeps it as a URI.
						intent.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_PHONE_NUMBER", number.replace("tel:", ""));
						LOG.debug("Create a new contact with number {}", url);
						((MailDetailsActivity) getActivity()).getSdk().getIntentLauncher().startServiceForResult(intent, 0);
					} else if (options.get(which).equals(getString(R.string.mail_action_call_number))) {
						intent.setAction(android.content.Intent.ACTION_DIAL);
						LOG.debug("Open {} in native phone app", number);
						intent.setData(Uri.parse(number));
						startActivity(intent);
					} else {
						throw new IllegalStateException("Invalid choice");
					}
				}
			});
			builder.setCancelable(true);
			builder.setTitle(number.replace("tel:", ""));
			builder.show();
		}
	}

	private void openUrl(final String url) {
		// When the SDK browser is allowed, the link opens there as a URL object; a malformed link
		// is logged and dropped.
		if (((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().isAllowed("ch.soltelin.sense.android.browser.action.OPEN_URL")) {
			Intent intent = new Intent("ch.soltelin.sense.android.browser.action.OPEN_URL");
			try {
				intent.putExtra("ch.soltelin.sense.android.browser.EXTRA_URL", new URL(url));
			} catch (MalformedURLException e) {
				LOG.error("Invalid URL cannot be opened in browser : {}", url);
				return;
			}
			((MailDetailsActivity) getActivity()).getSdk().getIntentLauncher().startServiceForResult(intent, 0);
		} else {
			// Otherwise a non-cancelable warning asks the user first, and Continue opens the link
			// with ACTION_VIEW in the system browser.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.mail_dialog_security_alert);
			builder.setMessage(R.string.mail_dialog_open_not_secure_url);
			builder.setIconAttribute(android.R.attr.alertDialogIcon);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.mail_action_continue, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					LOG.debug("Url {} is allowed in this view, open it on native browser", url);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
			});
			builder.setNegativeButton(R.string.mail_action_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// DO NOTHING
				}
			});
			builder.show();
		}
	}

	@Override
	public void onAttachmentClicked(MailAttachment attachment) {
		// Nothing to do here
	}

	@Override
	public void onAttachmentLongClicked(MailAttachment attachment) {
		// A disallowed attachment shows only a toast. An allowed one also needs the
		// display-document action, and the dialog is closed before the download starts.
		if (attachment.isAllowed()) {
			// Check if phone will open something for this intent to prevent crash
			if (!((BaseSenseActivity) getActivity()).getSdk().getIntentLauncher().isAllowed("ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT")) {
				Toast.makeText(getActivity(), getString(R.string.mail_attachment_not_supported), Toast.LENGTH_SHORT).show();
			} else {
				if (attachmentViewer != null && attachmentViewer.isShowing()) {
					attachmentViewer.dismiss();
				}
				// The value passed as the task's folderId is the mail's id; the task hands it to
				// the mail manager's attachment calls.
				startAttachmentTask(attachment, mail.getIdVersion().getId(), false);
			}
		} else {
			Toast.makeText(getActivity(), getString(R.string.mail_attachment_not_allowed), Toast.LENGTH_SHORT).show();
		}
	}

	private void startAttachmentTask(MailAttachment attachment, String folderId, boolean forceStore) {
		attachmentTask = new AttachmentTask(attachment, folderId, forceStore);
		attachmentTask.execute();
	}

	@Override
	public void onAttachmentRemoved(final MailAttachment attachment) {
		// Same path as a long click, except that storeFile is true, so the result goes to the
		// store-file action instead of the viewer.
		if (attachment.isAllowed()) {
			if (attachmentViewer != null && attachmentViewer.isShowing()) {
				attachmentViewer.dismiss();
			}
			startAttachmentTask(attachment, mail.getIdVersion().getId(), true);
		} else {
			Toast.makeText(getActivity(), getString(R.string.mail_attachment_not_allowed), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAddAttachment() {
		// Nothing to do here
	}

	/**
	 * Rebuilds the menu only while attached, because a task can start or finish after the fragment
	 * is detached.
	 */
	private void setBusy() {
		busy = true;
		if (isAdded()) {
			getActivity().invalidateOptionsMenu();
		}
	}

	/**
	 * Holds either a value or an error; the error constructor leaves the value null, and callers
	 * check getError first.
	 */
	static class Result<T> {

		private final T value;
		private final Exception error;

		public Result(T value) {
			this.value = value;
			this.error = null;
		}

		public Result(Exception error) {
			this.value = null;
			this.error = error;
		}

		public T getValue() {
			return value;
		}

		public Exception getError() {
			return error;
		}
	}

	/**
	 * Finds or downloads one attachment, writes it to an encrypted temp file in the background,
	 * then sends the temp path to the viewer or the store action. The progress dialog can cancel
	 * it.
	 */
	class AttachmentTask extends AsyncTask<Object, Boolean, Result<String>> {
		private final MailAttachment attachment;
		private final String folderId;
		private final boolean storeFile;
		private ProgressDialog progressDialog;
		private SenseContext fileStorage;

		public AttachmentTask(MailAttachment attachment, String folderId, boolean storeFile) {
			this.attachment = attachment;
			this.folderId = folderId;
			this.storeFile = storeFile;
		}

		@Override
		public void onPreExecute() {
			MailDetailsFragment.this.getActivity().invalidateOptionsMenu();
			progressDialog = new ProgressDialog(MailDetailsFragment.this.getActivity());
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setTitle(attachment.getName());
			progressDialog.setMessage(getResources().getString(R.string.mail_search_attachment));
			// Only the last setMessage call takes effect; onProgressUpdate later replaces it with
			// the download or open text.
			progressDialog.setMessage(getResources().getString(R.string.mail_download_secure_attachment));
			progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.mail_action_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			// The cancel button dismisses the dialog, and any dismiss while the task is unfinished
			// cancels it.
			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (attachmentTask != null && attachmentTask.getStatus() != Status.FINISHED) {
						attachmentTask.cancel(true);
					}
				}
			});
			progressDialog.show();
			// Read on the UI thread in onPreExecute, so the background code and deliverResult use
			// this context.
			fileStorage = ((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getSdk().getSenseContext();
		}

		@Override
		protected Result<String> doInBackground(Object... params) {
			// Reads the shared attachmentTask field, the one startAttachmentTask most recently
			// set.
			if (attachmentTask.isCancelled()) {
				return new Result<String>(new RuntimeException("Async task cancelled"));
			}
			// An empty path means the attachment is not stored yet and must be downloaded.
			String filePath = ((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().getAttachmentStoragePath(folderId, attachment.getIdVersion().getId());
			try {
				if (StringUtils.isEmpty(filePath)) {
					// false switches the dialog to the download message, and true at the cached
					// branch to the open message.
					publishProgress(false);
					attachment.setFileData(((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().downloadAttachment(folderId, attachment.getIdVersion().getId()));
					// With a user key the download is saved through the mail manager and then
					// copied to a temp file; without one the bytes go straight into an encrypted
					// temp file.
					if (fileStorage.hasUserKey()) {
						filePath = ((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().saveAttachment(attachment, folderId);
						return new Result<String>(copyToTempFile(filePath));
					} else {
						File cacheFile = fileStorage.createTempFile("temp", "." + FilenameUtils.getExtension(attachment.getName()));
						EncryptedFileOutputStream os = new EncryptedFileOutputStream(cacheFile, fileStorage);
						try {
							os.write(attachment.getFileData());
						} finally {
							os.close();
						}
						return new Result<String>(cacheFile.getAbsolutePath());
					}
				} else {
					publishProgress(true);
					return new Result<String>(copyToTempFile(filePath));
				}
			} catch (Exception e) {
				return new Result<String>(e);
			}
		}

		/**
		 * Copies a stored attachment into a new temp file, using encrypted streams tied to
		 * fileStorage on both sides. The suffix comes from the attachment name, so "report.pdf"
		 * gives ".pdf". Both streams are closed before the path is returned.
		 */
		private String copyToTempFile(String filePath) throws IOException {
			try {
				File attachFile = fileStorage.createTempFile("temp", "." + FilenameUtils.getExtension(attachment.getName()));
				FileInputStream inputStream = new EncryptedFileInputStream(filePath, fileStorage);
				try {
					FileOutputStream outputStream = new EncryptedFileOutputStream(attachFile, fileStorage);
					try {
						StreamUtils.copy(inputStream, outputStream);
					} finally {
						outputStream.close();
					}
				} finally {
					inputStream.close();
				}
				return attachFile.getAbsolutePath();
			} catch (IOException e) {
				LOG.error("Error while creating temporary file ", e);
				throw e;
			}
		}

		@Override
		protected void onProgressUpdate(Boolean... cache) {
			// cache[0] is true when the file was already stored and false when it is being
			// downloaded.
			if (cache[0]) {
				progressDialog.setMessage(getResources().getString(R.string.mail_open_attachment));
			} else {
				progressDialog.setMessage(getResources().getString(R.string.mail_download_attachment));
			}
		}

		@Override
		public void onPostExecute(Result<String> result) {
			deliverResult(result);
		}

		/**
		 * Always closes the dialog. On error it removes the stored copy when a user key exists and
		 * shows a toast. On success it sends the temp path with the delete-file flag set, using
		 * request code 1.
		 */
		public void deliverResult(Result<String> result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (result.getError() != null) {
				LOG.error("Error while downloading attachment", result.getError());
				if (fileStorage.hasUserKey()) {
					LOG.debug("Deleting attachment data in cache");
					((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().removeAttachment(attachment, folderId);
				}
				Toast.makeText(MailDetailsFragment.this.getActivity(), MailDetailsFragment.this.getString(R.string.mail_attachment_error), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", result.getValue());
				intent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", attachment.getName());
				intent.putExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", true);
				if (storeFile) {
					intent.setAction("ch.soltelin.sense.android.core.action.STORE_FILE");
					((MailDetailsActivity) MailDetailsFragment.this.getActivity()).getSdk().getIntentLauncher().startServiceForResult(intent, 1);
				} else {
					intent.setAction("ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT");
					((MailDetailsActivity) MailDetailsFragment.this.getActivity()).getSdk().getIntentLauncher().startServiceForResult(intent, 1);
				}
			}
		}

		/**
		 * cancel() on the dialog also fires its dismiss listener.
		 */
		@Override
		public void onCancelled() {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
		}
	}

	/**
	 * Marks the mail read or unread on a background thread, then reloads it so the header and menu
	 * show the new state.
	 */
	class MarkReadTask extends AsyncTask<Object, Void, Result<Boolean>> {

		@Override
		public void onPreExecute() {
			setBusy();
		}

		@Override
		public Result<Boolean> doInBackground(Object... params) {
			return markRead(params);
		}

		public Result<Boolean> markRead(Object... params) {
			try {
				boolean read = (Boolean) params[0];
				((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().markAsRead(new String[]{mailId}, read, folderId);
				LOG.debug("Marking email {} as {}", mail != null ? mail.getSubject() : mailId, read ? "read" : "unread");
				if (fromSearch) {
					// Search results are reloaded through loadMail and other mails from local
					// storage.
					mail = ((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().loadMail(mailId, false);
				} else {
					mail = ((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().getLocalMail(mailId);
				}
			} catch (Exception e) {
				return new Result<Boolean>(e);
			}
			return new Result<Boolean>(true);
		}

		@Override
		public void onPostExecute(Result<Boolean> result) {
			onMarkReadResult(result);
		}

		public void onMarkReadResult(Result<Boolean> result) {
			// busy is cleared on both paths; the bold state is changed only on success, with a
			// view present, to match mail.isNew().
			if (result.getError() != null) {
				LOG.error("Error while marking email as read ", result.getError());
				busy = false;
				if (isAdded()) {
					getActivity().invalidateOptionsMenu();
				}
			} else if (isAdded()) {
				busy = false;
				getActivity().invalidateOptionsMenu();
				if (getView() != null) {
					TextView txtSujet = (TextView) getView().findViewById(R.id.textViewSubject);
					TextView dateText = (TextView) getView().findViewById(R.id.textViewDateLongFormat);
					if (mail.isNew()) {
						txtSujet.setTypeface(null, Typeface.BOLD);
						dateText.setTypeface(null, Typeface.BOLD);
					} else {
						txtSujet.setTypeface(null, Typeface.NORMAL);
						dateText.setTypeface(null, Typeface.NORMAL);
					}
				}
			}
		}

		@Override
		public void onCancelled() {
			// Nothing to cancel in background
		}
	}

	/**
	 * Reloads the full mail while the attachments dialog is open. It has no onPreExecute, so it
	 * neither sets busy nor shows progress.
	 */
	class LoadFullMailTask extends AsyncTask<Object, Void, Result<Boolean>> {

		@Override
		public Result<Boolean> doInBackground(Object... params) {
			return loadFullMail(params);
		}

		public Result<Boolean> loadFullMail(Object... params) {
			try {
				// Passes !mail.isNew() as the third argument, the same way FetchMailTask calls
				// fetchMail.
				mail = ((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().loadFullMail(folderId, mail.getIdVersion().getId(), !mail.isNew());
			} catch (Exception e) {
				return new Result<Boolean>(e);
			}
			return new Result<Boolean>(true);
		}

		@Override
		public void onPostExecute(Result<Boolean> result) {
			onLoadFullMailResult(result);
		}

		public void onLoadFullMailResult(Result<Boolean> result) {
			if (result.getError() != null) {
				LOG.error("Error while loading full email in background ", result.getError());
			} else if (attachmentViewer != null && attachmentViewer.isUserVisible()) {
				attachmentViewer.updateAttachments(mail.getAttachments(), mail.getAttachedMails());
			}
		}
	}

	/**
	 * Fetches the full mail when canShowContent allows it, then marks it read if the page is
	 * visible and binds the full details.
	 */
	class FetchMailTask extends AsyncTask<Object, Void, Result<Boolean>> {

		@Override
		public void onPreExecute() {
			setBusy();
		}

		@Override
		public Result<Boolean> doInBackground(Object... params) {
			return fetchMail(params);
		}

		public Result<Boolean> fetchMail(Object... params) {
			try {
				// Skips the load when the fragment is detached, and the result is then still a
				// success.
				if (isAdded()) {
					if (fromSearch) {
						mail = ((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().loadMail(mailId, true);
					} else {
						mail = ((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().fetchMail(folderId, mailId, !mail.isNew());
					}
					LOG.debug("Mail {} is fully loaded ! Is unread: {}", mail.getSubject(), mail.isNew());
				}
			} catch (Exception e) {
				return new Result<Boolean>(e);
			}
			return new Result<Boolean>(true);
		}

		@Override
		public void onPostExecute(Result<Boolean> result) {
			onFetchResult(result);
		}

		public void onFetchResult(Result<Boolean> result) {
			if (result.getError() != null) {
				LOG.error("Error while loading full email in background ", result.getError());
				busy = false;
				if (isAdded()) {
					getActivity().invalidateOptionsMenu();
				}
			} else if (isAdded()) {
				busy = false;
				// Marking waits for the fetch, because markAsReadIfNeeded needs content and may
				// also be called for hidden pages.
				if (isUserVisible()) {
					LOG.debug("Mail {} is fully loaded and must be marked as read", mail.getSubject());
					markAsReadIfNeeded();
				}
				// Binds again so the recipients, body and attachments now appear.
				bindMailDetails(getView());
				getActivity().invalidateOptionsMenu();
			}
		}

		@Override
		public void onCancelled() {
			// Nothing to cancel in background
		}
	}

	/**
	 * Moves the mail to trash and closes the screen whether or not the call failed; an error is
	 * only logged.
	 */
	class DeleteMailTask extends AsyncTask<Object, Void, Result<Boolean>> {

		@Override
		public void onPreExecute() {
			setBusy();
		}

		@Override
		public Result<Boolean> doInBackground(Object... params) {
			return deleteMail(params);
		}

		public Result<Boolean> deleteMail(Object... params) {
			try {
				((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().trashMails(Collections.singletonList(mailId), 0, folderId);
			} catch (Exception e) {
				return new Result<Boolean>(e);
			}
			return new Result<Boolean>(true);
		}

		@Override
		public void onPostExecute(Result<Boolean> result) {
			onDeleteResult(result);
		}

		public void onDeleteResult(Result<Boolean> result) {
			if (result.getError() != null) {
				LOG.error("Error while removing email in background ", result.getError());
			}
			busy = false;
			getActivity().invalidateOptionsMenu();
			closeScreen();
		}

		@Override
		public void onCancelled() {
			// Nothing to cancel in background
		}
	}

	/**
	 * Moves the mail to the picked folder, syncs that folder, and has the activity reload its
	 * list.
	 */
	class MoveMailTask extends AsyncTask<Object, Void, Result<Boolean>> {

		@Override
		public void onPreExecute() {
			setBusy();
		}

		@Override
		public Result<Boolean> doInBackground(Object... params) {
			return moveMail(params);
		}

		public Result<Boolean> moveMail(Object... params) {
			try {
				String destinationFolderId = (String) params[0];
				if (isAdded()) {
					((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().moveMails(Collections.singletonList(mail.getIdVersion().getId()), mail.isNew() ? 1 : 0, folderId, destinationFolderId);
					((BaseSenseActivity) MailDetailsFragment.this.getActivity()).getMailManager().syncFolder(destinationFolderId);
				}
			} catch (Exception e) {
				return new Result<Boolean>(e);
			}
			return new Result<Boolean>(true);
		}

		@Override
		public void onPostExecute(Result<Boolean> result) {
			onMoveResult(result);
		}

		public void onMoveResult(Result<Boolean> result) {
			if (result.getError() != null) {
				LOG.error("Error while moving email in background ", result.getError());
			}
			busy = false;
			// The reload is asked for only while attached, because the activity may already be
			// gone.
			if (isAdded()) {
				getActivity().invalidateOptionsMenu();
				((MailDetailsActivity) getActivity()).reloadMails();
			}
		}

		@Override
		public void onCancelled() {
			// Nothing to cancel in background
		}
	}

	private class MailWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (MailTo.isMailTo(url)) {
				openMailto(url);
			} else if (url.startsWith("http://") || url.startsWith("https://")) {
				openUrl(url);
			} else if (url.startsWith("tel:")) {
				openPhoneLink(url);
			} else if (url.startsWith("sense://base-url/")) {
				//Remove header from url
				openUrl("http://" + StringUtils.removePrefix(url, "sense://base-url/"));
			} else {
				// Any other scheme is only logged and the tap does nothing.
				LOG.warn("Url {} is not allowed in this view", url);
			}
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			LOG.debug("Loading resource {}", url);
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			// false clears only the in-memory cache and leaves disk files as they are.
			webView.clearCache(false);
			super.onPageFinished(webView, url);
		}

		/**
		 * Only while this page is showing and isOffline() is false do http and https
		 * resources get fetched, through the SDK proxy with its credentials. Other schemes return
		 * null so the WebView loads them itself. In every other state an empty response blocks the
		 * resource.
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			if (isShowing() && !((BaseSenseActivity) getActivity()).isOffline()) {
				if (!StringUtils.startsWith(url, "http")) {
					LOG.debug("Request \"{}\" cannot be loaded through proxy. Request will be loaded by default webview implementation", url);
					return null;
				}
				try {
					LOG.debug("Loading http(s) request \"{}\" through proxy", url);
					// The proxy address and credentials come from the SDK settings; the address
					// must be an InetSocketAddress for the cast to succeed.
					ProxyClient proxyClient = ((BaseSenseActivity) getActivity()).getSdk().getSettings();
					InetSocketAddress proxySocketAddress = (InetSocketAddress) proxyClient.getProxy().address();

					CredentialsProvider clientCreds = new BasicCredentialsProvider();
					// Credentials are scoped to the proxy host and port, so they are offered only
					// to the proxy.
					clientCreds.setCredentials(new AuthScope(proxySocketAddress.getHostName(), proxySocketAddress.getPort()),
							new UsernamePasswordCredentials(proxyClient.getCredentials().getUserName(), new String(proxyClient.getCredentials().getPassword())));

					// Platform default certificate and host name checks
					SSLContext sslContext = SSLContext.getDefault();

					HttpGet request = new HttpGet(url);
					// A new client is built for each resource. It routes through the proxy, and
					// the response entity is returned unread so the WebView streams its content.
					HttpEntity httpResponse = HttpClients.custom()
							.setProxy(new HttpHost(proxySocketAddress.getHostName(), proxySocketAddress.getPort()))
							.setDefaultCredentialsProvider(clientCreds)
							.setSSLContext(sslContext)
							.build()
							.execute(request)
							.getEntity();

					// Either value stays null when the response lacks the header, and the WebView
					// then handles a null type or encoding.
					String mimeType = null, encoding = null;

					if (httpResponse.getContentType() != null) {
						mimeType = httpResponse.getContentType().getValue();
					}
					if (httpResponse.getContentEncoding() != null) {
						encoding = httpResponse.getContentEncoding().getValue();
					}

					return new WebResourceResponse(mimeType, encoding, httpResponse.getContent());
				} catch (Exception e) {
					LOG.error("Error while loading request", e);
					// On any failure the resource gets an empty response, so the page still loads
					// without it.
					return new WebResourceResponse("text/html", "utf-8", null);
				}
			} else {
				return new WebResourceResponse("text/html", "utf-8", null);
			}
		}
	}
}
