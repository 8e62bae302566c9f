/*
 * Stand-in for SQLCipher for Android 3.x (net.zetetic:android-database-sqlcipher), whose native
 * library cannot load on the JVM. Only the members the app calls; the work is done by
 * android.database.sqlite. The passphrase is accepted as passed (raw hex key strings included)
 * and NOT used for encryption: databases are plain SQLite files.
 */
package net.sqlcipher.database;

import android.content.Context;

/**
 * Opens (creating or upgrading as needed) the named database in the context's database directory
 * and keeps it open until {@link #close()}.
 */
public abstract class SQLiteOpenHelper {

    private final Context context;
    private final String name;
    private final SQLiteDatabase.CursorFactory factory;
    private final int version;
    private final SQLiteDatabaseHook hook;

    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            SQLiteDatabaseHook hook) {
        if (version < 1) {
            throw new IllegalArgumentException("Version must be >= 1, was " + version);
        }
        this.context = context;
        this.name = name;
        this.factory = factory;
        this.version = version;
        this.hook = hook;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        return open(password);
    }

    /**
     * Every getter ends here, so a subclass overriding one of them cannot recurse through another.
     */
    private SQLiteDatabase open(String password) {
        if (database != null && database.isOpen()) {
            return database;
        }
        String path = context.getDatabasePath(name).getPath();
        context.getDatabasePath(name).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, password, factory, hook);
        try {
            int current = db.getVersion();
            if (current != version) {
                db.beginTransaction();
                try {
                    if (current == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, current, version);
                    }
                    db.setVersion(version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
        } catch (RuntimeException e) {
            db.close();
            throw e;
        }
        if (database != null && database != db) {
            database.close();
        }
        database = db;
        return db;
    }

    public synchronized SQLiteDatabase getWritableDatabase(char[] password) {
        return open(password == null ? null : new String(password));
    }

    /** As in SQLCipher, the readable database is the writable one. */
    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        return open(password);
    }

    public synchronized SQLiteDatabase getReadableDatabase(char[] password) {
        return open(password == null ? null : new String(password));
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }
}
