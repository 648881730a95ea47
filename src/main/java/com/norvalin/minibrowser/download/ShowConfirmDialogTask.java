/*
 * Runs on the UI thread for a waiting DownloadTask and shows a prompt that names the file and asks
 * whether to keep downloading. Cancel goes to SkipClickListener and OK to ResumeClickListener, and
 * both wake the task. The builder is kept on the task.
 */
package com.norvalin.minibrowser.download;

import android.app.AlertDialog;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.ui.FileOrDownloadActivity;
import com.norvalin.minibrowser.ui.MainActivity;

class ShowConfirmDialogTask implements Runnable {

    final DownloadTask task;

    ShowConfirmDialogTask(DownloadTask task) {
        this.task = task;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        // The dialog sits over FileOrDownloadActivity.current while that activity is set and not
        // finishing, otherwise over MainActivity.instance.
        if (FileOrDownloadActivity.current != null && !FileOrDownloadActivity.current.isFinishing()) {
            task.dialogBuilder = new AlertDialog.Builder(FileOrDownloadActivity.current);
        } else {
            task.dialogBuilder = new AlertDialog.Builder(MainActivity.instance);
        }
        task.dialogBuilder.setTitle(task.context.getResources().getString(R.string.reminder));
        task.dialogBuilder.setMessage(task.context.getResources().getString(
                R.string.mobile_network_continue_download)
                + "\n" + task.item.getName() + " ?");
        task.dialogBuilder.setNegativeButton(R.string.cancel, new SkipClickListener(this));
        task.dialogBuilder.setPositiveButton(R.string.ok, new ResumeClickListener(this));
        task.dialogBuilder.create().show();
    }
}
