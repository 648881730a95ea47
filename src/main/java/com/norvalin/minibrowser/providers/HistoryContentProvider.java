package com.norvalin.minibrowser.providers;

<<<<<<< HEAD
<<<<<<< HEAD
=======
>>>>>>> bookmarks
/**
 * Visited pages that HistoryDao reads and writes (HistoryContract.CONTENT_URI).
 */
public class HistoryContentProvider extends TableContentProvider {
    @Override
    protected String databaseName() {
        return "history.db";
    }

    @Override
    protected String table() {
        return "history";
    }

    @Override
    protected String columns() {
        return "title TEXT, url TEXT, date TEXT";
<<<<<<< HEAD
=======
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Provider behind HistoryContract.CONTENT_URI: one table "history" (_id, title, url, date) whose rows come
 * back in _id order; HistoryDao passes its selections as given.
 */
public class HistoryContentProvider extends ContentProvider {
    private static final String TABLE = "history";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + HistoryContract._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, date TEXT)");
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
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection,
                selectionArgs, null, null, sortOrder == null ? HistoryContract._ID + " ASC" : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/history";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
>>>>>>> main
=======
>>>>>>> bookmarks
    }
}
