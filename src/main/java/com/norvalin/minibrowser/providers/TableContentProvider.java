/*
 * Every operation acts on the single table that the subclass names, whatever the URI. The URI only
 * serves as the key for change notification. Queries register their cursor on that URI, and
 * insert, delete and update notify it, so open cursors learn of writes. The database file is
 * created with its table on first use through the open helper.
 */
package com.norvalin.minibrowser.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * A provider over one SQLite table whose rows are read in insertion (_id) order, as the *Dao
 * classes expect; subclasses name the database, the table and its text columns.
 */
public abstract class TableContentProvider extends ContentProvider {

    private SQLiteOpenHelper helper;

    protected abstract String databaseName();

    protected abstract String table();

    /** Column definitions after _id, e.g. "title TEXT, url TEXT". */
    protected abstract String columns();

    @Override
    public boolean onCreate() {
        // Database version 1 with an empty onUpgrade, so a changed columns() has no effect on an
        // already created file.
        helper = new SQLiteOpenHelper(getContext(), databaseName(), null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file is first created, which happens the first time
                // it is opened for reading or writing.
                db.execSQL("CREATE TABLE " + table() + " (" + BaseColumns._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + columns() + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // With no sortOrder given, rows come back by _id ascending, which is insertion order.
        Cursor cursor = helper.getReadableDatabase().query(table(), projection, selection,
                selectionArgs, null, null,
                sortOrder == null ? BaseColumns._ID + " ASC" : sortOrder);
        // Lets a cursor be told of the notifyChange calls in the write methods for the same URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // A directory MIME type built from the lower-cased table name.
        return "vnd.android.cursor.dir/vnd.norvalin." + table().toLowerCase();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // SQLiteDatabase.insert returns -1 on failure, which becomes null here; otherwise the row
        // id is appended to the caller's URI.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}
