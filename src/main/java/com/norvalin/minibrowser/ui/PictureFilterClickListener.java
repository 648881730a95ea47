/*
 * Click handler that asks the file manager activity to open its picture category, keeping no state
 * of its own.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class PictureFilterClickListener implements View.OnClickListener {

    final FileManagerActivity activity;

    PictureFilterClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCategory(FileCategory.Picture);
    }
}
