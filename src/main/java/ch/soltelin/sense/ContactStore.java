/*
 * Reads and writes SyncContact records in the encrypted contact table set up by
 * ContactDatabaseHelper. A writable handle is opened in the constructor and reopened on demand by
 * getDatabase whenever it has been closed; every method goes through getDatabase. save upserts by
 * contactId. The read methods findById, search and getAll map full rows back to contacts through
 * readContact, which depends on the exact column order of the table.
 */
package ch.soltelin.sense;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContactStore
{
	private Logger logger = LoggerFactory.getLogger(ContactStore.class);
	private SQLiteDatabase database;
	private SenseContext databaseContext;

	public ContactStore(final SenseContext databaseContext)
	{
		this.database = new ContactDatabaseHelper(databaseContext).openWritableDatabase();
		this.databaseContext = databaseContext;
	}

	/**
	 * Reopens the database when the handle is null or closed, so any call made after close opens
	 * it again.
	 */
	private SQLiteDatabase getDatabase()
    {
		if (database == null || !database.isOpen()) {
			logger.debug("Creating new instance of database");
			this.database = new ContactDatabaseHelper(databaseContext).openWritableDatabase();
		}
		return database;
	}

	public void close()
	{
		// Goes through getDatabase, so closing an already closed store first opens a new handle
		// and then closes it.
		getDatabase().close();
	}

	/**
	 * Upsert keyed by contactId: a lookup decides between insert and update, so a contact already
	 * stored under the same id is overwritten in all columns, including its version.
	 */
	public void save(SyncContact contact)
	{
		ContentValues values = new ContentValues();
		values.put("contactId", contact.getIdVersion().getId());
		values.put("contactVersion", contact.getIdVersion().getVersion());
		values.put("clientTemporaryId", contact.getClientTemporaryId());
		values.put("displayName", contact.getDisplayName());
		values.put("firstName", contact.getFirstName());
		values.put("middleName", contact.getMiddleName());
		values.put("lastName", contact.getLastName());
		values.put("company", contact.getCompany());
		values.put("mobilePhone", contact.getMobilePhone());
		values.put("workPhone", contact.getWorkPhone());
		values.put("workFax", contact.getWorkFax());
		values.put("homePhone", contact.getHomePhone());
		values.put("workAddress", contact.getWorkAddress());
		values.put("workAddressCity", contact.getWorkAddressCity());
		values.put("workAddressStreet", contact.getWorkAddressStreet());
		values.put("workAddressState", contact.getWorkAddressState());
		values.put("workAddressCountry", contact.getWorkAddressCountry());
		values.put("workAddressPostCode", contact.getWorkAddressPostCode());
		values.put("homeAddress", contact.getHomeAddress());
		values.put("homeAddressCity", contact.getHomeAddressCity());
		values.put("homeAddressStreet", contact.getHomeAddressStreet());
		values.put("homeAddressState", contact.getHomeAddressState());
		values.put("homeAddressCountry", contact.getHomeAddressCountry());
		values.put("homeAddressPostCode", contact.getHomeAddressPostCode());
		values.put("email", contact.getEmail());
		values.put("email2", contact.getEmail2());
		values.put("email3", contact.getEmail3());
		values.put("category", contact.getCategory());
		values.put("notes", contact.getNotes());
		values.put("birthDate", Long.valueOf(contact.getBirthDate()));
		// Booleans are stored as SQLite integers; readContact turns any value above 0 back into
		// true.
		values.put("fullyLoaded", Boolean.valueOf(contact.isFullyLoaded()));

		// findById reads a full row just to test existence. The table does not declare contactId
		// unique, so the update below changes every row with that id.
		SyncContact existingContact = findById(contact.getIdVersion().getId());
		if (existingContact == null) {
			// Insert
			getDatabase().insert("contact", null, values);
		}
		else {
			// Update
			getDatabase().update("contact", values, "contactId=?", new String[]{String.valueOf(existingContact.getIdVersion().getId())});
		}
	}

	public void deleteByIds(List<String> ids)
    {
		// An empty list returns early, so no delete statement is issued.
		if (ids.isEmpty()) {
			return;
		}

		// Ids are bound as parameters; for three ids the clause becomes " contactId IN (?,?,?)".
		getDatabase().delete("contact", " contactId IN " + placeholders(ids.size()), ids.toArray(new String[ids.size()]));
	}

	/**
	 * Builds a parenthesised list of count question marks separated by commas; count 1 gives "(?)"
	 * and count 0 gives "()".
	 */
	private String placeholders(int count)
    {
		StringBuilder sb = new StringBuilder("(");
		for (int i=0; i<count; ++i) {
			sb.append("?");
			if (i < count - 1) {
				sb.append(",");
			}
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Gets the contact identified by its contact id.
	 *
	 * @param id The contact id whose contact to find.
	 * @return The contact, or null if not found.
	 */
	public SyncContact findById(String id)
	{
		// Passing null as the column list selects all columns in table order, which readContact's
		// fixed indexes rely on. If several rows share the id, only the first is returned.
		Cursor cursor = getDatabase().query("contact", null, "contactId=?", new String[] { id }, null, null, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		cursor.moveToFirst();
		SyncContact contact = readContact(cursor);
		cursor.close();
		return contact;
	}

	public List<SyncContact> search(String searchTerm, int maxItems)
	{
		List<SyncContact> result = new ArrayList<SyncContact>();
		// The term is wrapped in % so it matches anywhere in a column; for example, "ann" matches
		// "Joanna". Any % or _ inside the term also acts as a LIKE wildcard.
		searchTerm = "%" + searchTerm + "%";

		// maxItems is inserted into the SQL text rather than bound, and the same pattern is bound
		// once for each of the eight LIKE tests.
		String query = "SELECT * FROM contact" +
				" WHERE displayName LIKE ? OR firstName LIKE ? OR middleName LIKE ? OR lastName LIKE ? OR company LIKE ? OR email LIKE ? or email2 LIKE ?" +
				" OR email3 LIKE ?" +
				" ORDER BY displayName" +
				" LIMIT " + maxItems;

		Cursor cursor = getDatabase().rawQuery(query, new String[]{ searchTerm, searchTerm, searchTerm, searchTerm, searchTerm, searchTerm,
				searchTerm, searchTerm});
		// On an empty result, moveToFirst leaves the cursor after the last row, so the loop does
		// not run.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			result.add(readContact(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<SyncContact> getAll()
    {
		List<SyncContact> result = new ArrayList<SyncContact>();
		Cursor cursor = getDatabase().query("contact", null, null, null, null, null, "displayName");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			result.add(readContact(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public List<String> getAllIds()
    {
		List<String> ids = new ArrayList<String>();
		// Only the contactId column is selected, so index 0 is that id.
		Cursor cursor = getDatabase().query("contact", new String[]{ "contactId" }, null, null, null, null, null);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ids.add(cursor.getString(0));
				cursor.moveToNext();
			}
		}
		finally {
			cursor.close();
		}
		return ids;
	}

	/**
	 * Column 0 is the autoincrement row id and is skipped. The other indexes follow the column
	 * order in ContactDatabaseHelper.onCreate, so adding or reordering columns there requires
	 * changing these indexes.
	 */
	private SyncContact readContact(Cursor cursor)
    {
		SyncContact contact = new SyncContact();
		ContactIdVersion contactIdVersion = new ContactIdVersion();
		contactIdVersion.setId(cursor.getString(1));
		contactIdVersion.setVersion(cursor.getString(2));
		contact.setIdVersion(contactIdVersion);
		contact.setClientTemporaryId(cursor.getString(3));
		contact.setDisplayName(cursor.getString(4));
		contact.setFirstName(cursor.getString(5));
		contact.setMiddleName(cursor.getString(6));
		contact.setLastName(cursor.getString(7));
		contact.setCompany(cursor.getString(8));
		contact.setMobilePhone(cursor.getString(9));
		contact.setWorkPhone(cursor.getString(10));
		contact.setWorkFax(cursor.getString(11));
		contact.setHomePhone(cursor.getString(12));
		// Columns 13 (workAddress) and 19 (homeAddress) are not read back
		contact.setWorkAddressCity(cursor.getString(14));
		contact.setWorkAddressStreet(cursor.getString(15));
		contact.setWorkAddressState(cursor.getString(16));
		contact.setWorkAddressCountry(cursor.getString(17));
		contact.setWorkAddressPostCode(cursor.getString(18));
		contact.setHomeAddressCity(cursor.getString(20));
		contact.setHomeAddressStreet(cursor.getString(21));
		contact.setHomeAddressState(cursor.getString(22));
		contact.setHomeAddressCountry(cursor.getString(23));
		contact.setHomeAddressPostCode(cursor.getString(24));
		contact.setEmail(cursor.getString(25));
		contact.setEmail2(cursor.getString(26));
		contact.setEmail3(cursor.getString(27));
		contact.setCategory(cursor.getString(28));
		contact.setNotes(cursor.getString(29));
		contact.setBirthDate(cursor.getLong(30));
		contact.setFullyLoaded(cursor.getInt(31) > 0);
		return contact;
	}
}
