/*
 * Cancel handler for the bookmark editor: it disables both buttons, reports RESULT_CANCELED and
 * closes the activity.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.view.View;

class BookmarkCancelClickListener implements View.OnClickListener {

    final EditBookmarkActivity activity;

    BookmarkCancelClickListener(EditBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both buttons are turned off first so further taps cannot start a save or another cancel
        // while the screen is closing.
        activity.saveButton.setEnabled(false);
        activity.cancelButton.setEnabled(false);
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

}
