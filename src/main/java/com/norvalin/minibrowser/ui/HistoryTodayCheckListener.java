package com.norvalin.minibrowser.ui;

import android.widget.ListView;

/** Shows or hides the today group's list. */
class HistoryTodayCheckListener extends HistoryGroupCheckListener {
    HistoryTodayCheckListener(MyHistoryActivity activity) {
        super(activity);
    }

    @Override
    ListView list() {
        // The today group's ListView; the base class toggles it.
        return activity.todayList;
    }
}
