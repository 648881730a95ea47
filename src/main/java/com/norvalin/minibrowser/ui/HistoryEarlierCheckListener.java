package com.norvalin.minibrowser.ui;

import android.widget.ListView;

/** Shows or hides the earlier group's list. */
class HistoryEarlierCheckListener extends HistoryGroupCheckListener {
    HistoryEarlierCheckListener(MyHistoryActivity activity) {
        super(activity);
    }

    @Override
    ListView list() {
        // The earlier group's ListView; the base class toggles it.
        return activity.earlierList;
    }
}
