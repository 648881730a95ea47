/*
 * Stores bookmarks in the bookmark table of bookmark.db: text columns title, url and date after
 * the _id column that the base class adds.
 */
package com.norvalin.minibrowser.providers;

/**
 * Bookmarks that BookmarkDao reads and writes (BookmarkContract.CONTENT_URI).
 */
public class BookmarkContentProvider extends TableContentProvider {
    @Override
    protected String databaseName() {
        return "bookmark.db";
    }

    @Override
    protected String table() {
        return "bookmark";
    }

    @Override
    protected String columns() {
        return "title TEXT, url TEXT, date TEXT";
    }
}
