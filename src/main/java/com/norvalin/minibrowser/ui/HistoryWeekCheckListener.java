package com.norvalin.minibrowser.ui;

import android.widget.ListView;

/** Shows or hides the week group's list. */
class HistoryWeekCheckListener extends HistoryGroupCheckListener {
    HistoryWeekCheckListener(MyHistoryActivity activity) {
        super(activity);
    }

    @Override
    ListView list() {
        // The week group's ListView; the base class toggles it.
        return activity.weekList;
    }
}
