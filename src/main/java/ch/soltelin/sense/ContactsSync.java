/*
 * Copies contacts between SyncContact objects and the Android contacts provider under this app's
 * own account type. createAccount makes sure the account exists, then turns each SyncContact into
 * one raw-contact insert plus data-row inserts, keeping only the fields named in the informations
 * list, and applies them in batches. loadContacts does the reverse for every contact not owned by
 * the account, merging each contact's data rows into one SyncContact. deleteContacts removes all
 * raw contacts of the account and then hands the account to AccountHelper. Both of those use
 * getExistingContactIds to find which contacts the account owns; no state is kept between calls.
 */
package ch.soltelin.sense;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContactsSync
{
	private static final Logger LOG = LoggerFactory.getLogger(ContactsSync.class);

	/**
	 * Private, so the class is only used through its static methods.
	 */
	private ContactsSync()
	{
	}

	/**
	 * Writes the given contacts under the account named by username and returns true once every
	 * batch has been applied. It returns false only when AccountHelper cannot ensure the account,
	 * and then nothing is written. RemoteException or OperationApplicationException from
	 * applyBatch reaches the caller, and batches applied before the failure are not undone.
	 * informations works as a whitelist: a field is written only if its key, for example
	 * "mobilePhone", is in the list and the value is not blank.
	 */
	public static boolean createAccount(List<SyncContact> contacts, Context context,
	                                    List<String> informations,
	                                    String username) throws RemoteException, OperationApplicationException {
		if (AccountHelper.ensureAccount(context, username)) {
			LOG.debug("SENSE account created");
		} else {
			LOG.error("error while creating SENSE account, check account manager logs");
			return false;
		}

		// Holds the operations of the current batch only; it is cleared after each flush.
		final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (SyncContact contact : contacts) {
			String lastName = contact.getLastName();
			String middleName = contact.getMiddleName();
			String firstName = contact.getFirstName();
			boolean containerContact = false;
			// Create our RawContact
			final int rawContactId = operations.size();
			// rawContactId is the index this raw-contact insert takes within operations. Every
			// data row of the contact uses it as a back reference, so the provider fills in the id
			// it generates. After a flush clears the list, the next contact's raw insert gets
			// index 0 again.
			operations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE, AccountHelper.getAccountType(context))
					.withValue(RawContacts.ACCOUNT_NAME, username)
					.build());
			// One StructuredName row collects first, middle and family name. Each branch sets
			// MIMETYPE again with the same value, and the fallback below guarantees that at least
			// one branch sets it.
			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(StructuredName.RAW_CONTACT_ID, rawContactId);
			// Only a first or last name marks the name as filled. A middle name alone does not.
			if (informations.contains("firstName") && !StringUtils.isBlank(firstName)) {
				builder.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.GIVEN_NAME, firstName);
				containerContact = true;
			}
			if (informations.contains("middleName") && !StringUtils.isBlank(middleName)) {
				builder.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.MIDDLE_NAME, middleName);
			}
			if (informations.contains("lastName") && !StringUtils.isBlank(lastName)) {
				builder.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.FAMILY_NAME, lastName);
				containerContact = true;
			}
			//use the professional label as family name when neither first nor last name is set
			if (!containerContact) {
				// Example: a contact with only middle name "Lee" gets a row with MIDDLE_NAME "Lee"
				// and FAMILY_NAME set to the contact_professional string. The same happens when
				// every name is blank or left out of informations.
				builder.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.FAMILY_NAME, context.getString(ContactResources.Strings.contact_professional));
			}
			// The name row is always added, even when the other fields are all skipped, so no raw
			// contact is left without a name.
			operations.add(builder.build());

			//
			// Company
			//
			if (informations.contains("company")) {
				String company = contact.getCompany();
				if (!StringUtils.isBlank(company)) {
					// The company goes into an Organization row. loadContacts reads it back from
					// Organization.COMPANY.
					operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(StructuredName.RAW_CONTACT_ID, rawContactId)
							.withValue(ContactsContract.Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
							.withValue(Organization.COMPANY, company)
							.build());
				}
			}

			//
			// Mobile
			//
			if (informations.contains("mobilePhone")) {
				String mobilePhone = contact.getMobilePhone();
				if (!StringUtils.isBlank(mobilePhone)) {
					// The mobile number is stored with TYPE_WORK_MOBILE. loadContacts maps both
					// TYPE_MOBILE and TYPE_WORK_MOBILE back into the mobile field.
					operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactId)
							.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, mobilePhone)
							.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.TYPE, Phone.TYPE_WORK_MOBILE)
							.build());
				}
			}

			//
			// Work phone
			//
			if (informations.contains("workPhone")) {
				String workPhone = contact.getWorkPhone();
				if (!StringUtils.isBlank(workPhone)) {
					operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactId)
							.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, workPhone)
							.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.TYPE, Phone.TYPE_WORK)
							.build());
				}
			}

			//
			// Home phone
			//
			if (informations.contains("homePhone")) {
				String homePhone = contact.getHomePhone();
				if (!StringUtils.isBlank(homePhone)) {
					operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactId)
							.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, homePhone)
							.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.TYPE, Phone.TYPE_HOME)
							.build());
				}
			}

			//
			// Work fax
			//
			if (informations.contains("workFax")) {
				String workFax = contact.getWorkFax();
				if (!StringUtils.isBlank(workFax)) {
					// Stored as TYPE_FAX_WORK. On load, home, work and other fax types all end up
					// in workFax.
					operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactId)
							.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, workFax)
							.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.TYPE, Phone.TYPE_FAX_WORK)
							.build());
				}
			}

			//
			// Email
			//
			if (informations.contains("email")) {
				String email = contact.getEmail();
				if (!StringUtils.isBlank(email)) {
					// The three email slots are written with the home, work and other types.
					// loadContacts refills the slots in row order, not by type, so their order may
					// change on a round trip.
					operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactId)
							.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, email)
							.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
							.withValue(Phone.TYPE, Email.TYPE_HOME)
							.build());
				}
			}

			//
			// Email2
			//
			if (informations.contains("email2")) {
				String email2 = contact.getEmail2();
				if (!StringUtils.isBlank(email2)) {
					operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactId)
							.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, email2)
							.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
							.withValue(Phone.TYPE, Email.TYPE_WORK)
							.build());
				}
			}

			//
			// Email3
			//
			if (informations.contains("email3")) {
				String email3 = contact.getEmail3();
				if (!StringUtils.isNullOrEmpty(email3)) {
					operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactId)
							.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, email3)
							.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
							.withValue(Phone.TYPE, Email.TYPE_OTHER)
							.build());
				}
			}

			//
			// Work address
			//
			if (informations.contains("workAddress")) {
				String workAddress = contact.getWorkAddress();
				if (!StringUtils.isBlank(workAddress)) {
					// Whether the row is written depends on the combined work address value. The
					// row itself takes the separate street, region, postcode, city and country
					// parts, typed TYPE_WORK so loadContacts can tell it from the home address.
					operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Organization.RAW_CONTACT_ID, rawContactId)
							.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.STREET, contact.getWorkAddressStreet())
							.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.REGION, contact.getWorkAddressState())
							.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.POSTCODE, contact.getWorkAddressPostCode())
							.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.CITY, contact.getWorkAddressCity())
							.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.COUNTRY, contact.getWorkAddressCountry())
							.withValue(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK)
							.build());
				}
			}

			//
			// Home
			//
			if (informations.contains("homeAddress")) {
				String homeAddress = contact.getHomeAddress();
				if (!StringUtils.isBlank(homeAddress)) {
					// Same layout as the work address, typed TYPE_HOME and gated by the combined
					// home address.
					operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Organization.RAW_CONTACT_ID, rawContactId)
							.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.STREET, contact.getHomeAddressStreet())
							.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.REGION, contact.getHomeAddressState())
							.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.POSTCODE, contact.getHomeAddressPostCode())
							.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.CITY, contact.getHomeAddressCity())
							.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.COUNTRY, contact.getHomeAddressCountry())
							.withValue(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME)
							.build());
				}
			}

			//
			// Notes
			//
			if (informations.contains("notes")) {
				String notes = contact.getNotes();
				if (!StringUtils.isBlank(notes)) {
					// The notes go into a single Note row. loadContacts keeps the last non-blank
					// note it sees.
					operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Note.RAW_CONTACT_ID, rawContactId)
							.withValue(ContactsContract.Data.MIMETYPE, Note.CONTENT_ITEM_TYPE)
							.withValue(Note.NOTE, notes)
							.withValue(ContactsContract.Data.MIMETYPE, Note.CONTENT_ITEM_TYPE)
							.build());
				}
			}

			// apply the operations in batches
			int MAX_OPERATIONS = 100;
			// The check runs only after a whole contact has been queued. This keeps every back
			// reference inside the batch that holds its raw-contact insert. A batch can therefore
			// go over the limit: with 95 queued operations, a contact adding 12 more is applied as
			// one batch of 107.
			if (operations.size() >= MAX_OPERATIONS) {
				context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
				operations.clear();
			}
		}

		// Applies the rest of the contacts that did not reach the limit. For an empty contacts
		// list nothing is applied and true is still returned.
		if (operations.size() > 0) {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
		}

		return true;
	}


	/**
	 * Builds one SyncContact per aggregated contact in the provider, leaving out contacts that
	 * hold a raw contact of accountName. Each result is marked pending and fully loaded. Runs one
	 * query for the contacts and one Data query per contact.
	 */
	public static List<SyncContact> loadContacts(Context context, String accountName)
	{
		List<SyncContact> contacts = new ArrayList<>();
		// These are aggregate contact ids, matched as strings against the _ID of each contact row
		// below.
		List<String> contactIds = getExistingContactIds(context, accountName);

		// Asks for all columns of every aggregated contact, with no filter or sort order.
		Cursor cur = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		while (cur.moveToNext()) {
			SyncContact origContact = new SyncContact();
			String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
			String[] args = new String[]{ id };

			// Skips contacts this app wrote earlier, so its own entries are not read back as
			// source data.
			if (contactIds.contains(id)) {
				// ignore contacts which belong to our own account
				continue;
			}

			// Fetches every data row of this contact, across all of its raw contacts, for merging
			// into origContact.
			Cursor pCursor = context.getContentResolver().query(Data.CONTENT_URI, null, Data.CONTACT_ID + " = ?", args, null);
			while (pCursor.moveToNext()) {
				String mime = pCursor.getString(pCursor.getColumnIndex(Data.MIMETYPE));

				// Convert the multiple data rows into one contact
				if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
					// Only non-blank name parts overwrite earlier ones, so with several name rows
					// the last non-blank value of each part wins.
					if (StringUtils.isNotBlank(pCursor.getString(pCursor.getColumnIndex(StructuredName.GIVEN_NAME)))) {
						String firstName = pCursor.getString(pCursor.getColumnIndex(StructuredName.GIVEN_NAME));
						origContact.setFirstName(firstName);
					}
					if (StringUtils.isNotBlank(pCursor.getString(pCursor.getColumnIndex(StructuredName.MIDDLE_NAME)))) {
						String middleName = pCursor.getString(pCursor.getColumnIndex(StructuredName.MIDDLE_NAME));
						origContact.setMiddleName(middleName);
					}
					if (StringUtils.isNotBlank(pCursor.getString(pCursor.getColumnIndex(StructuredName.FAMILY_NAME)))) {
						String lastName = pCursor.getString(pCursor.getColumnIndex(StructuredName.FAMILY_NAME));
						origContact.setLastName(lastName);
					}
					// The display name is rebuilt after each name row, so it reflects every part
					// collected so far.
					origContact.setDisplayName(DisplayNameFormatter.formatDisplayName(origContact));
				} else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
					String email = pCursor.getString(pCursor.getColumnIndex(Email.DATA));
					if (StringUtils.isNotBlank(email)) {
						// Fills the first empty of the three email slots. A fourth address or more
						// is dropped.
						if (StringUtils.isNullOrEmpty(origContact.getEmail())) {
							origContact.setEmail(email);
						} else if (StringUtils.isNullOrEmpty(origContact.getEmail2())) {
							origContact.setEmail2(email);
						} else if (StringUtils.isNullOrEmpty(origContact.getEmail3())) {
							origContact.setEmail3(email);
						}
					}
				} else if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
					int type = pCursor.getInt(pCursor.getColumnIndex(Phone.TYPE));
					String phoneNumber = pCursor.getString(pCursor.getColumnIndex(Phone.NUMBER));
					if (StringUtils.isNotBlank(phoneNumber)) {
						// Known types go to a fixed field, and a later number of the same type
						// overwrites the earlier one. For example, two TYPE_HOME rows leave only
						// the second number.
						if (type == Phone.TYPE_WORK) {
							origContact.setWorkPhone(phoneNumber);
						} else if (type == Phone.TYPE_MOBILE) {
							origContact.setMobilePhone(phoneNumber);
						}
						else if (type == Phone.TYPE_WORK_MOBILE) {
							origContact.setMobilePhone(phoneNumber);
						} else if (type == Phone.TYPE_HOME) {
							origContact.setHomePhone(phoneNumber);
						} else if (type == Phone.TYPE_FAX_HOME || type == Phone.TYPE_FAX_WORK || type == Phone.TYPE_OTHER_FAX) {
							origContact.setWorkFax(phoneNumber);
						} else {
							// Unknown Phone number
							LOG.debug("Unknown Number: {} (type = {})", phoneNumber, type);
							// A number of any other type takes the first empty field in the order
							// home, work, mobile, fax, and is dropped if all four are set.
							if (StringUtils.isNullOrEmpty(origContact.getHomePhone())) {
								origContact.setHomePhone(phoneNumber);
							} else if (StringUtils.isNullOrEmpty(origContact.getWorkPhone())) {
								origContact.setWorkPhone(phoneNumber);
							} else if (StringUtils.isNullOrEmpty(origContact.getMobilePhone())) {
								origContact.setMobilePhone(phoneNumber);
							} else if (StringUtils.isNullOrEmpty(origContact.getWorkFax())) {
								origContact.setWorkFax(phoneNumber);
							}
						}
					}

				} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
					// Add address
					int type = pCursor.getInt(pCursor.getColumnIndex(StructuredPostal.TYPE));
					// Null or empty parts are stored as "", so a loaded address never has null
					// parts. A later address of the same type overwrites every part.
					if (type == StructuredPostal.TYPE_HOME) {
						String stringValue = pCursor.getString(pCursor.getColumnIndex(StructuredPostal.STREET));
						origContact.setHomeAddressStreet(StringUtils.isNullOrEmpty(stringValue) ? "" : stringValue);
						stringValue = pCursor.getString(pCursor.getColumnIndex(StructuredPostal.CITY));
						origContact.setHomeAddressCity(StringUtils.isNullOrEmpty(stringValue) ? "" : stringValue);
						stringValue = pCursor.getString(pCursor.getColumnIndex(StructuredPostal.REGION));
						origContact.setHomeAddressState(StringUtils.isNullOrEmpty(stringValue) ? "" : stringValue);
						stringValue = pCursor.getString(pCursor.getColumnIndex(StructuredPostal.POSTCODE));
						origContact.setHomeAddressPostCode(StringUtils.isNullOrEmpty(stringValue) ? "" : stringValue);
						stringValue = pCursor.getString(pCursor.getColumnIndex(StructuredPostal.COUNTRY));
						origContact.setHomeAddressCountry(StringUtils.isNullOrEmpty(stringValue) ? "" : stringValue);
					} else if (type == StructuredPostal.TYPE_WORK) {
						String stringValue = pCursor.getString(pCursor.getColumnIndex(StructuredPostal.STREET));
						origContact.setWorkAddressStreet(StringUtils.isNullOrEmpty(stringValue) ? "" : stringValue);
						stringValue = pCursor.getString(pCursor.getColumnIndex(StructuredPostal.CITY));
						origContact.setWorkAddressCity(StringUtils.isNullOrEmpty(stringValue) ? "" : stringValue);
						stringValue = pCursor.getString(pCursor.getColumnIndex(StructuredPostal.REGION));
						origContact.setWorkAddressState(StringUtils.isNullOrEmpty(stringValue) ? "" : stringValue);
						stringValue = pCursor.getString(pCursor.getColumnIndex(StructuredPostal.POSTCODE));
						origContact.setWorkAddressPostCode(StringUtils.isNullOrEmpty(stringValue) ? "" : stringValue);
						stringValue = pCursor.getString(pCursor.getColumnIndex(StructuredPostal.COUNTRY));
						origContact.setWorkAddressCountry(StringUtils.isNullOrEmpty(stringValue) ? "" : stringValue);
					} else {
						// Addresses that are neither home nor work are only logged and dropped.
						LOG.debug("Undefined address of type {}", type);
					}

				} else if (Note.CONTENT_ITEM_TYPE.equals(mime)) {
					// As with company below, a later non-blank value replaces an earlier one.
					String notes = pCursor.getString(pCursor.getColumnIndex(Note.NOTE));
					if (StringUtils.isNotBlank(notes)) {
						origContact.setNotes(notes);
					}
				} else if (Organization.CONTENT_ITEM_TYPE.equals(mime)) {
					String company = pCursor.getString(pCursor.getColumnIndex(Organization.COMPANY));
					if (StringUtils.isNotBlank(company)) {
						origContact.setCompany(company);
					}
				}
			}
			pCursor.close();

			// Marks the contact as pending and fully loaded after all of its data rows have been
			// merged.
			origContact.setPending(true);
			origContact.setFullyLoaded(true);
			contacts.add(origContact);
		}
		cur.close();
		return contacts;
	}


	/**
	 * Deletes every raw contact of accountName under this app's account type, then lets
	 * AccountHelper remove the account.
	 */
	public static void deleteContacts(Context context, String accountName)
	{

		ContentResolver contentResolver = context.getContentResolver();
		List<String> existingIds = getExistingContactIds(context, accountName);

		// If the account owns no contacts, the method returns here and removeAccountIfSynced is
		// not called.
		if (existingIds.isEmpty()) {
			// There's nothing to delete
			return;
		}

		// The filter matches account name and type, the same pair getExistingContactIds queries,
		// so only this account's raw contacts are deleted.
		String where = RawContacts.ACCOUNT_NAME + " = ? AND " + RawContacts.ACCOUNT_TYPE + " = ? ";
		String[] whereArgs = new String[]{ accountName, AccountHelper.getAccountType(context) };
		contentResolver.delete(RawContacts.CONTENT_URI, where, whereArgs);

		// Runs after the delete, once the account's contacts are gone.
		AccountHelper.removeAccountIfSynced(context, accountName);
	}

	/**
	 * Returns the aggregate CONTACT_ID of each raw contact that belongs to accountName under this
	 * app's account type. An id can appear more than once if several of those raw contacts are
	 * merged into one contact. It is used both to skip own contacts when loading and to decide
	 * whether anything needs deleting.
	 */
	private static List<String> getExistingContactIds(Context context, String accountName)
	{
		List<String> ids = new ArrayList<>();
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(RawContacts.CONTENT_URI,
		                                      null,
		                                      RawContacts.ACCOUNT_NAME + " = ? AND " + RawContacts.ACCOUNT_TYPE + " = ?",
		                                      new String[]{ accountName, AccountHelper.getAccountType(context) },
		                                      null);
		// A null cursor gives an empty list, which loadContacts reads as "exclude nothing" and
		// deleteContacts as "nothing to delete".
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ids.add(cursor.getString(cursor.getColumnIndex(RawContacts.CONTACT_ID)));
				}
			} finally {
				// Closed in finally so the cursor is released even if reading a row throws.
				cursor.close();
			}
		}
		return ids;
	}


}
