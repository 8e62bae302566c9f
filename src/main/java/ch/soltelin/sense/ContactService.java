/*
 * Declares the contact operations: lookup by id, bulk add, update and remove, paged retrieval and
 * search, plus a deprecated synchronization call. Two mutable result holders travel with it.
 * ContactSyncResult groups five contact id lists, and ContactPage pairs a list of contacts with a
 * flag saying whether further pages exist.
 */
package ch.soltelin.sense;

import java.util.List;

public interface ContactService {

	PimContact fullContact(String id);

	List<PimContact> addContacts(List<PimContact> contactList);

	/**
	 * Takes the ids as a String array and returns a String array.
	 */
	String[] removeContacts(String[] delete);

	@Deprecated
	ContactSyncResult synchronizeContacts(List<PimContact> contactUpdates);

	List<PimContact> updateContacts(List<PimContact> contactUpdates);

	List<PimContact> retrieveContacts(List<String> ids);

	/**
	 * Paging here works by start index and count, while findContacts takes a page number and a
	 * page size.
	 */
	ContactPage retrieveContactsOffset(int index, int howmany);

	List<PimContact> findContacts(String searchString, ContactSearchOrder.Mode searchMode, int pageNum, int numberOfResults);

	/**
	 * Each list starts as null until its setter runs, and getters return the stored list itself,
	 * so changes by the caller show up here.
	 */
	class ContactSyncResult {

		private List<String> contactsToAddOnServer;
		private List<String> contactsToRemoveOnClient;
		private List<String> contactsToUpdateOnServer;
		private List<String> contactsToUpdateOnClient;
		private List<String> contactsToRetrieveOnClient;

		public List<String> getContactsToAddOnServer() {
			return contactsToAddOnServer;
		}

		public void setContactsToAddOnServer(List<String> contactsToAddOnServer) {
			this.contactsToAddOnServer = contactsToAddOnServer;
		}

		public List<String> getContactsToRemoveOnClient() {
			return contactsToRemoveOnClient;
		}

		public void setContactsToRemoveOnClient(List<String> contactsToRemoveOnClient) {
			this.contactsToRemoveOnClient = contactsToRemoveOnClient;
		}

		public List<String> getContactsToUpdateOnServer() {
			return contactsToUpdateOnServer;
		}

		public void setContactsToUpdateOnServer(List<String> contactsToUpdateOnServer) {
			this.contactsToUpdateOnServer = contactsToUpdateOnServer;
		}

		public List<String> getContactsToUpdateOnClient() {
			return contactsToUpdateOnClient;
		}

		public void setContactsToUpdateOnClient(List<String> contactsToUpdateOnClient) {
			this.contactsToUpdateOnClient = contactsToUpdateOnClient;
		}

		public List<String> getContactsToRetrieveOnClient() {
			return contactsToRetrieveOnClient;
		}

		public void setContactsToRetrieveOnClient(List<String> contactsToRetrieveOnClient) {
			this.contactsToRetrieveOnClient = contactsToRetrieveOnClient;
		}

	}

	/**
	 * The flag defaults to false and the contacts list to null until set.
	 */
	class ContactPage {
		private boolean moreContactsToLoad;
		private List<PimContact> contacts;

		public boolean hasMoreContactsToLoad() {
			return moreContactsToLoad;
		}

		public void setMoreContactsToLoad(boolean moreContactsToLoad) {
			this.moreContactsToLoad = moreContactsToLoad;
		}

		public List<PimContact> getContacts() {
			return contacts;
		}

		public void setContacts(List<PimContact> contacts) {
			this.contacts = contacts;
		}
	}
}
