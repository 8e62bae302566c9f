/*
 * Persists reminders, each an id with a timestamp and an offset, in a plain Android SQLite
 * database separate from the SQLCipher one used for meetings. Every operation opens its own
 * connection through ReminderDbHelper, works inside a transaction, and closes the connection in a
 * finally block, so no connection is held between calls. saveReminders inserts or updates by id,
 * deleteReminder removes one id, and loadReminders returns every reminder ordered by timestamp.
 */
package ch.soltelin.sense;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReminderStore {

    /**
     * Immutable value holding a reminder's id, timestamp and offset; equals and hashCode both
     * cover all three fields.
     */
    public static class Reminder {
        private final int id;
        private final long timestamp;
        private final int offset;

        @Override
        public String toString() {
            return "ReminderDataStore.Reminder(id=" + getId() + ", timestamp=" + getTimestamp() + ", offset=" + getOffset() + ")";
        }

        @Override
        public int hashCode() {
            // Combines the fields with the multiplier 59, folding the long timestamp into an int
            // by XORing its high and low halves. For example, id 1, timestamp 0 and offset 0 give
            // 60, then 60 * 59 = 3540, then 3540 * 59 = 208860.
            int result = getId() + 59;
            long timestamp2 = getTimestamp();
            return (((result * 59) + ((int) ((timestamp2 >>> 32) ^ timestamp2))) * 59) + getOffset();
        }

        /**
         * Lets a subclass refuse equality with plain Reminders. equals asks the other object
         * through this method, so the check holds in both directions.
         */
        protected boolean canEqual(Object other) {
            return other instanceof Reminder;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Reminder)) {
                return false;
            }
            Reminder other = (Reminder) o;
            if (!other.canEqual(this)) {
                return false;
            }
            if (getId() != other.getId() || getTimestamp() != other.getTimestamp() || getOffset() != other.getOffset()) {
                return false;
            }
            return true;
        }

        public Reminder(int id2, long timestamp2, int offset2) {
            this.id = id2;
            this.timestamp = timestamp2;
            this.offset = offset2;
        }

        public int getId() {
            return this.id;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public int getOffset() {
            return this.offset;
        }
    }

    /**
     * Schema version 1 of the reminder database. Any upgrade drops the table and recreates it
     * empty, discarding every stored reminder.
     */
    class ReminderDbHelper extends SQLiteOpenHelper {
        ReminderDbHelper(Context context) {
            super(context, "pim-calendars-reminders.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The id comes from the caller rather than being generated by SQLite, which lets
            // saveReminders match existing rows by it.
            db.execSQL("CREATE TABLE reminder (id INTEGER PRIMARY KEY NOT NULL,timestamp INTEGER NOT NULL,offset INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS reminder");
            onCreate(db);
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(ReminderStore.class);
    private final Context context;

    public ReminderStore(Context context) {
        this.context = context;
    }

    /**
     * Upserts each reminder by id in one transaction: an existing row with that id is updated,
     * otherwise a new row is inserted, and a failed insert is only logged. If any step throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. The
     * connection is closed in both cases.
     */
    void saveReminders(List<Reminder> reminders) {
        SQLiteDatabase db = new ReminderDbHelper(this.context).getWritableDatabase();
        db.beginTransaction();
        try {
            for (Reminder reminder : reminders) {
                ContentValues values = new ContentValues();
                values.put("id", Integer.valueOf(reminder.getId()));
                values.put("timestamp", Long.valueOf(reminder.getTimestamp()));
                values.put("offset", Integer.valueOf(reminder.getOffset()));
                Cursor cursor = null;
                try {
                    cursor = db.query("reminder", null, "id=?", new String[]{String.valueOf(reminder.getId())}, null, null, null);
                    if (cursor.getCount() == 1) {
                        db.update("reminder", values, "id=?", new String[]{String.valueOf(reminder.getId())});
                        logger.debug("Reminder id \"{}\" updated in storage", Integer.valueOf(reminder.getId()));
                    } else if (db.insert("reminder", null, values) != -1) {
                        logger.debug("Reminder id \"{}\" saved in storage", Integer.valueOf(reminder.getId()));
                    } else {
                        logger.error("Error while saving reminder id \"{}\" in storage", Integer.valueOf(reminder.getId()));
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Deletes the reminder with this id inside its own transaction. A missing id is logged, not
     * treated as an error.
     */
    public void deleteReminder(int reminderId) {
        SQLiteDatabase db = new ReminderDbHelper(this.context).getWritableDatabase();
        db.beginTransaction();
        try {
            if (db.delete("reminder", "id=?", new String[]{String.valueOf(reminderId)}) == 0) {
                logger.debug("Reminder id \"{}\" is not saved in database", Integer.valueOf(reminderId));
            } else {
                logger.debug("Reminder id \"{}\" deleted from storage", Integer.valueOf(reminderId));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Reads all reminders ordered by timestamp, earliest first. An empty table returns
     * Collections.emptyList(), which cannot be modified; a non-empty table returns a new
     * ArrayList. The finally block closes the cursor and the connection on both paths.
     */
    public List<Reminder> loadReminders() {
        List<Reminder> reminders;
        SQLiteDatabase db = new ReminderDbHelper(this.context).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = db.query("reminder", null, null, null, null, null, "timestamp");
            if (cursor.getCount() == 0) {
                db.setTransactionSuccessful();
                return Collections.emptyList();
            }
            reminders = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                reminders.add(new Reminder(cursor.getInt(cursor.getColumnIndexOrThrow("id")), cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")), cursor.getInt(cursor.getColumnIndexOrThrow("offset"))));
                cursor.moveToNext();
            }
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return reminders;
    }
}
