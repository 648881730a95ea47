/*
 * Turns messages 100 and 101, which the bookmark screen's edit and back actions post, into
 * entering and leaving list edit mode. Other codes are ignored.
 */
package com.norvalin.minibrowser.ui;

import android.os.Handler;
import android.os.Message;

class BookmarkMessageHandler extends Handler {
    final BookmarkActivity activity;
    /**
     * The no-argument Handler constructor binds to the creating thread's looper, so this must be
     * built on a thread that has one.
     */
    BookmarkMessageHandler(BookmarkActivity  activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 100:
                activity.enterListEditMode();
                break;
            case 101:
                activity.exitListEditMode();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
