/*
 * Handles the open button of the open-downloads dialog: it closes that dialog, then starts
 * FileOrDownloadActivity.
 */
package com.norvalin.minibrowser.download;

import android.content.Intent;
import android.view.View;

import com.norvalin.minibrowser.dialog.CustomDialog;
import com.norvalin.minibrowser.ui.FileOrDownloadActivity;

class OpenDownloadsClickListener implements View.OnClickListener {

    final CustomDialog dialog;
    final DownloadManager manager;

    OpenDownloadsClickListener(DownloadManager manager, CustomDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        {
            // The manager's context is read at click time, so a context set after the dialog
            // appeared is the one used.
            intent.setClass(manager.context, FileOrDownloadActivity.class);
            manager.context.startActivity(intent);
        }
    }
}
