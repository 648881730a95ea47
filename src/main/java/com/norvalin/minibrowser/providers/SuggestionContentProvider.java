package com.norvalin.minibrowser.providers;

/**
 * Typed words and addresses that SuggestionDao reads and writes (SuggestionContract.CONTENT_URI).
 */
public class SuggestionContentProvider extends TableContentProvider {
    @Override
    protected String databaseName() {
        return "suggestion.db";
    }

    @Override
    protected String table() {
        // This name is used as is in SQL, and lowercased in the MIME type from getType.
        return "SUGGESTION_ITEMMARKS";
    }

    @Override
    protected String columns() {
        return "title TEXT, url TEXT, style INTEGER";
    }
}
