/*
 * Gives the shared group click handler the list of this week's history entries.
 */
package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.data.BookmarkItem;

import java.util.List;

/** Row taps of the week group. */
class HistoryWeekItemClickListener extends HistoryGroupClickListener {
    HistoryWeekItemClickListener(MyHistoryActivity activity) {
        super(activity);
    }

    @Override
    List<BookmarkItem> items() {
        // Positions index this list, so it must stay in step with the week ListView.
        return activity.weekItems;
    }
}
