/*
 * Turns download message codes into list updates for the fragment's adapter. Messages are handled
 * on the Looper of the thread that built it. Codes 0, 1, 3 and 4 only redraw the list. Code 2
 * carries the finished DownloadItem and moves it from the manager's tasks to the adapter's
 * finished tasks.
 */
package com.norvalin.minibrowser.fragment;

import android.os.Handler;
import android.os.Message;

import com.norvalin.minibrowser.download.DownloadItem;
import com.norvalin.minibrowser.download.DownloadManager;

class DownloadHandler extends Handler{

    final DownloadListFragment downloadListFragment;

    DownloadHandler(DownloadListFragment downloadListFragment) {
        this.downloadListFragment = downloadListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
            case 3:
            case 4:
                downloadListFragment.adapter.notifyDataSetChanged();
                break;
            case 2:
                // finished download: drop it from the running list and show it as finished
                DownloadItem item = (DownloadItem) msg.obj;
                if (downloadListFragment.adapter != null) {
                    // Looks up the manager's stored copy that matches msg.obj, because removeItem
                    // is given that stored instance and not the message's object.
                    DownloadItem storedItem = DownloadManager.getInstance(downloadListFragment.context).findItem(item);
                    DownloadManager.getInstance(downloadListFragment.context).removeItem(storedItem);
                    downloadListFragment.adapter.notifyDataSetChanged();
                    // The finished entry is added to the adapter after the running entry has been
                    // removed from the manager.
                    downloadListFragment.adapter.addFinishedTask(item);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
