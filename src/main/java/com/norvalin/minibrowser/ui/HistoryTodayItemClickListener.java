/*
 * Gives the shared group click handler the list of today's history entries.
 */
package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.data.BookmarkItem;

import java.util.List;

/** Row taps of the today group. */
class HistoryTodayItemClickListener extends HistoryGroupClickListener {
    HistoryTodayItemClickListener(MyHistoryActivity activity) {
        super(activity);
    }

    @Override
    List<BookmarkItem> items() {
        // The tapped position indexes this list, so it must match the today ListView's rows.
        return activity.todayItems;
    }
}
