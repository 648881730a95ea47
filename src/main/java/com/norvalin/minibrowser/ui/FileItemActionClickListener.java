/*
 * Click handler that tells the file manager item activity's adapter to delete its selected
 * entries.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class FileItemActionClickListener implements View.OnClickListener {

    final FileManagerItemActivity activity;

    FileItemActionClickListener(FileManagerItemActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.adapter.deleteSelected();
    }
}
