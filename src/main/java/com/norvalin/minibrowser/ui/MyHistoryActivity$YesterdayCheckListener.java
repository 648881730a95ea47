package com.norvalin.minibrowser.ui;

import android.widget.ListView;

/** Shows or hides the yesterday group's list. */
class MyHistoryActivity$YesterdayCheckListener extends HistoryGroupCheckListener {
    MyHistoryActivity$YesterdayCheckListener(MyHistoryActivity activity) {
        super(activity);
    }

    @Override
    ListView list() {
        return activity.yesterdayList;
    }
}
