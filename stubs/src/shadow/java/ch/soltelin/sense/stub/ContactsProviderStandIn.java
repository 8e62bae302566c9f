// Stand-in for the device's contacts provider (ContactsContract, absent under Robolectric): raw
// contacts and their data rows in an in-memory SQLite database; each raw contact is its own
// aggregated contact (contact id = raw contact id).
package ch.soltelin.sense.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Builds the raw_contacts and data tables in an in-memory database on creation. Each insert then
 * sets the new row's contact_id, from its own id or from its raw contact. Deleting raw contacts
 * first deletes their data rows. A query on "contacts" ignores projection, selection and sort
 * order, unlike the platform provider, which applies them.
 */
public class ContactsProviderStandIn extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " account_name TEXT, account_type TEXT, deleted INTEGER DEFAULT 0)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT");
        for (int i = 1; i <= 15; i++) {
            data.append(", data").append(i).append(" TEXT");
        }
        db.execSQL(data.append(")").toString());
        return true;
    }

    /** raw_contacts, data, or contacts (read from the raw contacts). */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ("contacts".equals(table(uri))) {
            return db.rawQuery("SELECT DISTINCT contact_id AS _id FROM raw_contacts", null);
        }
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        if ("raw_contacts".equals(table(uri))) {
            values = new ContentValues();
            values.put("contact_id", id);
            db.update("raw_contacts", values, "_id = ?", new String[] { String.valueOf(id) });
        } else {
            db.execSQL("UPDATE data SET contact_id = raw_contact_id WHERE _id = ?", new Object[] { id });
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if ("raw_contacts".equals(table(uri))) {
            db.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts"
                    + (selection != null ? " WHERE " + selection : "") + ")", selectionArgs != null ? selectionArgs : new Object[0]);
        }
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return ContactsContract.AUTHORITY + "/" + table(uri);
    }
}
