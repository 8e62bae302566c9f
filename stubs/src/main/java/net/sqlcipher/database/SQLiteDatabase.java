/*
 * Stand-in for SQLCipher for Android 3.x (net.zetetic:android-database-sqlcipher), whose native
 * library cannot load on the JVM. Only the members the app calls; the work is done by
 * android.database.sqlite. The passphrase is accepted as passed (raw hex key strings included)
 * and NOT used for encryption: databases are plain SQLite files.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

/**
 * An open database; every call is handed to an {@link android.database.sqlite.SQLiteDatabase}.
 * Framework {@link android.database.sqlite.SQLiteException}s are thrown as {@link SQLiteException}.
 */
public class SQLiteDatabase {

    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;

    /** Makes new cursors; accepted for API compatibility, queries return the framework's cursors. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Loads the native SQLCipher library; there is none in this stand-in, so nothing is loaded. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags,
            SQLiteDatabaseHook hook) {
        try {
            // SQLCipher refuses a file it cannot read (damaged, foreign or under another key) with
            // an SQLiteException at its key check; it does not delete it as the framework's
            // default error handler does.
            android.database.sqlite.SQLiteDatabase opened = android.database.sqlite.SQLiteDatabase.openDatabase(path,
                    null, flags, corrupted -> { });
            try {
                opened.getVersion();
            } catch (android.database.sqlite.SQLiteException e) {
                opened.close();
                throw e;
            }
            SQLiteDatabase database = new SQLiteDatabase(opened);
            if (hook != null) {
                hook.preKey(database);
                hook.postKey(database);
            }
            return database;
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public static SQLiteDatabase openDatabase(String path, char[] password, CursorFactory factory, int flags) {
        return openDatabase(path, password, factory, flags, null);
    }

    public static SQLiteDatabase openDatabase(String path, char[] password, CursorFactory factory, int flags,
            SQLiteDatabaseHook hook) {
        return openDatabase(path, password == null ? null : new String(password), factory, flags, hook);
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory,
            SQLiteDatabaseHook hook) {
        return openDatabase(path, password, factory, android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY, hook);
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, char[] password, CursorFactory factory,
            SQLiteDatabaseHook hook) {
        return openDatabase(path, password, factory, android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY, hook);
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        try {
            db.execSQL(sql, bindArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return wrap(db.rawQuery(sql, selectionArgs));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        try {
            return wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        try {
            return wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db.update(table, values, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return db.delete(table, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    private static Cursor wrap(android.database.Cursor cursor) {
        return new CipherCursor(cursor);
    }

    /** A framework cursor seen as a SQLCipher cursor. */
    private static final class CipherCursor extends CursorWrapper implements Cursor {
        CipherCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
