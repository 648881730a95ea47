package com.norvalin.minibrowser.ui;

import android.widget.ListView;

/** Shows or hides the today group's list. */
class MyHistoryActivity$TodayCheckListener extends HistoryGroupCheckListener {
    MyHistoryActivity$TodayCheckListener(MyHistoryActivity activity) {
        super(activity);
    }

    @Override
    ListView list() {
        return activity.todayList;
    }
}
