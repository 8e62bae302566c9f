package ch.soltelin.sense;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A helper for the SQLiteDatabase which holds the
 * filesystem table of the secure storage.
 */
public class StorageDatabaseHelper extends SenseDatabaseHelper {
	private Logger logger = LoggerFactory.getLogger(StorageDatabaseHelper.class);
	
    public StorageDatabaseHelper(SenseContext context) {
        // canOpenWithKey looks for the same "storageDB" name, so the two must change together.
        super(context, "storageDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // parent_id holds the id of the containing directory and is NULL at the root. filename is
        // NULL for directories. key and iv hold Base64 text.
        String query = "CREATE TABLE filesystem ";
        query += "(id integer PRIMARY KEY AUTOINCREMENT NOT NULL,";
        query += "name TEXT NOT NULL, ";
        query += "parent_id integer, ";
        query += "filename TEXT, ";
        query += "key TEXT, iv TEXT)";
        db.execSQL(query);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	logger.debug("Upgrade database from version {} to version {}", oldVersion, newVersion);
    	// Rows stored under any version other than 1 are lost, not migrated.
    	if (oldVersion != 1) {
	    	/* Any old version other than 1 is dropped and recreated. */
    		db.execSQL("DROP TABLE IF EXISTS filesystem");
    		onCreate(db);
    	}
    	
    }
    
    @Override
    public void onOpen(SQLiteDatabase db){
    	db.execSQL("PRAGMA foreign_keys = ON");
    	super.onOpen(db);
    }
    
    /** Look for existence of storage database in the application context.
     * If it exists, check if the keys can be used to decrypt the database.
     * 
     * @param context The current context which the storage database is attached to.
     * @param key The keys required to decrypt the database.
     * @return true if the storage database does not exist or the database works when
     * decrypted with the provided key.
     */
    public static boolean canOpenWithKey(SenseContext context, byte[] key) {
    	boolean hasExistingDatabase = ArrayUtils.contains(context.getDir("databases", Context.MODE_PRIVATE).list(),
    			"storageDB");
    	if (hasExistingDatabase) {
    		try{
    			// Opening with the key is the test itself. A wrong key shows up as
    			// SQLiteException.
    			SQLiteDatabase db = SQLiteDatabase.openDatabase(
    					context.getDatabasePath("storageDB").getPath(), StorageDatabaseHelper.toPassphrase(key), null, SQLiteDatabase.OPEN_READWRITE);
    			db.close();
    		}catch(SQLiteException ex){
    			/* If an exception was thrown when opening the database, the keys cannot be used. */
    			return false;
    		}
    		return true;
    	}
    	// A database that does not exist yet counts as openable, so any key is accepted.
    	return true;
    }
    
    /** Convert a raw key stream to a passphrase for SQLcipher */
    public static char[] toPassphrase(byte[] key) {
        // Each key byte becomes two hex digits inside x'...', the form SQLCipher reads as a raw
        // key instead of a passphrase to derive from. A 32-byte key gives 64 hex digits.
        return new StringBuilder().append("x'").append(HexEncoder.toHexString(key)).append("'").toString()
                .toCharArray();
    }
}
