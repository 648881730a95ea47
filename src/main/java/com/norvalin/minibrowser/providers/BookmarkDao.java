/*
 * Static helpers over the bookmark provider that turn its rows into BookmarkItem lists, delete
 * rows, and write a bookmark only when no row already has the same url and title pair. Lookups
 * fetch the whole table and filter in Java, except deleteById, which passes an id clause to the
 * provider. Duplicates are judged on url and title together. insertIfNotExists and updateOrInsert
 * share the class lock, so within this process their check and their write are not interleaved
 * with each other.
 */
package com.norvalin.minibrowser.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.norvalin.minibrowser.data.BookmarkItem;

import java.util.ArrayList;

public class BookmarkDao {

    /**
     * Column list for the full-table scans: the same four columns as BookmarkContract.PROJECTION,
     * spelled out as literals.
     */
    private static String[] projection = new String[]{
            "_id",
            "title",
            "url",
            "date",};

    /**
     * Returns every bookmark from the last cursor row back to the first, so with rows 0, 1 and 2
     * the list holds rows 2, 1 and 0. Each item is built from title, url and date, with false and
     * 0 as its last two arguments. A null cursor or an empty table gives an empty list.
     */
    public static ArrayList<BookmarkItem> getAll(ContentResolver resolver) {
        ArrayList<BookmarkItem> arrayList = new ArrayList<BookmarkItem>();
        Uri uri = BookmarkContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int col_id = cursor.getColumnIndex(BookmarkContract._ID);
                int col_title = cursor.getColumnIndex("title");
                int col_url = cursor.getColumnIndex("url");
                int col_date = cursor.getColumnIndex("date");
                int i_cursor = 0;
                // Each pass adds exactly one item, so the getCount bound and the isBeforeFirst
                // check end the loop on the same pass.
                while (!cursor.isBeforeFirst() && i_cursor < cursor.getCount()) {
                    BookmarkItem item = new BookmarkItem(cursor.getString(col_title), cursor.getString(col_url), cursor.getString(col_date), false, 0);
                    arrayList.add(item);
                    ++i_cursor;
                    cursor.moveToPrevious();
                }
            }
            // The close sits inside the null check because there is no cursor to close when the
            // query returns null.
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Deletes the row with this id, but only after a query with the same clause finds it, so an
     * unknown id issues no delete. The id is a long, so the clause is plain digits, e.g. id 7
     * gives "_id = 7".
     */
    public static void deleteById(ContentResolver resolver, long id) {
        String where = BookmarkContract._ID + " = " + id;
        Uri uri = BookmarkContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, BookmarkContract.PROJECTION, where, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                resolver.delete(uri, where, null);
            }
            cursor.close();
        }
    }

    /**
     * Scans all rows first to last and deletes only the first whose url equals the argument
     * exactly. Rows with an empty or null url never match, so an empty argument deletes nothing.
     * The null projection asks for all provider columns, which is why the _id index is looked up
     * here.
     */
    public static void deleteByUrl(ContentResolver resolver, String url) {
        Uri uri = BookmarkContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int col_url = cursor.getColumnIndex("url");
                do {
                    String tempUrl = cursor.getString(col_url);
                    if (!TextUtils.isEmpty(tempUrl) &&
                            tempUrl.equals(url)) {
                        int idColumn = cursor.getColumnIndex(BookmarkContract._ID);
                        deleteById(resolver, cursor.getLong(idColumn));
                        // Stops after one delete, so a url stored twice needs two calls to clear
                        // both rows.
                        break;
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
    }

    /**
     * Inserts only when exists finds no row with the same url and title, and returns whether it
     * inserted. updateOrInsert calls this while already holding the same class lock, which Java
     * allows because the lock is reentrant.
     */
    public static synchronized boolean insertIfNotExists(ContentResolver resolver, ContentValues values) {
        boolean isInserted = false;
        if (!exists(resolver, values)) {
            resolver.insert(BookmarkContract.CONTENT_URI, values);
            isInserted = true;
        }
        return isInserted;
    }

    /**
     * Returns false without writing when newValues already match a row by url and title. Otherwise
     * the first row, scanning last to first, whose url and title equal oldValues is updated to
     * newValues; if none matches, newValues are inserted. Both of these paths return true. E.g.
     * renaming title A to B at url U rewrites the A row unless a B row at U already exists.
     */
    public static synchronized boolean updateOrInsert(ContentResolver resolver, ContentValues oldValues, ContentValues newValues) {
        boolean isInserted = false;
        if (!exists(resolver, newValues)) {
            String url = oldValues.getAsString("url");
            String title = oldValues.getAsString("title");
            Uri uri = BookmarkContract.CONTENT_URI;
            Cursor cursor = resolver.query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    int col_title = cursor.getColumnIndex("title");
                    int col_url = cursor.getColumnIndex("url");
                    while (!cursor.isBeforeFirst()) {
                        String tempUrl = cursor.getString(col_url);
                        String tempTitle = cursor.getString(col_title);
                        // Both url and title must equal the old values; a row at the same url with
                        // another title is left alone.
                        if (tempUrl.equals(url) && tempTitle.equals(title)) {
                            String where = BookmarkContract._ID + " = " + cursor.getLong(cursor.getColumnIndex(BookmarkContract._ID));
                            resolver.update(uri, newValues, where, null);
                            // Closed here because the early return skips the close further down.
                            cursor.close();
                            return true;
                        }
                        cursor.moveToPrevious();
                    }
                }
                cursor.close();
            }

            // insertIfNotExists repeats the exists check, which still fails here since nothing has
            // been written since the check above.
            insertIfNotExists(resolver, newValues);
            // isInserted starts false, so flipping it always yields true on this path; the result
            // of the insert call is not consulted.
            isInserted = !isInserted;

        }
        return isInserted;
    }

    /**
     * True when any row's url and title both equal those in values, compared in Java after
     * fetching the whole table; false for a null cursor or an empty table. The scan runs from the
     * last row to the first, so a match near the end returns soonest.
     */
    public static boolean exists(ContentResolver resolver, ContentValues values) {
        String url = values.getAsString("url");
        String title = values.getAsString("title");
        Uri uri = BookmarkContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int col_title = cursor.getColumnIndex("title");
                int col_url = cursor.getColumnIndex("url");
                while (!cursor.isBeforeFirst()) {
                    String tempUrl = cursor.getString(col_url);
                    String tempTitle = cursor.getString(col_title);
                    if (tempUrl.equals(url) && tempTitle.equals(title)) {
                        cursor.close();
                        return true;
                    }
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        }
        return false;
    }
}
