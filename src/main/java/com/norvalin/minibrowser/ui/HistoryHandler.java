/*
 * Handler that switches MyHistoryActivity in and out of edit mode from its message codes; the
 * right title action sends 100.
 */
package com.norvalin.minibrowser.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Edit-mode switches of MyHistoryActivity: 100 enters edit mode, 101 leaves it.
 */
class HistoryHandler extends Handler {
    final MyHistoryActivity activity;

    HistoryHandler(MyHistoryActivity activity) {
        // The no-argument Handler uses the looper of the thread that creates it, so messages run
        // on that thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.startEditing();
                break;
            case 101:
                activity.stopEditing();
                break;
            // Other codes are ignored here.
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
