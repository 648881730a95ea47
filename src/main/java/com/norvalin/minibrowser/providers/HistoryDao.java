/*
 * Static helpers over the history provider that list visits, record a visit, and delete rows by
 * id, by url or all at once. Listing and recording both delete rows whose url HomePageHelper
 * reports as a blank page, so such rows are pruned on the next read or write. Recording a url
 * first deletes every older row with that url and then inserts, so a url recorded here leaves no
 * earlier copies. Lookups fetch the whole table and filter in Java, and history rows come back as
 * BookmarkItem objects.
 */
package com.norvalin.minibrowser.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.norvalin.minibrowser.controller.HomePageHelper;
import com.norvalin.minibrowser.data.BookmarkItem;

import java.util.ArrayList;

public class HistoryDao {

    /**
     * Returns the history from the last cursor row back to the first, deleting each blank-page row
     * instead of adding it to the list. A null cursor or an empty table gives an empty list.
     */
    public static ArrayList<BookmarkItem> getAll(ContentResolver resolver) {
        ArrayList<BookmarkItem> arrayList = new ArrayList<BookmarkItem>();
        String[] projection = new String[]{
                "_id",
                "title",
                "url",
                "date",};
        Uri uri = HistoryContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int col_id = cursor.getColumnIndex(HistoryContract._ID);
                int col_title = cursor.getColumnIndex("title");
                int col_url = cursor.getColumnIndex("url");
                int col_date = cursor.getColumnIndex("date");
                int i_cursor = 0;
                // i_cursor counts only the rows that are kept, so blank-page rows do not use up
                // the getCount bound. For example, 5 rows with 2 blank pages end with 3 items.
                while (!cursor.isBeforeFirst() && i_cursor < cursor.getCount()) {
                    String url = cursor.getString(col_url);
                    if(HomePageHelper.getInstance().isBlankPage(url)){
                        // The delete goes through deleteByUrl, which removes the first row
                        // carrying this url.
                        deleteByUrl(resolver,url);
                    }else{
                        BookmarkItem item = new BookmarkItem(
                                cursor.getString(col_title),
                                cursor.getString(col_url),
                                cursor.getString(col_date),
                                false,
                                0
                        );
                        arrayList.add(item);
                        ++i_cursor;
                    }
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Deletes the row only after a query with the same id clause returns it, so an unknown id
     * issues no delete.
     */
    public static void deleteById(ContentResolver resolver, long id) {
        String where = HistoryContract._ID + " = " + id;
        Uri uri = HistoryContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, HistoryContract.PROJECTION, where, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                resolver.delete(uri, where, null);
            }
            cursor.close();
        }
    }

    /**
     * Records a visit. Every row whose url is a blank page or equals the new url gets one
     * deleteByUrl call, and then the values are inserted unconditionally. E.g. with rows a, blank,
     * a, visiting a makes three deletes and leaves the new a row as the only copy.
     */
    public static synchronized void insert(ContentResolver resolver, ContentValues values) {
        String title = values.getAsString("title");
        String url = values.getAsString("url");

        String[] projection = new String[]{
                "_id",
                "title",
                "url",
                "date",};
        Uri uri = HistoryContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int col_title = cursor.getColumnIndex("title");
                int col_url = cursor.getColumnIndex("url");
                while (!cursor.isBeforeFirst()) {
                    String tempUrl = cursor.getString(col_url);
                    // The blank-page test comes first, so blank rows are removed even when the new
                    // url is different.
                    if(HomePageHelper.getInstance().isBlankPage(tempUrl) || tempUrl.equals(url)){
                        deleteByUrl(resolver,tempUrl);
                    }
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        }
        // The new values are inserted even if their own url is a blank page; getAll then drops
        // that row on its next read.
        resolver.insert(HistoryContract.CONTENT_URI, values);
    }

    /**
     * Removes only the first row, scanning first to last, whose non-empty url equals the argument;
     * insert calls it once per matching row so that every duplicate goes.
     */
    public static void deleteByUrl(ContentResolver resolver, String url) {
        Uri uri = HistoryContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int col_url = cursor.getColumnIndex("url");
                do {
                    String tempUrl = cursor.getString(col_url);
                    if (!TextUtils.isEmpty(tempUrl) &&
                            tempUrl.equals(url)) {
                        int idColumn = cursor.getColumnIndex(HistoryContract._ID);
                        deleteById(resolver, cursor.getLong(idColumn));
                        break;
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
    }

    /**
     * Deletes every history row one at a time through deleteById, walking the cursor first to
     * last. Each of those deletes re-queries its id before deleting. With a null cursor or no
     * rows, nothing happens.
     */
    public static void  clear(ContentResolver resolver){
        String[] projection = new String[]{
                "_id",
                "title",
                "url",
                "date",
        };
        Uri uri = HistoryContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int col_id = cursor.getColumnIndex("_id");
                int col_title = cursor.getColumnIndex("title");
                int col_url = cursor.getColumnIndex("url");
                int col_date = cursor.getColumnIndex("date");
                int i = 0;
                while (!cursor.isAfterLast() && i < cursor.getCount()) {
                    deleteById(resolver,cursor.getLong(col_id));
                    i++;
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
    }
}
