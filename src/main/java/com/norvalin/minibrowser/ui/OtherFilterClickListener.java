/*
 * Click handler that asks the file manager activity to open its Other category, keeping no state
 * of its own.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class OtherFilterClickListener implements View.OnClickListener {

    final FileManagerActivity activity;

    OtherFilterClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCategory(FileCategory.Other);
    }
}
