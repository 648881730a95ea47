/*
 * Click handler that asks the file manager activity to open its document category, keeping no
 * state of its own.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class DocFilterClickListener implements View.OnClickListener {

    final FileManagerActivity activity;

    DocFilterClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCategory(FileCategory.Doc);

    }
}
