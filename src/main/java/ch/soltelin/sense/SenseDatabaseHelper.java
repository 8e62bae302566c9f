/*
 * Base helper for SQLCipher databases that always open with the password of the SenseContext
 * passed as context. The four password-taking getters are final and route to openReadableDatabase
 * or openWritableDatabase, which ignore the caller's password. When opening throws
 * SQLiteException, the database is deleted and the open is tried once more; a second failure
 * reaches the caller. For the database named "storageDB" the whole files directory is deleted as
 * well, so those files do not outlive their index.
 */
package ch.soltelin.sense;

import android.content.Context;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens SQLCipher databases with the password taken from the SenseContext context; passwords passed
 * by callers are ignored.
 */
public abstract class SenseDatabaseHelper extends SQLiteOpenHelper {

	private final Logger log = LoggerFactory.getLogger(SenseDatabaseHelper.class);

	private final SenseContext senseContext;
	private final String databaseName;

	public SenseDatabaseHelper(final Context context, final String databaseName, final SQLiteDatabase.CursorFactory factory, final int version, final SQLiteDatabaseHook hook) {
		super(context, databaseName, factory, version, hook);
		// The context must be a SenseContext; any other Context fails here with a
		// ClassCastException.
		senseContext = (SenseContext) context;
		this.databaseName = databaseName;
	}

	public SenseDatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
		this(context, name, factory, version, null);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	/**
	 * Final, so subclasses cannot bring back password-based opening; the char[] argument is never
	 * used.
	 */
	@Override
	@Deprecated
	public final synchronized SQLiteDatabase getReadableDatabase(char[] db) {
		log.trace("Custom password ignored");
		return openReadableDatabase();
	}

	@Override
	@Deprecated
	public final synchronized SQLiteDatabase getWritableDatabase(char[] db) {
		log.trace("Custom password ignored");
		return openWritableDatabase();
	}

	@Override
	@Deprecated
	public final synchronized SQLiteDatabase getReadableDatabase(final String password) {
		log.trace("Custom password ignored");
		return openReadableDatabase();
	}

	@Override
	@Deprecated
	public final synchronized SQLiteDatabase getWritableDatabase(final String password) {
		log.trace("Custom password ignored");
		return openWritableDatabase();
	}

	/**
	 * Recovery discards all data in the database: recreateDatabase deletes it and the retry lets
	 * SQLiteOpenHelper build it afresh through onCreate.
	 */
	public SQLiteDatabase openWritableDatabase() {
		try {
			return super.getWritableDatabase(senseContext.getPassword());
		} catch (SQLiteException e) {
			log.error("Error while opening writable database ", e);
			recreateDatabase();
			return super.getWritableDatabase(senseContext.getPassword());
		}
	}

	public SQLiteDatabase openReadableDatabase() {
		try {
			return super.getReadableDatabase(senseContext.getPassword());
		} catch (SQLiteException e) {
			log.error("Error while opening readable database", e);
			recreateDatabase();
			return super.getReadableDatabase(senseContext.getPassword());
		}
	}

	private void recreateDatabase() {
		log.error("Error while opening database {}. Will be recreated...", databaseName);
		senseContext.deleteDatabase(databaseName);
		// Only this name triggers file deletion; other databases lose just their own contents.
		if ("storageDB".equals(databaseName)) {
			log.debug("Storage index is corrupted. Deleting files...");
			FileUtils.deleteRecursively(new File(senseContext.getFilesPath()));
		}
	}
}
