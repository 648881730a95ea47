/*
 * Cancel button of the mobile-data prompt: it pauses the item, sets the task's stopped flag and
 * wakes it, so the waiting run() returns without downloading.
 */
package com.norvalin.minibrowser.download;

import android.content.DialogInterface;

class SkipClickListener implements DialogInterface.OnClickListener {

    final ShowConfirmDialogTask dialogTask;

    SkipClickListener(ShowConfirmDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialogTask.task.item.setPaused(true);
        DownloadManager.getInstance(dialogTask.task.context).sendDataChangedBroadcast();
        // Set before the notify, so run() returns at its stopped check.
        dialogTask.task.monitor.stopped = true;
        synchronized (dialogTask.task.monitor) {
            dialogTask.task.monitor.notify();
        }
    }
}
