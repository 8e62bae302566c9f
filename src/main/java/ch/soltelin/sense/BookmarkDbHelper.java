/*
 * Creates and migrates the single bookmarks table in the database named by DB_NAME through the
 * SenseDatabaseHelper callbacks onCreate and onUpgrade. A new database gets an autoincrement id
 * plus non-null type, name and url text columns. An upgrade from version 1 renames the webapps
 * table and adds the type column. Any other old version drops the table and rebuilds it empty.
 */
package ch.soltelin.sense;

import java.text.MessageFormat;

import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class helps open, create, and upgrade the database file.
 */
public class BookmarkDbHelper extends SenseDatabaseHelper {

    private static final String DB_NAME = "BrowserDatabase";

    private static final String BOOKMARKS = "bookmarks";

    private static final String TYPE = "type";

    private static final String NAME = "name";

    private static final String URL = "url";

    /**
     * These column and table names must stay equal to the string literals BookmarkStore uses in
     * its queries, which repeat them rather than reference these constants.
     */
    protected static final String ID = "_id";

    /**
     * Raising this makes onUpgrade run. Only an old version of 1 is migrated, so raising it to 3
     * would drop and recreate the table for every version-2 database.
     */
    private static final int DB_VERSION = 2;

    private Logger logger = LoggerFactory.getLogger(BookmarkDbHelper.class);

    public BookmarkDbHelper(SenseContext application) {
        super(application, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Yields "CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,type TEXT
        // NOT NULL,name TEXT NOT NULL,url TEXT NOT NULL)".
        String query = MessageFormat.format(
            "CREATE TABLE {0} ({1} INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "{2} TEXT NOT NULL,{3} TEXT NOT NULL,{4} TEXT NOT NULL)",
            BOOKMARKS,
            ID,
            TYPE,
            NAME,
            URL);
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.logger.debug("Upgrade database from version {} to version {}", oldVersion, newVersion);
        // For example, an old version of 1 keeps its rows, while 0 or 3 falls to the default
        // branch.
        switch (oldVersion) {
            case 1:
                migrateFromWebapps(db);
                break;
            default:
                this.logger.warn("unknown old database version, deleting and recreating table");
                db.execSQL("DROP TABLE IF EXISTS " + BOOKMARKS);
                // All stored bookmarks are lost on this path.
                onCreate(db);
        }
    }

    private void migrateFromWebapps(SQLiteDatabase db) {
        this.logger.debug("renaming table from {} to {}", "webapps", BOOKMARKS);
        db.execSQL("ALTER TABLE webapps RENAME TO " + BOOKMARKS);
        this.logger.debug("adding column {}", TYPE);
        // Rows carried over get the type WEBAPP, so type-filtered queries list them as webapps and
        // not as BOOKMARK entries.
        db.execSQL("ALTER TABLE " + BOOKMARKS + "  ADD COLUMN " + TYPE + " TEXT DEFAULT " + Bookmark.BookmarkType.WEBAPP.name());
    }
}
