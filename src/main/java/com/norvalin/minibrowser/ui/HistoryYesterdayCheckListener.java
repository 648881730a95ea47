package com.norvalin.minibrowser.ui;

import android.widget.ListView;

/** Shows or hides the yesterday group's list. */
class HistoryYesterdayCheckListener extends HistoryGroupCheckListener {
    HistoryYesterdayCheckListener(MyHistoryActivity activity) {
        super(activity);
    }

    @Override
    ListView list() {
        // The yesterday group's ListView; the base class toggles it.
        return activity.yesterdayList;
    }
}
