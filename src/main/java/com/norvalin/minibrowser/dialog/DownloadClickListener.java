/*
 * Download button handler for UpdateTipsDialog. If the version data has a download URL, it starts
 * a self-update through DownloadManager, and it finishes the dialog in either case.
 */
package com.norvalin.minibrowser.dialog;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final UpdateTipsDialog dialog;


    DownloadClickListener(UpdateTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.versionData.getDownloadUrl() != null) {
            com.norvalin.minibrowser.download.DownloadManager.getInstance(dialog).startSelfUpdate(dialog.versionData.getDownloadUrl());
        }
        dialog.finish();
    }
}
