/*
 * Dialog button handler that, when clearAll is set, stops every download item, cancels its
 * notification, resets the download manager, stops the download service and closes the main
 * activity; with clearAll false it only dismisses the dialog.
 */
package com.norvalin.minibrowser.ui;

import android.content.DialogInterface;

import com.norvalin.minibrowser.download.DownloadItem;
import com.norvalin.minibrowser.download.DownloadManager;
import com.norvalin.minibrowser.download.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

class ClearDownloadsDialogClickListener implements
        DialogInterface.OnClickListener {

    final MainActivity activity;

    final boolean clearAll;

    ClearDownloadsDialogClickListener(MainActivity activity, boolean clearAll) {
        this.activity = activity;
        this.clearAll = clearAll;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (clearAll) {
            // The items are copied into a new list first, so the loop walks a snapshot rather than
            // the list object returned by getItems.
            List<DownloadItem> allItems = new ArrayList<>();
            allItems
                    .addAll(DownloadManager
                            .getInstance(activity.context).getItems());
            for (DownloadItem downloadItem : allItems) {
                // Null entries in the snapshot are skipped, so a gap in the list cannot stop the
                // loop.
                if (downloadItem != null) {
                    downloadItem.setRunning(false);
                    // Notifications are cancelled by item name, so this runs before reset while
                    // each item's name is still at hand.
                    NotificationHelper
                            .getInstance(
                                    activity.context)
                            .cancelNotification(
                                    downloadItem.getName());
                }
            }
            allItems.clear();

            // Reset and service shutdown run only after every item has been marked not running.
            DownloadManager
                    .getInstance(activity.context).reset();
            DownloadManager
                    .getInstance(activity.context)
                    .stopDownloadService();
            activity.finish();
        }
    }
}
