/*
 * Close button of the add-site screen. It finishes the activity and sets no result.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

/**
 * Closes the add-site screen.
 */
class CloseClickListener implements View.OnClickListener {
    final AddApplicationFragmentActivity activity;

    CloseClickListener(AddApplicationFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is saved here, so any unsaved input on the screen is discarded.
        activity.finish();
    }
}
