/*
 * Stand-in for SQLCipher for Android 3.x (net.zetetic:android-database-sqlcipher), whose native
 * library cannot load on the JVM. Only the members the app calls; the work is done by
 * android.database.sqlite. The passphrase is accepted as passed (raw hex key strings included)
 * and NOT used for encryption: databases are plain SQLite files.
 */
package net.sqlcipher;

/**
 * An SQL error (SQLCipher's copy of android.database.SQLException).
 */
public class SQLException extends RuntimeException {

    public SQLException(String error, Throwable cause) {
        super(error, cause);
    }
}
