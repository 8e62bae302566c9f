/*
 * Keeps an encrypted table that maps phone numbers to first name, last name and company, with each
 * row tagged by a workspace ID so that one workspace's rows can be replaced or deleted without
 * touching the others. The key is read from StorageKeyManager once, at construction. Each public
 * call opens its own database through a new AddressBookOpenHelper, does its work inside one
 * transaction, and closes the database in a finally block. The writers delete a workspace's rows
 * in the same transaction as their inserts, while the reader returns rows of every workspace. When
 * opening throws SQLException, the file is deleted and opening is tried once more, so stored
 * entries can vanish.
 */
package ch.soltelin.sense;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.bouncycastle.util.encoders.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Encrypted SQLCipher storage for the caller identification address book.
 */
public class AddressBookDataStore {

    private static final Logger log = LoggerFactory.getLogger(AddressBookDataStore.class);
    private final Context context;
    /**
     * Built once from the stored key bytes and passed unchanged to every open call, so all calls
     * on this instance use the same key.
     */
    private final char[] encryptionKey;

    public AddressBookDataStore(Context context) {
        this.context = context;
        this.encryptionKey = buildKey(StorageKeyManager.getStorageKey(context));
    }

    /**
     * Hex-encodes the key bytes and wraps them as x'…' so that SQLCipher takes the text as a raw
     * key literal rather than a passphrase to derive a key from; for example, bytes 0x0a 0xff
     * become x'0aff'.
     */
    private char[] buildKey(byte[] storageKey) {
        return ("x'" + Hex.toHexString(storageKey) + "'").toCharArray();
    }

    /**
     * Add / replace address book db with arguments entries.
     *
     * @param workspaceId Account ID
     * @param entries list of existing contact entries
     */
    public void replaceEntries(String workspaceId, List<PhoneEntry> entries) {
        // Can wipe the whole file before returning; see openWritableDatabase.
        SQLiteDatabase database = openWritableDatabase();

        database.beginTransaction();

        try {

            // The delete runs in the same transaction as the inserts, so an exception thrown
            // before setTransactionSuccessful also rolls back the delete and leaves the previous
            // rows in place. An empty list simply removes the workspace's rows.
            deleteEntries(database, workspaceId);

            for(PhoneEntry entry: entries) {
                // The id is not put into the values, so the AUTOINCREMENT column gives each row a
                // new id and any id on the PhoneEntry is ignored. The workspace ID goes into the
                // username column.
                ContentValues values = new ContentValues();
                values.put(AddressBookOpenHelper.COLUMN_USERNAME, workspaceId);
                values.put(AddressBookOpenHelper.COLUMN_NUMBER, entry.getNumber());
                values.put(AddressBookOpenHelper.COLUMN_FIRSTNAME, entry.getFirstName());
                values.put(AddressBookOpenHelper.COLUMN_LASTNAME, entry.getLastName());
                values.put(AddressBookOpenHelper.COLUMN_COMPANY, entry.getCompany());

                database.insert(AddressBookOpenHelper.DATABASE_TABLE, null, values);

            }
            // endTransaction in the finally block commits only if this line was reached and
            // otherwise rolls everything back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // No handle is kept between calls: every public method opens and closes its own
            // database.
            database.close();
        }
    }

