/*
 * Handler for the download activity's messages. Codes 0, 1 and 3 only refresh the adapter. Code 2
 * moves a finished DownloadItem out of the download manager's active items and into the adapter's
 * finished list.
 */
package com.norvalin.minibrowser.ui;

import android.os.Handler;
import android.os.Message;

import com.norvalin.minibrowser.download.DownloadItem;
import com.norvalin.minibrowser.download.DownloadManager;

class DownloadHandler extends Handler {

    final DownloadActivity activity;

    DownloadHandler(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
            case 3:
                activity.adapter.notifyDataSetChanged();
                break;
            case 2:
                DownloadItem item = (DownloadItem) msg.obj;
                // With no adapter yet, a finished-item message is dropped and nothing is removed
                // from the manager.
                if (activity.adapter != null) {
                    // The manager's own copy is found with findItem, and that copy is what
                    // removeItem takes out.
                    final DownloadItem finishItem = DownloadManager
                            .getInstance(activity)
                            .findItem(item);
                    DownloadManager
                            .getInstance(activity)
                            .removeItem(finishItem);
                    activity.adapter.notifyDataSetChanged();
                    // The message's item, not the manager's copy, is the one added as a finished
                    // task.
                    activity.adapter.addFinishedTask(item);
                }
                break;
        }

        super.handleMessage(msg);
    }

}
