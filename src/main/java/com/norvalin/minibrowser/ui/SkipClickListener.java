package com.norvalin.minibrowser.ui;

import android.view.View;

/**
 * Skips adding a site: back to the home page.
 */
class SkipClickListener implements View.OnClickListener {
    final AddApplicationFragmentActivity activity;

    SkipClickListener(AddApplicationFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is saved; the screen beneath this one shows again.
        activity.finish();
    }
}
