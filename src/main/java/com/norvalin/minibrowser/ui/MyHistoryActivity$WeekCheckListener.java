package com.norvalin.minibrowser.ui;

import android.widget.ListView;

/** Shows or hides the week group's list. */
class MyHistoryActivity$WeekCheckListener extends HistoryGroupCheckListener {
    MyHistoryActivity$WeekCheckListener(MyHistoryActivity activity) {
        super(activity);
    }

    @Override
    ListView list() {
        return activity.weekList;
    }
}
