/*
 * Creates the SQLCipher database "TaskDatabase" with one tasks table. The table holds a local
 * autoincrement key, the task's id and version, its text fields, and its dates stored as integers.
 * It also holds categories joined by CATEGORY_SEPARATOR and a fully_loaded flag that defaults to
 * 0. When upgraded from an old version that differs from VERSION, the table is dropped and
 * rebuilt, so stored rows are discarded rather than migrated.
 */
package ch.soltelin.sense;

import java.text.MessageFormat;

import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TaskDatabaseHelper extends SenseDatabaseHelper {

	static final String TABLE_NAME = "tasks";
	private Logger logger = LoggerFactory.getLogger(TaskDatabaseHelper.class);
	private static final int VERSION = 2;
	/**
	 * TaskStore joins categories with this marker and splits them on it when reading, so a
	 * category name that contains the marker comes back as several categories.
	 */
	static final String CATEGORY_SEPARATOR = "#CATEGORY#";

	TaskDatabaseHelper(final SenseContext context) {
		super(context, "TaskDatabase", null, VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase database) {
		logger.debug("Creating database {}", TABLE_NAME);
		database.execSQL(MessageFormat.format("CREATE TABLE {0} ({1} INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,{2} TEXT NOT NULL,{3} TEXT NOT NULL,{4} TEXT,{5} TEXT,{6} INTEGER,{7} INTEGER,{8} INTEGER,{9} INTEGER,{10} TEXT,{11} INTEGER DEFAULT 0)",
				TABLE_NAME, "_id", "task_id", "version", "subject", "content", "completed", "creation_date",
				"last_modification_date", "due_date", "categories", "fully_loaded"));
	}

	@Override
	public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
		logger.debug("Upgrade database from version {} to version {}", oldVersion, newVersion);
		// There is no step-by-step migration: any mismatch takes the drop-and-recreate path.
		if (oldVersion != VERSION) {
			logger.error("Invalid database version ({}). Drop tables", oldVersion);
			dropAndRecreate(database);
			return;
		}
		logger.debug("Database is up to date");
	}

	private void dropAndRecreate(final SQLiteDatabase database) {
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		// Reuses onCreate, so the rebuilt table always matches the current schema.
		onCreate(database);
	}
}
