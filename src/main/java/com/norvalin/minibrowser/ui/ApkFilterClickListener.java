/*
 * Click handler that asks the file manager activity to open its APK category, keeping no state of
 * its own.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class ApkFilterClickListener implements View.OnClickListener {

    final FileManagerActivity activity;

    ApkFilterClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCategory(FileCategory.Apk);

    }
}
