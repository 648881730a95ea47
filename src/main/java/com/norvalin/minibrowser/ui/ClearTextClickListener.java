/*
 * Clears the bookmark folder name field; an empty field is what the folder name watcher treats as
 * the case that disables the confirm button.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final CreateBookMarkDirActivity activity;

    ClearTextClickListener(CreateBookMarkDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameEditText.setText("");

    }
}
