/*
 * Click handler that asks the file manager activity to open its music category, keeping no state
 * of its own.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class MusicFilterClickListener implements View.OnClickListener {

    final FileManagerActivity activity;

    MusicFilterClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCategory(FileCategory.Music);
    }
}
