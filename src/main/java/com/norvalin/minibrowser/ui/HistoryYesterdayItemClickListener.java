/*
 * Gives the shared group click handler the list of yesterday's history entries.
 */
package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.data.BookmarkItem;

import java.util.List;

/** Row taps of the yesterday group. */
class HistoryYesterdayItemClickListener extends HistoryGroupClickListener {
    HistoryYesterdayItemClickListener(MyHistoryActivity activity) {
        super(activity);
    }

    @Override
    List<BookmarkItem> items() {
        // The tapped position indexes this list, so it has to match the yesterday ListView's rows.
        return activity.yesterdayItems;
    }
}
