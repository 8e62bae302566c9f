package ch.soltelin.sense;

import android.content.ContentValues;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Bookmarks and webapps share one table and are told apart by the type column. The database opens
 * in the constructor and must be released with close. All access is synchronized on the instance.
 */
public class BookmarkStore {

    private SQLiteDatabase database;

    public BookmarkStore(SenseContext application) {
        this.database = new BookmarkDbHelper(application).openWritableDatabase();
    }

    public synchronized void close() {
        this.database.close();
    }

    /**
     * add a bookmark/webapp
     * 
     * @return the id or -2 if the item is already existing
     */
    public synchronized long addBookmark(Bookmark.BookmarkType type, String name, String url) {
        // create ContentValues to add key "column"/value
        ContentValues values = buildValues(type, name, url);

        // A duplicate is the same url with the same type. A url may be saved once as a bookmark
        // and once as a webapp. The check and the insert run under one lock.
        if (!exists(type, url)) {
            // insert returns the new row id, or -1 on error.
            return this.database.insert("bookmarks", // table
                null, // nullColumnHack
                values);
        }

        return -2;
    }

    /**
     * create values
     */
    private ContentValues buildValues(Bookmark.BookmarkType type, String name, String url) {
        ContentValues values = new ContentValues();
        values.put("type", type.name());
        values.put("name", name);
        values.put("url", url);
        return values;
    }

    /**
     * is the url already existing
     */
    private synchronized boolean exists(Bookmark.BookmarkType type, String url) {
        // 1. build the query
        Cursor cursor = this.database.query("bookmarks", // a. table
            null, // b. column names
            "url =? AND type =? ", // c. selections
            new String[] { String.valueOf(url), type.name() }, // d. selections
            // args
            null, // e. group by
            null, // f. having
            null); // g. order by

        int count = cursor.getCount();
        cursor.close();
        return count == 1;
    }

    /**
     * get all bookmarks
     */
    public synchronized List<Bookmark> getBookmarks(Bookmark.BookmarkType type) {
        // 1. build the query
        Cursor cursor = this.database.query("bookmarks", // a. table
            null, // b. column names
            "type =? ", // c. selections
            new String[] { type.name() }, // d. selections args
            null, // e. group by
            null, // f. having
            "name ASC"); // g. order by

        List<Bookmark> bookmarks;
        try {
            bookmarks = new ArrayList<Bookmark>();

            // 3. go over each row, build bookmark and add it to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                bookmarks.add(readBookmark(cursor));
                cursor.moveToNext();
            }
        }
        finally {
            cursor.close();
        }
        return bookmarks;
    }

    /**
     * delete the given bookmark
     */
    public synchronized int deleteBookmark(long id) {
        // Returns the number of rows deleted, 0 for an unknown id.
        return this.database.delete("bookmarks", // table name
                "_id =?", // selections
                new String[] { String.valueOf(id) }); // selections args
    }

    /**
     * get the given bookmark
     */
    public synchronized Bookmark getBookmark(long id) {

        // 1. build query
        Cursor cursor = this.database.query("bookmarks", // a. table
            null, // b. column names
            "_id=?", // c. selections
            new String[] { String.valueOf(id) }, // d. selections args
            null, // e. group by
            null, // f. having
            null); // g. order by

        try {
            // 2. if we got results get the first one
            cursor.moveToFirst();
            // An empty result means the id is unknown.
            if (cursor.isAfterLast()) {
                throw new IllegalArgumentException("No bookmark found with id " + id);
            }

            // 3. read bookmark
            return readBookmark(cursor);
        }
        finally {
            cursor.close();
        }

    }

    /**
     * read a bookmark from cursor
     * 
     * @return a bookmark (never null)
     */
    private Bookmark readBookmark(Cursor cursor) {
        Bookmark bookmark = new Bookmark();
        bookmark.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        bookmark.setName(cursor.getString(cursor.getColumnIndex("name")));
        // valueOf throws IllegalArgumentException for a type text that matches no constant.
        bookmark.setType(Bookmark.BookmarkType.valueOf(cursor.getString(cursor.getColumnIndex("type"))));
        try {
            bookmark.setUrl(new URL(cursor.getString(cursor.getColumnIndex("url"))));
        }
        catch (MalformedURLException e) {
            // A stored url that no longer parses gives a bookmark with a null url instead of
            // failing the whole list.
            bookmark.setUrl((URL) null);
        }
        return bookmark;
    }

}
