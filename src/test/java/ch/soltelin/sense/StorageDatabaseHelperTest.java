/*
 * Robolectric tests of StorageDatabaseHelper on a SenseContext built for one user. The first test
 * writes a row to the filesystem table, reopens the database through a new helper and reads the
 * row back, then checks the key. The second test puts non-database bytes where the index file
 * lives, next to a stored file. It then checks that opening gives an empty table and that the
 * stored file is deleted.
 */
package ch.soltelin.sense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The secure storage's index database through the SQLCipher stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StorageDatabaseHelperTest {

    /**
     * Filled with 7 in storage(), so both tests and canOpenWithKey use the same key.
     */
    private final byte[] userKey = new byte[32];

    private SenseContext storage() {
        // Refilled on each call; filling again with the same value changes nothing.
        Arrays.fill(userKey, (byte) 7);
        return new SenseContext(RuntimeEnvironment.getApplication(), "alice", userKey, new byte[32]);
    }

    @Test
    public void rowIsWrittenReadAndKeptAcrossReopening() {
        SenseContext storage = storage();
        StorageDatabaseHelper helper = new StorageDatabaseHelper(storage);
        ContentValues row = new ContentValues();
        row.put("name", "report.pdf");
        row.put("filename", "f-1");
        row.put("key", "a2V5");
        row.put("iv", "aXY=");
        long id = helper.openWritableDatabase().insert("filesystem", null, row);
        // Closing before the second helper is created means the read below must come from the
        // reopened file.
        helper.close();

        helper = new StorageDatabaseHelper(storage);
        SQLiteDatabase db = helper.openReadableDatabase();
        Cursor cursor = db.query("filesystem", new String[] { "id", "name", "parent_id", "filename" }, "name = ?",
                new String[] { "report.pdf" }, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(id, cursor.getLong(0));
        // parent_id was not set in the insert, so it is expected to be NULL.
        assertTrue(cursor.isNull(2));
        assertEquals("f-1", cursor.getString(3));
        cursor.close();
        // A newly created index is expected to be at schema version 1.
        assertEquals(1, db.getVersion());
        helper.close();
        assertTrue(StorageDatabaseHelper.canOpenWithKey(storage, userKey));
    }

    @Test
    public void unreadableIndexIsRecreatedAndTheStoredFilesWiped() throws Exception {
        SenseContext storage = storage();
        // The index file is looked up by the name storageDB, so writing junk there leaves the
        // helper an unreadable database.
        File index = storage.getDatabasePath("storageDB");
        try (FileOutputStream out = new FileOutputStream(index)) {
            out.write("not a database, written by something else".getBytes("UTF-8"));
        }
        File stored = new File(storage.getFilesPath(), "f-1");
        stored.getParentFile().mkdirs();
        assertTrue(stored.createNewFile());

        StorageDatabaseHelper helper = new StorageDatabaseHelper(storage);
        SQLiteDatabase db = helper.openWritableDatabase();
        // Opening does not fail: the helper is expected to start over with an empty filesystem
        // table.
        assertEquals(0, db.query("filesystem", null, null, null, null, null, null).getCount());
        helper.close();
        // Recreating the index also deletes the stored files it referred to.
        assertFalse(stored.exists());
    }
}