    /**
     * Delete all address book entries of the given account.
     *
     * @param workspaceId Account ID
     */
    public void clearEntries(String workspaceId) {
        SQLiteDatabase database = openWritableDatabase();

        database.beginTransaction();

        try {
            deleteEntries(database, workspaceId);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Shared by replaceEntries and clearEntries, and expects the caller to already hold a
     * transaction on database. A count of zero is logged, not treated as an error.
     */
    private void deleteEntries(SQLiteDatabase database, String workspaceId) {
        int deleted = database.delete(AddressBookOpenHelper.DATABASE_TABLE,
                AddressBookOpenHelper.COLUMN_USERNAME + "=?", new String[]{workspaceId});

        if(deleted == 0) {
            log.debug("No entry found for username {}", workspaceId);
        } else {
            log.debug("{} entries deleted for username {}", deleted, workspaceId);
        }
    }

    /**
     * Retrieve all entries stored into address book.
     *
     * @return all existing entries at the moment.
     */
    public List<PhoneEntry> getEntries() {
        // Reads rows of every workspace, with no filter on username, and the username column is
        // not mapped into PhoneEntry.
        SQLiteDatabase database = openReadableDatabase();
        Cursor cursor = null;

        database.beginTransaction();
        try {
            cursor = database.query(AddressBookOpenHelper.DATABASE_TABLE, null, null, null, null, null, null);
            // An empty table yields Collections.emptyList(), which is immutable, so callers cannot
            // add to the result in that case.
            if (cursor.getCount() == 0){
                database.setTransactionSuccessful();
                return Collections.emptyList();
            }
            List<PhoneEntry> entries = new ArrayList<PhoneEntry>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Column indexes are looked up by name for each row, and getColumnIndexOrThrow
                // throws IllegalArgumentException if a column is missing. The arguments follow the
                // all-args constructor order: id, number, firstName, lastName, company.
                PhoneEntry entry = new PhoneEntry(
                        cursor.getInt(cursor.getColumnIndexOrThrow(AddressBookOpenHelper.COLUMN_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(AddressBookOpenHelper.COLUMN_NUMBER)),
                        cursor.getString(cursor.getColumnIndexOrThrow(AddressBookOpenHelper.COLUMN_FIRSTNAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(AddressBookOpenHelper.COLUMN_LASTNAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(AddressBookOpenHelper.COLUMN_COMPANY))
                );
                entries.add(entry);
                cursor.moveToNext();
            }

            database.setTransactionSuccessful();

            return entries;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Any SQLException while opening, such as a key that does not match the file, deletes the
     * whole database file and retries once with the same key on a new empty file; a second failure
     * reaches the caller.
     */
    private SQLiteDatabase openReadableDatabase() {
        try {
            return new AddressBookOpenHelper(context).getReadableDatabase(encryptionKey);
        } catch(SQLException e) {
            log.error("Invalid encryption password for database. Deleting corrupted database", e);
            context.deleteDatabase(AddressBookOpenHelper.DATABASE_NAME);
            return new AddressBookOpenHelper(context).getReadableDatabase(encryptionKey);
        }
    }

    /**
     * Same delete-and-retry-once behaviour as openReadableDatabase, so a failed open here also
     * discards every stored entry.
     */
    private SQLiteDatabase openWritableDatabase() {
        try {
            return new AddressBookOpenHelper(context).getWritableDatabase(encryptionKey);
        } catch(SQLException e) {
            log.error("Invalid encryption password for database. Deleting corrupted database", e);
            context.deleteDatabase(AddressBookOpenHelper.DATABASE_NAME);
            return new AddressBookOpenHelper(context).getWritableDatabase(encryptionKey);
        }
    }

    /**
     * Lombok generates the accessors, equals, hashCode, toString and both constructors.
     * ContactManager uses the no-args constructor plus setters, and getEntries uses the all-args
     * one.
     */
    @lombok.Data
    @lombok.AllArgsConstructor
    @lombok.NoArgsConstructor
    public static class PhoneEntry {
        private int id;
        private String number;
        private String firstName;
        private String lastName;
        private String company;
    }

    /**
     * Holds the schema names; a new instance is created for every open.
     */
    class AddressBookOpenHelper extends SQLiteOpenHelper {

        public static final String DATABASE_NAME = "pim-contacts-address-book.db";
        /**
         * Raising this number makes onUpgrade drop every stored entry.
         */
        static final int DATABASE_VERSION = 1;
        static final String DATABASE_TABLE = "address_book";

        static final String COLUMN_ID = "id";
        static final String COLUMN_USERNAME = "username";
        static final String COLUMN_NUMBER = "number";
        static final String COLUMN_FIRSTNAME = "firstname";
        static final String COLUMN_LASTNAME = "lastname";
        static final String COLUMN_COMPANY = "company";

        AddressBookOpenHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // username and number are NOT NULL, so a row with a null number cannot be stored,
            // while the name and company columns accept null.
            db.execSQL("CREATE TABLE " + DATABASE_TABLE + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + COLUMN_USERNAME + " TEXT NOT NULL,"
                    + COLUMN_NUMBER + " TEXT NOT NULL,"
                    + COLUMN_FIRSTNAME + " TEXT,"
                    + COLUMN_LASTNAME + " TEXT,"
                    + COLUMN_COMPANY + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change discards the table and its rows rather than migrating them.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }
    }
}
