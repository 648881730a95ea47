/*
 * Fixes the content URI of the bookmark provider and the column list, row id plus title, url and
 * date, used by the bookmark queries.
 */
package com.norvalin.minibrowser.providers;

import android.net.Uri;
import android.provider.BaseColumns;

public class BookmarkContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://"
            + "com.norvalin.minibrowser.providers.bookmarkContentProvider"
            + "/bookmark");
    public static final String [] PROJECTION={
            _ID,
            "title",
            "url",
            "date"
    };
}
