/*
 * Connects the mail screens to the remote mail service and to the local MailDao store. One shared
 * instance lives while at least one Context is registered through getInstance, and release of the
 * last one shuts it down. The constructor binds a SENSE client, and once it is ready it opens the
 * store and queues InitTask on a single-thread executor, which loads the server config and then
 * the folder list. The sync, send, move and trash methods call the service chosen by
 * getMailService from apiLevel. They then write the outcome into the store and keep unread counts
 * and the launcher badge in step. An IllegalStateException from the SENSE layer shuts the manager
 * down.
 */
package ch.soltelin.sense;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import ch.soltelin.sense.common.server.exception.ServerException;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class in charge of the communication between the UI and the services and data
 * exchanged between the local mail store and the remote server
 */
public class MailManager {

	private static final Logger logger = LoggerFactory.getLogger(MailManager.class);
	
	/** Single instance of {@link MailManager} */
	private static MailManager instance;
	/** {@link Set} of {@link Context}s attached to this instance */
	private static Set<Context> contexts;

	private ClientRegistry.SenseClient sdk;
	private MailDao mailStore;

	/** Synchronization API level */
	private int apiLevel;
	/** Current user's mailbox */
	private String userMailbox;
	private final Context context;

	private ExecutorService executor;

	/**
	 * The first call creates the instance with that context; later calls only register their
	 * context. Example: activities A and B call this, release(A) keeps the instance, and
	 * release(B) shuts it down and clears it.
	 */
	public static MailManager getInstance(Context context) {
		if (instance == null) {
			logger.debug("Initializing new instance of singletong for class {}", MailManager.class.getSimpleName());
			contexts = new HashSet<>();
			instance = new MailManager(context);
		}
		contexts.add(context);
		return instance;
	}

	public static void release(Context context) {
		if (instance == null) {
			logger.error("Cannot unbind instance of {}. Doesn't exist", MailManager.class.getSimpleName());
			return;
		}

		contexts.remove(context);
		if (contexts.isEmpty()) {
			logger.debug("Last context is unbound. Closing singleton {}", MailManager.class.getSimpleName());
			instance.shutdown();
			instance = null;
		}
	}

