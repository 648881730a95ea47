/*
 * Fixes the content URI of the history provider and the column list, row id plus title, url and
 * date, used when deleting history rows.
 */
package com.norvalin.minibrowser.providers;

import android.net.Uri;
import android.provider.BaseColumns;

public class HistoryContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://"
            + "com.norvalin.minibrowser.providers.historyContentProvider"
            + "/history");

    public static final String [] PROJECTION={
            _ID,
            "title",
            "url",
            "date"
    };
}
