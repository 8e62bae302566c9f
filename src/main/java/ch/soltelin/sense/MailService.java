/*
 * Declares the mail operations: folder listing, incremental and date-range downloads, single-mail
 * and attachment fetches, send, save, move, remove, search and read-state changes. Download
 * results come back in MailSyncResult. FolderListing holds the user's mailbox name beside separate
 * string lists for folder names, ids, parent ids, types, item counts and unread counts.
 */
package ch.soltelin.sense;

import java.util.List;

public interface MailService {

	FolderListing getFolders();

	/**
	 * Besides the MailSyncResult it returns, it receives a caller-supplied mail list; its
	 * arguments cover offset, last sync time, count and character limits and whether content is
	 * included.
	 */
	MailSyncResult downloadMails(int from, String lastSyncTime, int maxCount, int maxCharLength, boolean includeContent, List<Mail> mailList);

	/**
	 * Unlike downloadMails, the range bounds here are longs and a folder id is given.
	 */
	MailSyncResult downloadMailsInRange(String folderId, long from, long to, List<Mail> mailList);

	/**
	 * Declares ContactException even though it serves mail.
	 */
	Mail getMail(Integer offset, String folderId, boolean loadAttachments) throws ContactException;

	byte[] getAttachment(String mailId, String attachmentName);

	void sendMail(List<Mail> mail);

	void removeMail(String id, String folderId) throws ContactException;

	List<Mail> getMails(List<String> mailIds) throws ContactException;

	boolean isOutboxDisabled();

	List<Mail> searchEmails(String queryString, String folder, int emailsPerPage, int offset);

	void moveMails(List<String> mailIds, String emailFolderId, String destFolderId) throws ContactException;

	void markAsRead(String[] emailsToProcess, boolean status);

	void removeAllMail(String emailFolderId, List<String> mailIds) throws ContactException;

	void saveMail(List<Mail> newMail);

	/**
	 * Plain holder: deleted and modified mails are ids, while new mails are full Mail objects, and
	 * every field is null until set.
	 */
	class MailSyncResult {
		private List<String> deletedMails;
		private List<String> modifiedMails;
		private List<Mail> newMails;

		public List<String> getDeletedMails() {
			return deletedMails;
		}

		public void setDeletedMails(List<String> deletedMails) {
			this.deletedMails = deletedMails;
		}

		public List<String> getModifiedMails() {
			return modifiedMails;
		}

		public void setModifiedMails(List<String> modifiedMails) {
			this.modifiedMails = modifiedMails;
		}

		public List<Mail> getNewMails() {
			return newMails;
		}

		public void setNewMails(List<Mail> newMails) {
			this.newMails = newMails;
		}
	}

	class FolderListing {
		private String userMailbox;
		private List<String> names;
		private List<String> ids;
		private List<String> parentIds;
		private List<String> types;
		/**
		 * The counts are stored as strings, not numbers.
		 */
		private List<String> itemCount;
		private List<String> unreadCount;

		public String getUserMailbox() {
			return userMailbox;
		}

		public void setUserMailbox(String userMailbox) {
			this.userMailbox = userMailbox;
		}

		public List<String> getNames() {
			return names;
		}

		public void setNames(List<String> names) {
			this.names = names;
		}

		public List<String> getIds() {
			return ids;
		}

		public void setIds(List<String> ids) {
			this.ids = ids;
		}

		public List<String> getParentIds() {
			return parentIds;
		}

		public void setParentIds(List<String> parentIds) {
			this.parentIds = parentIds;
		}

		public List<String> getTypes() {
			return types;
		}

		public void setTypes(List<String> types) {
			this.types = types;
		}

		public List<String> getItemCount() {
			return itemCount;
		}

		public void setItemCount(List<String> itemCount) {
			this.itemCount = itemCount;
		}

		public List<String> getUnreadCount() {
			return unreadCount;
		}

		public void setUnreadCount(List<String> unreadCount) {
			this.unreadCount = unreadCount;
		}
	}
}
