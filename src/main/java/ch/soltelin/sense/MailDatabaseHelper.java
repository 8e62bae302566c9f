/*
 * Creates and migrates the SQLCipher database holding mails, their recipients and attachments,
 * mail folders and frequent contacts. onCreate builds the current version 7 schema. onUpgrade
 * walks an old version forward through one private migration per step, and each migration runs in
 * its own transaction. A migration step that throws SQLiteException, and any unsupported version,
 * falls back to dropAllTables, which wipes everything and calls onCreate again. onOpen switches on
 * foreign key enforcement so the ON DELETE CASCADE links from recipients, attachments and attached
 * mails take effect.
 */
package ch.soltelin.sense;

import java.text.MessageFormat;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MailDatabaseHelper extends SenseDatabaseHelper {
	private Logger log = LoggerFactory.getLogger(MailDatabaseHelper.class);

	public MailDatabaseHelper(SenseContext context) {
		// Version 7 must match the highest case in onUpgrade and the schema built by onCreate;
		// raising it needs a new fall-through case there.
		super(context, "MailDatabase", null, 7);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// MessageFormat fills each {n} from the argument list by position, so names and
		// placeholders must stay aligned; here 24 arguments fill {0} to {23}. The templates must
		// contain no single quotes, which MessageFormat treats as quoting. The unique mail_id
		// constraint with ON CONFLICT REPLACE makes inserting an existing mail_id replace the
		// stored row instead of failing.
		db.execSQL(MessageFormat.format("CREATE TABLE {0} (" +
						"{1} INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
						"{2} TEXT NOT NULL," +
						"{3} TEXT NOT NULL," +
						"{4} INTEGER," +
						"{5} TEXT," +
						"{6} TEXT," +
						"{7} TEXT," +
						"{8} INTEGER," +
						"{9} INTEGER," +
						"{10} INTEGER," +
						"{11} INTEGER," +
						"{12} INTEGER," +
						"{13} TEXT," +
						"{14} TEXT," +
						"{15} INTEGER," +
						"{16} INTEGER," +
						"FOREIGN KEY ({17}) REFERENCES {18}({19}) ON DELETE CASCADE," +
						"FOREIGN KEY ({20}) REFERENCES {21}({22}) ON DELETE CASCADE," +
						"CONSTRAINT unique_mail_id UNIQUE ({23}) ON CONFLICT REPLACE" +
						")",
				"mails",
				"_id",
				"mail_id",
				"mail_version",
				"mail_date",
				"mail_subject",
				"mail_content",
				"mail_html_content",
				"is_new",
				"is_meeting_request",
				"is_deleted",
				"has_attachment",
				"has_associated_calendar_item",
				"original_email_id",
				"url",
				"folder_id",
				"attached_to_id",
				"folder_id", "folders", "_id",
				"attached_to_id", "mails", "_id",
				"mail_id"));

		// A recipient belongs to one mail through mail_id, which holds the mails _id rather than
		// the text mail_id column, and is deleted with that mail by the cascade.
		db.execSQL(MessageFormat.format("CREATE TABLE {0} (" +
						"{1} INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
						"{2} TEXT NOT NULL," +
						"{3} TEXT NOT NULL," +
						"{4} TEXT," +
						"{5} TEXT," +
						"{6} INTEGER," +
						"{7} INTEGER NOT NULL," +
						"FOREIGN KEY ({8}) REFERENCES {9}({10}) ON DELETE CASCADE)",
				"recipients",
				"_id",
				"recipient_id",
				"recipient_version",
				"name",
				"mail",
				"type",
				"mail_id",
				"mail_id", "mails", "_id"));

		// Folders have no foreign keys, and parent_id is plain text. mails references this table
		// although it is created earlier, which SQLite allows because references are only resolved
		// when rows change.
		db.execSQL(MessageFormat.format("CREATE TABLE {0} (" +
						"{1} INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
						"{2} TEXT NOT NULL," +
						"{3} TEXT NOT NULL," +
						"{4} TEXT," +
						"{5} TEXT," +
						"{6} INTEGER," +
						"{7} INTEGER," +
						"{8} INTEGER)",
				"folders",
				"_id",
				"folder_id",
				"folder_version",
				"name",
				"parent_id",
				"type",
				"items_count",
				"unread_items"));

		// Attachments cascade away with their mail, like recipients; mail_id is NOT NULL, so each
		// attachment must belong to a mail.
		db.execSQL(MessageFormat.format("CREATE TABLE {0} (" +
						"{1} INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
						"{2} TEXT NOT NULL," +
						"{3} TEXT NOT NULL," +
						"{4} TEXT," +
						"{5} INTEGER," +
						"{6} INTEGER," +
						"{7} INTEGER," +
						"{8} TEXT," +
						"{9} INTEGER NOT NULL," +
						"FOREIGN KEY ({10}) REFERENCES {11}({12}) ON DELETE CASCADE)",
				"attachments",
				"_id",
				"attachment_id",
				"attachment_version",
				"name",
				"is_allowed",
				"file_size",
				"data_embedded",
				"storage_path",
				"mail_id",
				"mail_id", "mails", "_id"));

		// Holds only e-mail strings, and no uniqueness is enforced, so duplicates are possible.
		db.execSQL(MessageFormat.format("CREATE TABLE {0} (" +
						"{1} INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
						"{2} TEXT NOT NULL)",
				"frequentContacts",
				"_id",
				"email"));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The labelled do-while(false) gives the switch one exit: break back leaves the whole
		// block, while cases without break fall through. Example: oldVersion 4 runs migrateMails,
		// rebuildMailsTable and addMailIdUniqueConstraint, then case 7 logs and exits.
		back:
        do {
            log.debug("Upgrade database from version {} to version {}", oldVersion, newVersion);
            // Each step falls through to the next one until the current version is reached
            switch (oldVersion) {
                case 1:
                    log.debug("Migration from version {} is not supported anymore, dropping tables", 2);
                    // Version 1 has no migration path, so all data is discarded and the current
                    // schema is recreated.
                    dropAllTables(db);
                    break back;
                case 2:
                    log.debug("Upgrading to version {}", 3);
                    // Same frequentContacts definition as in onCreate; keep the two in step.
                    db.execSQL(MessageFormat.format("CREATE TABLE {0} (" +
									"{1} INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
									"{2} TEXT NOT NULL)",
									"frequentContacts",
									"_id",
									"email"));
                case 3:
                    log.debug("Upgrading to version {}", 4);
                    migrateFolders(db);
                case 4:
                    log.debug("Upgrading to version {}", 5);
                    migrateMails(db);
                case 5:
                    log.debug("Upgrading to version {}", 6);
                    rebuildMailsTable(db);
                case 6:
                    log.debug("Upgrading to version {}", 7);
                    addMailIdUniqueConstraint(db);
                // Reached by oldVersion 7 directly and by falling through from cases 2 to 6.
                case 7:
                    log.debug("Database is up to date");
                    break back;
                // Any oldVersion outside 1 to 7, such as 0 or 8, resets the database to an empty
                // current schema.
                default:
                    log.error("Invalid database version ({}). Drop tables", oldVersion);
                    dropAllTables(db);
                    break back;
            }
        } while (false);
	}

	/**
	 * Recreate the folders table through a temporary copy
	 *
	 * @param db - database
	 */
	private void migrateFolders(SQLiteDatabase db) {
		// folders2 has the same columns as folders, so the SELECT copies every row unchanged and
		// keeps its _id, which keeps mails.folder_id references valid.
		db.beginTransaction();
		try {
			// create new temporary table
			db.execSQL("CREATE TABLE folders2 (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,folder_id TEXT NOT NULL,folder_version TEXT NOT NULL,name TEXT,parent_id TEXT,type INTEGER,items_count INTEGER,unread_items INTEGER)");
			// copy data
			db.execSQL("INSERT INTO folders2 SELECT _id,folder_id,folder_version,name,parent_id,type,items_count,unread_items FROM folders;");
			// drop old table
			db.execSQL("DROP TABLE IF EXISTS folders");
			// rename temporary table to target table
			db.execSQL("ALTER TABLE folders2 RENAME TO folders;");
			db.setTransactionSuccessful();
		} catch (SQLiteException e) {
			log.error("Error during migration 3.16.0", e);
			dropAllTables(db);
			// On SQLiteException, dropAllTables rebuilds the tables and the transaction is still
			// marked successful, so that reset is committed rather than rolled back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Recreate the mails table through a temporary copy; attached_to_id is not copied
	 *
	 * @param db - database
	 */
	private void migrateMails(SQLiteDatabase db) {
		// The old mails table must already have has_exceeded_content_size_limit, because it is
		// selected by name; a missing column raises SQLiteException and triggers the reset. Copied
		// rows keep their _id, so recipients and attachments still match, and attached_to_id is
		// left NULL. mails2 names mails in its own foreign key, so after the drop and rename that
		// key points at the table itself.
		db.beginTransaction();
		try {
			// create new temporary table
			db.execSQL("CREATE TABLE mails2 ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ "mail_id TEXT NOT NULL,"
					+ "mail_version TEXT NOT NULL,"
					+ "mail_date INTEGER,"
					+ "mail_subject TEXT,"
					+ "mail_content TEXT,"
					+ "mail_html_content TEXT,"
					+ "is_new INTEGER,"
					+ "is_meeting_request INTEGER,"
					+ "is_deleted INTEGER,"
					+ "has_attachment INTEGER,"
					+ "has_associated_calendar_item INTEGER,"
					+ "has_exceeded_content_size_limit INTEGER,"
					+ "original_email_id TEXT,"
					+ "url TEXT,"
					+ "folder_id INTEGER,"
					+ "attached_to_id INTEGER,"
					+ "FOREIGN KEY (folder_id) REFERENCES folders(_id) ON DELETE CASCADE,"
					+ "FOREIGN KEY (attached_to_id) REFERENCES mails(_id) ON DELETE CASCADE"
					+ ")"
			);
			// copy data
			db.execSQL("INSERT INTO mails2 ("
					+ "_id,"
					+ "mail_id,"
					+ "mail_version,"
					+ "mail_date,"
					+ "mail_subject,"
					+ "mail_content,"
					+ "mail_html_content,"
					+ "is_new,"
					+ "is_meeting_request,"
					+ "is_deleted,"
					+ "has_attachment,"
					+ "has_associated_calendar_item,"
					+ "has_exceeded_content_size_limit,"
					+ "original_email_id,"
					+ "url,"
					+ "folder_id"
					+ ") SELECT "
					+ "_id,"
					+ "mail_id,"
					+ "mail_version,"
					+ "mail_date,"
					+ "mail_subject,"
					+ "mail_content,"
					+ "mail_html_content,"
					+ "is_new,"
					+ "is_meeting_request,"
					+ "is_deleted,"
					+ "has_attachment,"
					+ "has_associated_calendar_item,"
					+ "has_exceeded_content_size_limit,"
					+ "original_email_id,"
					+ "url,"
					+ "folder_id"
					+ " FROM mails;");
			// drop old table
			db.execSQL("DROP TABLE IF EXISTS mails");
			// rename temporary table to target table
			db.execSQL("ALTER TABLE mails2 RENAME TO mails;");
			db.setTransactionSuccessful();
		} catch (SQLiteException e) {
			log.error("Error during migration 3.16.0", e);
			dropAllTables(db);
			// As in migrateFolders, the reset is committed.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Remove has_exceeded_content_size_limit column
	 *
	 * @param db - database
	 */
	private void rebuildMailsTable(SQLiteDatabase db) {
		// Unlike the earlier migrations, the old table is renamed aside first, so the rebuilt
		// table is created directly under the name mails.
		db.beginTransaction();
		try {
			long start = System.currentTimeMillis();

			// create new temporary table
			db.execSQL("PRAGMA legacy_alter_table = ON");
			db.execSQL("ALTER TABLE mails RENAME TO mails2;");
			db.execSQL("PRAGMA legacy_alter_table = OFF");
			// The columns are the same as before minus has_exceeded_content_size_limit. The INSERT
			// also copies attached_to_id, which mails2 has from the migrateMails schema.
			db.execSQL("CREATE TABLE mails ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ "mail_id TEXT NOT NULL,"
					+ "mail_version TEXT NOT NULL,"
					+ "mail_date INTEGER,"
					+ "mail_subject TEXT,"
					+ "mail_content TEXT,"
					+ "mail_html_content TEXT,"
					+ "is_new INTEGER,"
					+ "is_meeting_request INTEGER,"
					+ "is_deleted INTEGER,"
					+ "has_attachment INTEGER,"
					+ "has_associated_calendar_item INTEGER,"
					+ "original_email_id TEXT,"
					+ "url TEXT,"
					+ "folder_id INTEGER,"
					+ "attached_to_id INTEGER,"
					+ "FOREIGN KEY (folder_id) REFERENCES folders(_id) ON DELETE CASCADE,"
					+ "FOREIGN KEY (attached_to_id) REFERENCES mails(_id) ON DELETE CASCADE"
					+ ")");
			// copy data
			db.execSQL("INSERT INTO mails ("
					+ "_id,"
					+ "mail_id,"
					+ "mail_version,"
					+ "mail_date,"
					+ "mail_subject,"
					+ "mail_content,"
					+ "mail_html_content,"
					+ "is_new,"
					+ "is_meeting_request,"
					+ "is_deleted,"
					+ "has_attachment,"
					+ "has_associated_calendar_item,"
					+ "original_email_id,"
					+ "url,"
					+ "folder_id,"
					+ "attached_to_id"
					+ ") SELECT "
					+ "_id,"
					+ "mail_id,"
					+ "mail_version,"
					+ "mail_date,"
					+ "mail_subject,"
					+ "mail_content,"
					+ "mail_html_content,"
					+ "is_new,"
					+ "is_meeting_request,"
					+ "is_deleted,"
					+ "has_attachment,"
					+ "has_associated_calendar_item,"
					+ "original_email_id,"
					+ "url,"
					+ "folder_id,"
					+ "attached_to_id"
					+ " FROM mails2;");
			// drop old table
			db.execSQL("DROP TABLE IF EXISTS mails2");
			db.setTransactionSuccessful();
			log.debug("Migration 3.18.0 finished in {} ms", System.currentTimeMillis() - start);
		} catch (SQLiteException e) {
			log.error("Error during migration 3.18.0", e);
			dropAllTables(db);
			// As in migrateFolders, the reset is committed.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Add unique constraint on mail_id
	 *
	 * @param db - database
	 */
	private void addMailIdUniqueConstraint(SQLiteDatabase db) {
		// Repeats the rename-aside pattern of rebuildMailsTable; only the unique_mail_id
		// constraint is new.
		db.beginTransaction();
		try {
			long start = System.currentTimeMillis();

			// create new temporary table
			db.execSQL("PRAGMA legacy_alter_table = ON");
			db.execSQL("ALTER TABLE mails RENAME TO mails2;");
			db.execSQL("PRAGMA legacy_alter_table = OFF");
			// Because the constraint uses ON CONFLICT REPLACE, copying rows that share a mail_id
			// does not fail. Each later duplicate replaces the one copied before it, so one row
			// per mail_id survives.
			db.execSQL("CREATE TABLE mails ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ "mail_id TEXT NOT NULL,"
					+ "mail_version TEXT NOT NULL,"
					+ "mail_date INTEGER,"
					+ "mail_subject TEXT,"
					+ "mail_content TEXT,"
					+ "mail_html_content TEXT,"
					+ "is_new INTEGER,"
					+ "is_meeting_request INTEGER,"
					+ "is_deleted INTEGER,"
					+ "has_attachment INTEGER,"
					+ "has_associated_calendar_item INTEGER,"
					+ "original_email_id TEXT,"
					+ "url TEXT,"
					+ "folder_id INTEGER,"
					+ "attached_to_id INTEGER,"
					+ "FOREIGN KEY (folder_id) REFERENCES folders(_id) ON DELETE CASCADE,"
					+ "FOREIGN KEY (attached_to_id) REFERENCES mails(_id) ON DELETE CASCADE,"
					+ "CONSTRAINT unique_mail_id UNIQUE (mail_id) ON CONFLICT REPLACE"
					+ ")");
			// copy data
			db.execSQL("INSERT INTO mails ("
					+ "_id,"
					+ "mail_id,"
					+ "mail_version,"
					+ "mail_date,"
					+ "mail_subject,"
					+ "mail_content,"
					+ "mail_html_content,"
					+ "is_new,"
					+ "is_meeting_request,"
					+ "is_deleted,"
					+ "has_attachment,"
					+ "has_associated_calendar_item,"
					+ "original_email_id,"
					+ "url,"
					+ "folder_id,"
					+ "attached_to_id"
					+ ") SELECT "
					+ "_id,"
					+ "mail_id,"
					+ "mail_version,"
					+ "mail_date,"
					+ "mail_subject,"
					+ "mail_content,"
					+ "mail_html_content,"
					+ "is_new,"
					+ "is_meeting_request,"
					+ "is_deleted,"
					+ "has_attachment,"
					+ "has_associated_calendar_item,"
					+ "original_email_id,"
					+ "url,"
					+ "folder_id,"
					+ "attached_to_id"
					+ " FROM mails2;");
			// drop old table
			db.execSQL("DROP TABLE IF EXISTS mails2");
			db.setTransactionSuccessful();
			log.debug("Migration 3.18.2 finished in {} ms", System.currentTimeMillis() - start);
		} catch (SQLiteException e) {
            log.error("Error during migration 3.18.2", e);
			dropAllTables(db);
			// As in migrateFolders, the reset is committed.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
    /**
     * Drops all five tables and rebuilds them through onCreate, so every row is lost. When a
     * migration calls it, it runs inside that migration's transaction.
     */
    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS mails");
        db.execSQL("DROP TABLE IF EXISTS recipients");
        db.execSQL("DROP TABLE IF EXISTS folders");
        db.execSQL("DROP TABLE IF EXISTS attachments");
        db.execSQL("DROP TABLE IF EXISTS frequentContacts");
        onCreate(db);
    }

	@Override
	public void onOpen(SQLiteDatabase db) {
		db.execSQL("PRAGMA foreign_keys = ON");
		super.onOpen(db);
	}

}