	/**
	 * sdk and mailStore stay null until the bind callback runs, so other methods need the client
	 * to be ready first. InitTask is queued only after the store was opened.
	 */
	public MailManager(Context context) {
		this.context = context;
		executor = Executors.newSingleThreadExecutor();
		
		ClientRegistry.bind(context, new ClientRegistry.ClientCallback() {
			@Override
			public void onClientReady(ClientRegistry.SenseClient sdk) {
				MailManager.this.sdk = sdk;
				try {
					mailStore = new MailDao(sdk.getSenseContext());
				} catch (IllegalStateException e) {
					logger.error("Invalid SENSE state, closing service.", e);
					shutdown();
					return;
				}
				executor.submit(new InitTask());
			}
		});

		// Notification channels exist only from API level 26 (Android O), so older systems skip
		// this.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationHelper.createChannelWithBadge(context,
					"pim-mails-new-mails",
					context.getString(MailResourceIds.Strings.mail_notification_new_mail),
					NotificationManager.IMPORTANCE_DEFAULT,
					true);
		}
	}

	/**
	 * shutdownNow interrupts the running task and drops queued ones. BackgroundDownloader checks
	 * isShutdown before each batch so it stops early.
	 */
	private void shutdown() {
		executor.shutdownNow();
		ClientRegistry.unbind(context);
		if (mailStore != null) {
			mailStore.close();
		}
	}

	/**
	 * Synchronize local emails with remote emails
	 * @param folderId User's folder ID to synchronize
	 */
	public void syncFolder(String folderId) {
		syncEmails(folderId, 0, 200L);
	}

	/**
	 * Synchronize local emails with remote emails
	 * @param folderId User's folder ID
	 * @param offset Offset of emails to display
	 */
	public void syncFolderFromOffset(String folderId, int offset) {
		syncEmails(folderId, offset, 200L);
	}

	public void resyncFolder(String folderId) {
		// Uses the local mail count as the limit, so every mail already known is checked again.
		// Example: 350 stored mails gives syncEmails(folderId, 0, 350).
		syncEmails(folderId, 0, mailStore.countMails(folderId));
	}

	/**
	 * In ALL mode the local page at offset/limit is sent as the known list. Otherwise every local
	 * mail of the folder is sent, with a range from the period start to now. The service reports
	 * new, modified and deleted ids. New mails are inserted, deleted ones removed, and modified
	 * ones fetched in full and stored. A service error returns before the store is touched.
	 */
	private void syncEmails(String folderId, int offset, long limit) {
		long start = System.currentTimeMillis();

		SyncPeriod syncPeriod = MailPreferences.getSyncPeriod(context);
		MailService.MailSyncResult result;
		try {
			if (syncPeriod == SyncPeriod.ALL) {
				List<Mail> mails = mailStore.getMailPage(folderId, offset, limit);
				logger.debug("Synchronizing {} emails from offset {} ({} existing emails)", limit, offset,
						mails.size());
				result = getMailService().downloadMails(0, folderId, offset, (int) limit, false, mails);
			} else {
				logger.debug("Synchronizing emails received within the last {}", syncPeriod.name());
				Calendar syncRangeStart = getSyncRangeStart(syncPeriod);
				List<Mail> mails = mailStore.getMails(folderId);
				long syncEnd = System.currentTimeMillis();
				result = getMailService().downloadMailsInRange(folderId, syncRangeStart.getTimeInMillis(), syncEnd,
						mails);
			}
			
		} catch (UndeclaredThrowableException e) {
			ErrorHandler.handleError(context, e);
			return;
		} catch (IllegalStateException e) {
			logger.error("Illegal SENSE state, closing service", e);
			shutdown();
			return;
		}

		logger.debug("Server response in {} ms ({} new, {} modified, {} deleted)",
				System.currentTimeMillis() - start, result.getNewMails().size(),
				result.getModifiedMails().size(), result.getDeletedMails().size());

		// An empty result is skipped so the store is not called for nothing.
		if (!result.getNewMails().isEmpty()) {
			mailStore.insertMails(result.getNewMails(), folderId);
		}
		// deleteLocalMails deletes the given mails from the local store.
		deleteLocalMails(result.getDeletedMails(), folderId);

		if (!result.getModifiedMails().isEmpty()) {
			try {
				logger.debug("Downloading {} modified events", result.getModifiedMails().size());
				// Only ids came back for modified mails, so their full data is fetched in a second
				// call. A failure here keeps the inserts and deletions already done.
				List<Mail> modifiedMails = getMailService().getMails(result.getModifiedMails());
				mailStore.storeMails(modifiedMails, folderId);
			} catch (UndeclaredThrowableException | ContactException e) {
				logger.error("Error while downloading modified emails", e);
				ErrorHandler.handleError(context, e);
			} catch (IllegalStateException e) {
				logger.error("Illegal SENSE state, closing service", e);
				shutdown();
				return;
			}
		}

		// Download all emails content in background
		if (sdk.getSenseContext().isFullAccess()) {
			executor.submit(new BackgroundDownloader(folderId));
		}
	}

	/**
	 * A server failure is only logged, and the local store is still updated. Unread counts change
	 * only when the state flips. Marking a new mail read gives -1, and marking a non-new mail
	 * unread gives +1. With a null folderId only the server is told.
	 */
	public void markAsRead(String[] mailIds, boolean read, String folderId) {
		try {
			getMailService().markAsRead(mailIds, read);
		} catch (UndeclaredThrowableException e) {
			logger.debug("Error while marking email as read/unread");
		}

		if (folderId != null) {
			for (Mail mail : mailStore.getMails(folderId)) {
				if (Arrays.asList(mailIds).contains(mail.getIdVersion().getId())) {
					if (mail.isNew() == read) {
						updateFolderCount(folderId, read ? -1 : 1);
					}
					mailStore.setMailRead(mail.getIdVersion().getId(), folderId, !read);
				}
			}
		}
	}

	/**
	 * Get the start of the synchronization range from the value set in
	 * preferences
	 *
	 * @return The start of the synchronization range
	 */
	private Calendar getSyncRangeStart(SyncPeriod syncPeriod) {
		// Truncates today to midnight, then steps back by the period. Example: 15:30 on the 10th
		// with THREE_DAYS gives 00:00 on the 7th. Any other period leaves the start at today's
		// midnight.
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, now.getMinimum(Calendar.HOUR_OF_DAY));
		now.set(Calendar.MINUTE, now.getMinimum(Calendar.MINUTE));
		now.set(Calendar.SECOND, now.getMinimum(Calendar.SECOND));
		now.set(Calendar.MILLISECOND, now.getMinimum(Calendar.MILLISECOND));

		if (syncPeriod == SyncPeriod.THREE_DAYS) {
			now.add(Calendar.DAY_OF_YEAR, -3);

		} else if (syncPeriod == SyncPeriod.ONE_WEEK) {
			now.add(Calendar.WEEK_OF_YEAR, -1);

		} else if (syncPeriod == SyncPeriod.TWO_WEEKS) {
			now.add(Calendar.WEEK_OF_YEAR, -2);

		} else if (syncPeriod == SyncPeriod.ONE_MONTH) {
			now.add(Calendar.MONTH, -1);

		} else if (syncPeriod == SyncPeriod.THREE_MONTHS) {
			now.add(Calendar.MONTH, -3);
		}

		return now;
	}

	public int deleteLocalMails(List<String> mailIds, String folderId) {
		return mailStore.deleteMails(mailIds, folderId);
	}

	public String getInboxFolderId() throws MailException {
		return mailStore.getFolderIdByType(Folder.FolderType.INBOX_FOLDER_TYPE);
	}

	/**
	 * Synchronized so concurrent callers, such as InitTask and a screen, do not interleave folder
	 * writes. Local folders whose id is missing on the server are deleted. Each server folder is
	 * then saved from the listing's parallel lists at the same index, so those lists must have
	 * equal length. On a service error the stored folders are returned unchanged.
	 */
	public synchronized List<Folder> syncFolders() {
		try {
			MailService.FolderListing listing = getMailService().getFolders();
			userMailbox = listing.getUserMailbox();

			for (Folder folder : mailStore.getFolders()) {
				if (!listing.getIds().contains(folder.getIdVersion().getId())) {
					mailStore.deleteFolder(folder.getIdVersion().getId());
				}
			}

			for (int i = 0; i < listing.getIds().size(); i++) {
				mailStore.saveFolder(new Folder(listing.getNames().get(i),
						listing.getIds().get(i), listing.getParentIds().get(i),
						Integer.valueOf(listing.getItemCount().get(i)),
						Integer.valueOf(listing.getUnreadCount().get(i)),
						Folder.FolderType.valueOf(listing.getTypes().get(i))));
			}

			updateBadge();
		} catch (UndeclaredThrowableException e) {
			ErrorHandler.handleError(context, e);
		}

		return mailStore.getFolders();
	}

	public List<Folder> getLocalFolders() {
		return mailStore.getFolders();
	}

	public Folder getFolder(String id) throws MailException {
		return mailStore.getFolder(id);
	}

	public Mail getLocalMail(String mailId) {
		return mailStore.getMail(mailId);
	}

	public String getAttachmentStoragePath(String parentId, String attachId) {
		return mailStore.getAttachmentStoragePath(parentId, attachId);
	}

	public byte[] downloadAttachment(String parentId, String attachId) throws UnknownHostException {
		return getMailService().getAttachment(parentId, attachId);
	}

	public String saveAttachment(MailAttachment mailAttachment, String path) throws IOException {
		return mailStore.saveAttachment(mailAttachment, path);
	}

	public void removeAttachment(MailAttachment mailAttachment, String storedPath) {
		mailStore.deleteAttachmentData(mailAttachment, storedPath);
	}


	/**
	 * On a service error the stored copy is returned instead, which may be older or lack content.
	 */
	public Mail loadMail(String mailId, boolean loadContent) {
		try {
			return getMailService().getMail(0, mailId, loadContent);
		} catch (UndeclaredThrowableException | ContactException e) {
			ErrorHandler.handleError(context, e);
			return getLocalMail(mailId);
		}
	}

	/**
	 * Send a new email
	 *
	 * @param mail            The mail to send
	 * @param deleteDraftCopy If true, delete the draft copy
	 */
	public void sendMail(Mail mail, boolean deleteDraftCopy) throws ServerException {
		// Only To-recipients with a blank display name are added to frequent contacts, by address.
		// Both failures show a toast on the main thread and are rethrown as ServerException. A
		// failed send therefore never deletes the draft.
		try {
			getMailService().sendMail(Arrays.asList(mail));
			List<String> mailList = new ArrayList<>();

			for (MailRecipient recipient : mail.getToRecipents()) {
				if (StringUtils.isBlank(recipient.getName())) {
					mailList.add(recipient.getMail());
				}
			}

			mailStore.addFrequentContacts(mailList);
		} catch (UndeclaredThrowableException e) {
			Throwable cause = e.getCause();
			logger.error("Error sending mail", cause);
			showToast(context.getString(MailResourceIds.Strings.mail_sending_mail_error));
			throw new ServerException("Could not send email", cause);
		} catch (IllegalArgumentException e) {
			Throwable cause = e.getCause();
			logger.error("Error sending mail", cause);
			showToast(context.getString(MailResourceIds.Strings.mail_invalid_character));
			throw new ServerException("Could not send email", cause);
		}

		if (deleteDraftCopy) {
			try {
				String folderId = mailStore.getFolderIdByType(Folder.FolderType.DRAFT_FOLDER_TYPE);
				deleteLocalMails(Collections.singletonList(mail.getIdVersion().getId()), folderId);
			} catch (MailException e) {
				logger.error("Draft folder not found", e);
			}
		}
	}

	/**
	 * Posting to the main looper lets this run from executor or other background threads, where
	 * Toast cannot be shown directly.
	 */
	private void showToast(final String message) {
		Handler handler = new Handler(context.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Delete a list of emails
	 *
	 * @param mailIds         IDs of emails to delete
	 * @param unreadItemCount Number of new emails deleted in this folder
	 * @param folderId        The current folder ID
	 */
	public void trashMails(List<String> mailIds, int unreadItemCount, String folderId) {
		// Deletes locally first, then on the server. The given unread count moves from this folder
		// to the trash folder. If the server call fails, resyncFolder restores the local folder
		// from the server.
		try {
			deleteLocalMails(mailIds, folderId);
			getMailService().removeAllMail(folderId, mailIds);
			updateFolderCount(folderId, unreadItemCount * -1);

			updateFolderCount(mailStore.getFolderIdByType(Folder.FolderType.TRASH_FOLDER_TYPE),
					unreadItemCount);
		} catch (UndeclaredThrowableException | ContactException e) {
			resyncFolder(folderId);
			ErrorHandler.handleError(context, e);
		} catch (MailException e) {
			logger.error("Trash folder not found", e);
		}
	}

	/**
	 * Update or create a mail in the server and in the local database
	 */
	public void saveDraft(Mail mail, boolean sync) throws ServerException {
		// With sync true the local copy is dropped before the draft folder is resynced, so the
		// server's version is stored afresh. A failed resync is only logged, because the draft is
		// already saved on the server.
		try {
			getMailService().saveMail(Collections.singletonList(mail));

			String folderId = mailStore.getFolderIdByType(Folder.FolderType.DRAFT_FOLDER_TYPE);

			if (sync) {
				mailStore.deleteMails(Collections.singletonList(mail.getIdVersion().getId()), folderId);
			}

			try {
				resyncFolder(folderId);
			} catch (UndeclaredThrowableException e) {
				logger.error("Error while synchronizing draft folder", e);
			}
		} catch (UndeclaredThrowableException e) {
			ErrorHandler.handleError(context, e);
			throw new ServerException("Could not save email", e.getCause());
		} catch (MailException e) {
			logger.error("Draft folder not found client-side. Draft email is stored server-side only", e);
		}
	}

	/**
	 * Load full mail is previous load is NULL
	 *
	 * @param folderId       ID of the folder containing the mail to load
	 * @param mailId         ID of the mail
	 * @param asHtml         True if HTML content is needed
	 */
	public Mail loadFullMail(String folderId, String mailId, boolean asHtml) {
		// Returns the stored mail when MailTextFormatter finds content, otherwise it downloads it.
		// A mail absent from the store throws instead of being fetched.
		Mail mail = mailStore.getMail(mailId);
		if (mail != null) {
			if (!MailTextFormatter.hasContent(mail)) {
				return fetchMail(folderId, mailId, asHtml);
			} else {
				logger.debug("Email {} already fully loaded", mailId);
				return mail;
			}
		} else {
			throw new IllegalStateException("Email with ID " + mailId + " not found in datastore");
		}
	}



	/**
	 * Download a mail from server and store it in the local database
	 *
	 * @param folderId ID of the folder containing the mail
	 * @param mailId   ID of the mail to load
	 * @return The loaded mail
	 */
	public Mail fetchMail(String folderId, String mailId, boolean asHtml) {
		// When neither body came back, both are set to empty strings so the stored mail no longer
		// has null content. The result is read back from the store rather than returned directly.
		Mail refreshedMail = loadMail(mailId, asHtml);
		if (refreshedMail.getContent() == null && refreshedMail.getHtmlContent() == null) {
			refreshedMail.setContent("");
			refreshedMail.setHtmlContent("");
		}
		mailStore.storeMails(Collections.singletonList(refreshedMail), folderId);
		return mailStore.getMail(refreshedMail.getIdVersion().getId());
	}

	public List<Mail> getLocalMails(String folderId) {
		// Integer.MAX_VALUE serves as "no limit".
		return getLocalMails(folderId, Integer.MAX_VALUE);
	}

	public List<Mail> getLocalMails(String folderId, int limit) {
		return mailStore.getMailPage(folderId, 0, limit);
	}

	public int getApiLevel() {
		return apiLevel;
	}

	public String getUserMailbox() {
		return userMailbox;
	}

	public List<String> searchFrequentContacts(String expression) {
		return mailStore.searchFrequentContacts(expression);
	}

	public void clearHistory() {
		mailStore.clearFrequentContacts();
	}

	/**
	 * LOCAL matches case-insensitively on the subject, sender address, sender name and plain
	 * content of the stored mails. SERVER takes up to 100 results from offset 0. A server error
	 * yields an empty list after the error handler runs.
	 */
	public List<Mail> searchMails(String folderName, final String query, SearchLocation location) {
		List<Mail> mails = new ArrayList<>();

		switch (location) {
			case LOCAL:
				for (Mail mail : mailStore.getMails(folderName)) {
					if (StringUtils.containsIgnoreCase(mail.getSubject(), query) ||
							StringUtils.containsIgnoreCase(mail.getMailFrom().getMail(), query) ||
							StringUtils.containsIgnoreCase(mail.getMailFrom().getName(), query) ||
							StringUtils.containsIgnoreCase(mail.getContent(), query)) {
						mails.add(mail);
					}
				}
				break;
			case SERVER:
				try {
					for (Mail mail : getMailService().searchEmails(folderName, query, 100, 0)) {
						mails.add(mail);
					}
				} catch (UndeclaredThrowableException e) {
					ErrorHandler.handleError(context, e);
				}
				break;
			default:
				throw new IllegalStateException("Invalid search location ");
		}
		return mails;
	}

	/**
	 * apiLevel 0 means the config was never loaded, so it is loaded lazily. Levels up to 3 use the
	 * client over the deprecated storage, and higher levels use the JSON-RPC MailService. A failed
	 * config load sets level 1, which picks the deprecated client and avoids reloading on every
	 * call.
	 */
	private MailService getMailService() {
		if (apiLevel == 0) {
			loadMailConfig();
		}
		if (apiLevel <= 3) {
			return ClientFactory.createMailClient(sdk.getDeprecatedStorage());
		}
		return sdk.getService(MailService.class, "MailService", new JsonRpcExceptionResolver());
	}

	/**
	 * Refresh the server session if the client is not connected
	 */
	public void refreshSession() {
		try {
			if (!sdk.isOffline()) {
				getSyncInfoService().getApiLevel();
				logger.debug("Server session refreshed");
			}
		} catch (Exception e) {
			logger.warn("Unable to refresh server session ({})", e);
		}
	}

	private SyncInfo getSyncInfoService() {
		return ClientFactory.createSyncInfoClient(sdk.getDeprecatedStorage());
	}

	/**
	 * Move a given mail to the specified folder
	 *
	 * @param mailIds       The mail IDs
	 * @param moved         Number of emails moved
	 * @param oldFolderName  The name of the folder that contains the mail
	 * @param newfolderName The name of the new selected folder
	 */
	public void moveMails(List<String> mailIds, int moved, String oldFolderName, String newfolderName) {
		// Moving into the same folder does nothing. The local move happens before the server move.
		// Then the given count is taken from the old folder's unread number and added to the new
		// one. A server failure resyncs the old folder.
		if (oldFolderName.equals(newfolderName)) {
			return;
		}

		try {
			mailStore.moveMails(mailIds, oldFolderName, newfolderName);
			getMailService().moveMails(mailIds, oldFolderName, newfolderName);

			updateFolderCount(oldFolderName, moved * -1);
			updateFolderCount(newfolderName, moved);
		} catch (MailException e) {
			logger.error("Error while moving emails", e);
			ErrorHandler.handleError(context, e);
		} catch (UndeclaredThrowableException | ContactException e) {
			resyncFolder(oldFolderName);
			ErrorHandler.handleError(context, e);
		}
	}

	/**
	 * Adds itemsCount, which may be negative, to the stored unread number. The badge is refreshed
	 * only when the folder is the inbox.
	 */
	private void updateFolderCount(String folderId, int itemsCount) {
		mailStore.addUnreadItems(folderId, itemsCount);
		try {
			if (StringUtils.areEqual(folderId, getInboxFolderId())) {
				updateBadge();
			}
		} catch (MailException e) {
			logger.error("Inbox folder not found, cannot update badge count");
		}
	}

	private void updateBadge() {
		try {
			BadgeUpdater.updateBadgeCount(context, getFolder(getInboxFolderId()).getUnreadItems());
		} catch (MailException e) {
			logger.error("Inbox folder not found, cannot update badge count", e);
		}
	}

	/**
	 * Get module configuration from the server
	 */
	public void loadMailConfig() {
		// From API level 3 the server's mailSyncRange setting decides the period. USER_CHOICE
		// keeps the user's stored period and only sets the user-choice flag. Any exception,
		// including a JSON parse error, falls back to level 1.
		try {
			apiLevel = getSyncInfoService().getApiLevel();
			if (apiLevel >= 3) {
				String syncSettingsJson = getSyncInfoService().getSyncSettings();
				JSONObject syncSettings = new JSONObject(syncSettingsJson);
				SyncPeriod period = SyncPeriod.fromName(syncSettings.getString("mailSyncRange"));
				if (period != SyncPeriod.USER_CHOICE) {
					MailPreferences.setSyncPeriod(context, period);
				}
				MailPreferences.setSyncUserChoice(context,period == SyncPeriod.USER_CHOICE);
			}
			logger.debug("Server Api Level : {}", apiLevel);
		} catch (Exception e) {
			apiLevel = 1;
			logger.error("Error while loading mail configuration. Setting ApiLevel to \"" + apiLevel + "\".", e);
		}
	}

	public static enum SearchLocation {
		LOCAL, SERVER;
	}

	/**
	 * Fetches missing bodies in batches of at most 10. Example: 23 ids give batches of 10, 10 and
	 * 3. A failed batch is retried one id at a time. An id that still fails is deleted from the
	 * local store, so the next sync can bring it back.
	 */
	class BackgroundDownloader implements Runnable {
		private final String folderId;

		BackgroundDownloader(String folderId) {
			this.folderId = folderId;
		}

		@Override
		public void run() {
			List<String> mailIdsWithoutContent = mailStore.getMailIdsWithoutContent(folderId);

			if (mailIdsWithoutContent.isEmpty()) {
				return;
			}

			logger.debug("Downloading emails in background...");
			int start = 0;
			while (start < mailIdsWithoutContent.size()) {
				if (executor.isShutdown()) {
					logger.debug("Executor is shut down, terminating background task...");
					return;
				}
				int increment = Math.min(10, mailIdsWithoutContent.size() - start);
				// subList is a view over the id list, so that list must not change while the batch
				// runs.
				List<String> idsToRetrieve = mailIdsWithoutContent.subList(start, start + increment);
				try {
					List<Mail> mailsToSave = getMailService().getMails(idsToRetrieve);
					storeMails(mailsToSave);
				} catch (Exception e) {
					logger.error("Error while downloading full emails in background, trying to download one by one", e);
					downloadOneByOne(idsToRetrieve);
				}

				start += idsToRetrieve.size();
				logger.debug("{}/{} emails downloaded", start, mailIdsWithoutContent.size());
			}

			logger.debug("All emails are downloaded");
		}

		private void downloadOneByOne(List<String> idsToRetrieve) {
			for (String id : idsToRetrieve) {
				try {
					List<Mail> mailsToSave = getMailService().getMails(Collections.singletonList(id));
					storeMails(mailsToSave);
				} catch (Exception e) {
					logger.error("Email {} cannot be downloaded. Removing it from database", id);
					logger.debug("Email with error : {}", mailStore.getMail(id).getSubject());
					mailStore.deleteMails(Collections.singletonList(id), folderId);
				}
			}
		}

		private void storeMails(List<Mail> mailsToSave) {
			for (Mail mail : mailsToSave) {
				if (mail.getContent() == null && mail.getHtmlContent() == null) {
					mail.setContent("");
					mail.setHtmlContent("");
				}
			}

			mailStore.storeMails(mailsToSave, folderId);
		}
	}

	/**
	 * Background task that loads the mail configuration and synchronizes the folders
	 */
	class InitTask implements Runnable {
		private InitTask() {
		}

		@Override
		public void run() {
			loadMailConfig();
			syncFolders();
		}

	}
}
