/*
 * Gives the shared group click handler the list of history entries from earlier than the other
 * groups.
 */
package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.data.BookmarkItem;

import java.util.List;

/** Row taps of the earlier group. */
class HistoryEarlierItemClickListener extends HistoryGroupClickListener {
    HistoryEarlierItemClickListener(MyHistoryActivity activity) {
        super(activity);
    }

    @Override
    List<BookmarkItem> items() {
        // Positions index this list, so it must match the rows of the earlier ListView.
        return activity.earlierItems;
    }
}
