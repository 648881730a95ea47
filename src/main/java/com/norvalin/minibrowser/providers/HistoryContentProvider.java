/*
 * Stores visits in the history table of history.db: text columns title, url and date after the _id
 * column that the base class adds.
 */
package com.norvalin.minibrowser.providers;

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
    }
}
