/*
 * Opens the download path chooser for a result, so the outcome comes back to the file manager
 * activity under request code 1001.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.view.View;

class ChangeDownloadPathClickListener implements View.OnClickListener {

    final FileManagerActivity activity;

    ChangeDownloadPathClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                ChangeDownloadPathActivity.class);
        activity.startActivityForResult(intent, 1001);
    }
}
