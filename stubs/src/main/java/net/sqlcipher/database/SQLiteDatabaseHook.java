/*
 * Stand-in for SQLCipher for Android 3.x (net.zetetic:android-database-sqlcipher), whose native
 * library cannot load on the JVM. Only the members the app calls; the work is done by
 * android.database.sqlite. The passphrase is accepted as passed (raw hex key strings included)
 * and NOT used for encryption: databases are plain SQLite files.
 */
package net.sqlcipher.database;

/**
 * Called around keying when a database is opened.
 */
public interface SQLiteDatabaseHook {

    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
