/*
 * OK button of the mobile-data prompt: it lets the waiting DownloadTask continue by clearing its
 * stopped flag and waking it.
 */
package com.norvalin.minibrowser.download;

import android.content.DialogInterface;

class ResumeClickListener implements DialogInterface.OnClickListener {
    
    final ShowConfirmDialogTask dialogTask;

    ResumeClickListener(ShowConfirmDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DownloadManager.getInstance(dialogTask.task.context).sendDataChangedBroadcast();
        // Written before the notify, so run() sees false once its wait returns.
        dialogTask.task.monitor.stopped = false;
        synchronized (dialogTask.task.monitor) {
            dialogTask.task.monitor.notify();
        }
    }
}
