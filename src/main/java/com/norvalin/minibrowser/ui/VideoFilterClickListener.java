/*
 * Click handler that asks the file manager activity to open its video category, keeping no state
 * of its own.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class VideoFilterClickListener implements View.OnClickListener {

    final FileManagerActivity activity;

    VideoFilterClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCategory(FileCategory.Video);
    }
}
