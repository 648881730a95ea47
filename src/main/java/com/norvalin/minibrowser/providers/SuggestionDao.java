/*
 * Static helpers over the suggestion provider. They list all rows, the last few rows, or rows
 * whose title or url contains a text, and they insert rows after first removing any with the same
 * title or url. Rows become SuggestionItem objects holding id, title, url and integer style.
 * Lookups fetch the whole table and filter in Java, except search and deleteById, which pass a
 * selection to the provider. resetStyle writes the given values into the last row with a non-zero
 * style and sets that row's style back to 0.
 */
package com.norvalin.minibrowser.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.norvalin.minibrowser.data.SuggestionItem;

import java.util.ArrayList;

public class SuggestionDao {
    /**
     * Returns every row in the provider's own order, first to last; a null cursor or an empty
     * table gives an empty list.
     */
    public static ArrayList<SuggestionItem> getAll(ContentResolver resolver) {
        ArrayList<SuggestionItem> arrayList = new ArrayList<SuggestionItem>();
        String[] projection = new String[]{
                "_id",
                "title",
                "url",
                "style",};
        Uri uri = SuggestionContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int col_id = cursor.getColumnIndex("_id");
                int col_title = cursor.getColumnIndex("title");
                int col_url = cursor.getColumnIndex("url");
                int col_style = cursor.getColumnIndex("style");
                int i = 0;
                // Each pass adds one item, so i reaches getCount on the same pass in which
                // isAfterLast becomes true.
                while (!cursor.isAfterLast() && i < cursor.getCount()) {
                    SuggestionItem item = new SuggestionItem(
                            cursor.getLong(col_id),
                            cursor.getString(col_title),
                            cursor.getString(col_url),
                            cursor.getInt(col_style));
                    arrayList.add(item);
                    i++;
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Returns up to maxRow rows, from the last row backwards; maxRow of 0 or less gives an empty
     * list. E.g. with 10 rows and maxRow 3, the result is rows 9, 8 and 7.
     */
    public static ArrayList<SuggestionItem> getLatest(ContentResolver resolver, int maxRow) {
        ArrayList<SuggestionItem> arrayList = new ArrayList<SuggestionItem>();
        String[] projection = new String[]{
                "_id",
                "title",
                "url",
                "style",};
        Uri uri = SuggestionContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int col_id = cursor.getColumnIndex("_id");
                int col_title = cursor.getColumnIndex("title");
                int col_url = cursor.getColumnIndex("url");
                int col_style = cursor.getColumnIndex("style");
                int i = 0;
                // The loop ends after maxRow items or once moveToPrevious passes the first row,
                // whichever comes first.
                while (!cursor.isBeforeFirst() && i < maxRow) {
                    SuggestionItem item = new SuggestionItem(
                            cursor.getLong(col_id),
                            cursor.getString(col_title),
                            cursor.getString(col_url),
                            cursor.getInt(col_style));
                    arrayList.add(item);
                    i++;
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Returns up to maxRow rows, in provider order, whose title or url contains the query. A null
     * query, a query with a quote, an empty query, or a query that throws all give an empty list.
     */
    public static ArrayList<SuggestionItem> search(ContentResolver resolver, String query, int maxRow) {
        ArrayList<SuggestionItem> arrayList = new ArrayList<SuggestionItem>();
        // a quote would break the hand-built selection below
        if (query == null || query.contains("'")) {
            return arrayList;
        }
        String[] projection = new String[]{
                "_id",
                "title",
                "url",
                "style",
        };
        // Only non-empty text builds a selection: "news" becomes title LIKE '%news%' OR url LIKE
        // '%news%'. Any % or _ inside the query still acts as a LIKE wildcard.
        if (query != null && query.length() > 0) {
            query = "%" + query + "%";
            String selection = "title" + " LIKE '" + query + "' "
                    + "OR " + "url" + " LIKE '" + query + "'";
            Uri uri = SuggestionContract.CONTENT_URI;
            Cursor cursor;
            // Any exception from the provider, such as one for a selection it rejects, turns into
            // an empty result.
            try {
                cursor = resolver.query(uri, projection, selection, null, null);
            } catch (Exception e) {
                return arrayList;
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int col_id = cursor.getColumnIndex("_id");
                    int col_title = cursor.getColumnIndex("title");
                    int col_url = cursor.getColumnIndex("url");
                    int col_style = cursor.getColumnIndex("style");
                    int i = 0;
                    // maxRow caps the list, but the provider still returns every match.
                    while (!cursor.isAfterLast() && i < maxRow) {
                        SuggestionItem item = new SuggestionItem(
                                cursor.getLong(col_id),
                                cursor.getString(col_title),
                                cursor.getString(col_url),
                                cursor.getInt(col_style));
                        arrayList.add(item);
                        i++;
                        cursor.moveToNext();
                    }
                }
               cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Deletes the row only after a query with the same id clause returns it.
     */
    public static void deleteById(ContentResolver resolver, long id) {
        String where = SuggestionContract._ID + " = " + id;
        Uri uri = SuggestionContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, SuggestionContract.PROJECTION, where, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {

                resolver.delete(uri, where, null);
            }
            cursor.close();
        }
    }

    /**
     * Deletes each stored row whose title matches, one deleteByTitle call per match found scanning
     * last to first, and then inserts the values. values must carry a title, since equals is
     * called on it.
     */
    public static synchronized void insertReplacingTitle(ContentResolver resolver, ContentValues values) {
        String title = values.getAsString("title");
        String[] projection = new String[]{
                "_id",
                "title",
                "url",
                "style",};
        Uri uri = SuggestionContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int col_title = cursor.getColumnIndex("title");
                int col_url = cursor.getColumnIndex("url");
                while (!cursor.isBeforeFirst()) {
                    String tempTitle = cursor.getString(col_title);
                    // Calling equals on the argument means a stored row with a null title simply
                    // fails to match.
                    if (title.equals(tempTitle)) {
                        deleteByTitle(resolver, tempTitle);
                    }
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        }
        // The insert is unconditional, so the new row is left as the only row with this title.
        resolver.insert(SuggestionContract.CONTENT_URI, values);
    }


    /**
     * Deletes the first row, scanning first to last, whose non-empty title equals the argument,
     * and returns whether such a row was found; later duplicates remain.
     */
    public static boolean deleteByTitle(ContentResolver resolver, String title) {
        boolean isDeleted = false;
        Uri uri = SuggestionContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int col_title = cursor.getColumnIndex("title");
                do {
                    String tempTitle = cursor.getString(col_title);
                    if (!TextUtils.isEmpty(tempTitle) &&
                            tempTitle.equals(title)) {
                        int idColumn = cursor.getColumnIndex(SuggestionContract._ID);
                        deleteById(resolver, cursor.getLong(idColumn));
                        isDeleted = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        return isDeleted;
    }

    /**
     * Follows the same pattern keyed on url. An empty or null url returns without writing;
     * otherwise each stored row with that url triggers a deleteByUrl call before the insert,
     * leaving one row per url.
     */
    public static synchronized void insertReplacingUrl(ContentResolver resolver, ContentValues values) {
        String url = values.getAsString("url");
        if(TextUtils.isEmpty(url)) return;
        String[] projection = new String[]{
                "_id",
                "title",
                "url",
                "style",};
        Uri uri = SuggestionContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int col_id = cursor.getColumnIndex("_id");
                int col_title = cursor.getColumnIndex("title");
                int col_url = cursor.getColumnIndex("url");
                while (!cursor.isBeforeFirst()) {
                    String tempId = cursor.getString(col_id);
                    String tempTitle = cursor.getString(col_title);
                    String tempUrl = cursor.getString(col_url);
                    if (url.equals(tempUrl)) {
                        deleteByUrl(resolver,tempUrl);
                    }
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        }
        resolver.insert(SuggestionContract.CONTENT_URI, values);
    }

    /**
     * Deletes the first row whose url equals the argument and returns true if one matched; an
     * empty argument never matches, so it returns false.
     */
    public static boolean deleteByUrl(ContentResolver resolver, String url) {
        boolean isDeleted = false;
        Uri uri = SuggestionContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int col_url = cursor.getColumnIndex("url");
                do {
                    String tempUrl = cursor.getString(col_url);
                    if (!TextUtils.isEmpty(url) &&
                            url.equals(tempUrl)) {
                        isDeleted = true;
                        int idColumn = cursor.getColumnIndex(SuggestionContract._ID);
                        deleteById(resolver, cursor.getLong(idColumn));
                        break;
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        return isDeleted;
    }

    /**
     * Returns at once when values has no title. Otherwise it scans from the last row back and
     * rewrites the first row it meets that has a non-zero style and a non-empty url. If the url in
     * values is empty, no row qualifies and nothing is written. E.g. with styles 0, 2, 0 from
     * first to last, only the middle row is updated, taking the new title and style 0.
     */
    public static synchronized void resetStyle(ContentResolver resolver, ContentValues values) {
        String url = values.getAsString("url");
        String title = values.getAsString("title");
        if(TextUtils.isEmpty(title)) return;
        String[] projection = new String[]{
                "_id",
                "title",
                "url",
                "style",};
        Uri uri = SuggestionContract.CONTENT_URI;
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                int col_id = cursor.getColumnIndex("_id");
                int col_title = cursor.getColumnIndex("title");
                int col_url = cursor.getColumnIndex("url");
                int col_style = cursor.getColumnIndex("style");
                while (!cursor.isBeforeFirst()) {
                    String tempUrl = cursor.getString(col_url);
                    int style = cursor.getInt(col_style);
                    int id = cursor.getInt(col_id);
                    // Style-0 rows are skipped, and so is every row when the given url is empty.
                    if (style == 0 || TextUtils.isEmpty(url)||TextUtils.isEmpty(tempUrl)) {
                        cursor.moveToPrevious();
                        continue;
                    }
                    // the newest row with a non-zero style gets the values, with its url kept and style reset
                    String where = SuggestionContract._ID + " = " + id;
                    // values is changed in place here, so after the call the caller's object holds
                    // the row's url and style 0.
                    values.put("url",tempUrl);
                    values.put("style",0);
                    resolver.update(uri,values,where,null);
                    // Only one row is rewritten per call.
                    break;
                }
            }
            cursor.close();
        }
    }
}
