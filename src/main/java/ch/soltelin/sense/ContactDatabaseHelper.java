/*
 * Defines the encrypted SQLite schema for stored contacts: a single contact table at schema
 * version 2 under the database name ContactDatabase. On upgrade from any other version, the table
 * is dropped and recreated empty. Every open turns on foreign key enforcement before the base
 * class's open logic runs.
 */
package ch.soltelin.sense;

import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContactDatabaseHelper extends SenseDatabaseHelper
{
	private Logger logger = LoggerFactory.getLogger(ContactDatabaseHelper.class);
	public ContactDatabaseHelper(SenseContext senseContext)
	{
		// Version 2 is the schema version, so opening a database stored at another version
		// triggers onUpgrade.
		super(senseContext, "ContactDatabase", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		database.execSQL("CREATE TABLE contact (" +
				"id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"contactId TEXT NOT NULL," +
				"contactVersion TEXT NOT NULL," +
				"clientTemporaryId TEXT," +
				"displayName TEXT," +
				"firstName TEXT," +
				"middleName TEXT," +
				"lastName TEXT," +
				"company TEXT," +
				"mobilePhone TEXT," +
				"workPhone TEXT," +
				"workFax TEXT," +
				"homePhone TEXT," +
				"workAddress TEXT," +
				"workAddressCity TEXT," +
				"workAddressStreet TEXT," +
				"workAddressState TEXT, " +
				"workAddressCountry TEXT, " +
				"workAddressPostCode TEXT, " +
				"homeAddress TEXT," +
				"homeAddressCity TEXT," +
				"homeAddressStreet TEXT," +
				"homeAddressState TEXT," +
				"homeAddressCountry TEXT," +
				"homeAddressPostCode TEXT," +
				"email TEXT," +
				"email2 TEXT," +
				"email3 TEXT, " +
				"category TEXT," +
				"notes TEXT, " +
				"birthDate integer," +
				"fullyLoaded Boolean NOT NULL" +
				")");

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{
		logger.debug("Upgrade database from version {} to version {}", oldVersion, newVersion);
		// Only a stored version of 2 keeps its rows; any other version loses all contacts and gets
		// the current columns.
		if (oldVersion != 2) {
			database.execSQL("DROP TABLE IF EXISTS contact");
			onCreate(database);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase database)
	{
		database.execSQL("PRAGMA foreign_keys = ON");
		super.onOpen(database);
	}

}
