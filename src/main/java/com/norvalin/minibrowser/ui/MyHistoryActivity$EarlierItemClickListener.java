package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.data.BookmarkItem;

import java.util.List;

/** Row taps of the earlier group. */
class MyHistoryActivity$EarlierItemClickListener extends HistoryGroupClickListener {
    MyHistoryActivity$EarlierItemClickListener(MyHistoryActivity activity) {
        super(activity);
    }

    @Override
    List<BookmarkItem> items() {
        return activity.earlierItems;
    }
}
