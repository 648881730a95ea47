/*
 * Fixes the content URI of the suggestion provider and its columns, row id, title, url and style,
 * where style is read as an integer.
 */
package com.norvalin.minibrowser.providers;

import android.net.Uri;
import android.provider.BaseColumns;

public class SuggestionContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://"
            + "com.norvalin.minibrowser.providers.suggestionContentProvider"
            + "/SUGGESTION_ITEMMARKS");
    public static final String[] PROJECTION = {
            _ID,
            "title",
            "url",
            "style"
    };


}
