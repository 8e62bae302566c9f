/*
 * Stand-in for SQLCipher for Android 3.x (net.zetetic:android-database-sqlcipher), whose native
 * library cannot load on the JVM. Only the members the app calls; the work is done by
 * android.database.sqlite. The passphrase is accepted as passed (raw hex key strings included)
 * and NOT used for encryption: databases are plain SQLite files.
 */
package net.sqlcipher;

/**
 * A query result; the SQLCipher cursor type, here the framework's cursor interface.
 */
public interface Cursor extends android.database.Cursor {
}
