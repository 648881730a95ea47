/*
 * Exit dialog handler for the main activity. With finishApp false it asks the download manager for
 * unfinished items: if there are any it shows the exit dialog again with finishApp true, otherwise
 * it finishes. With finishApp true it finishes at once.
 */
package com.norvalin.minibrowser.ui;

import android.content.DialogInterface;

import com.norvalin.minibrowser.download.DownloadManager;

class MainExitDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    final boolean finishApp;

    MainExitDialogClickListener(MainActivity activity, boolean finishApp) {
        this.activity = activity;
        this.finishApp = finishApp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!finishApp) {
            DownloadManager downloadManager = DownloadManager
                    .getInstance(activity);
            // A second dialog appears only while downloads remain; accepting it takes the
            // finishApp branch and closes the activity.
            if (downloadManager.hasUnfinishedItems()) {
                activity.showExitDialog(true);

            } else {
                activity.finish();
            }

        } else {
            activity.finish();
        }
    }
}
