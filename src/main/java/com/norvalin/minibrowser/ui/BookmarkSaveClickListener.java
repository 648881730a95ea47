/*
 * Save handler for the bookmark editor: once the activity's input check passes, it disables both
 * buttons, calls saveBookmark, shows a toast chosen by the outcome and the activity's mode, sets
 * the result and finishes.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.norvalin.minibrowser.R;

class BookmarkSaveClickListener implements View.OnClickListener {

    final EditBookmarkActivity activity;

    BookmarkSaveClickListener(EditBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Invalid input returns early with both buttons still enabled, so the user can correct the
        // fields and tap again.
        if (activity.isInputInvalid()) {

            return;
        }

        activity.saveButton.setEnabled(false);
        activity.cancelButton.setEnabled(false);
        if (activity.saveBookmark()) {
            // Mode 1 selects the "added" message; any other mode value shows the "updated"
            // message.
            if (activity.mode
                    == 1) {
                Toast.makeText(
                        activity,
                        activity.getString(R.string.bookmark_added_message),
                        Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(
                        activity,
                        activity.getString(R.string.bookmark_updated_message),
                        Toast.LENGTH_SHORT).show();

            }
            activity.setResult(Activity.RESULT_OK);
        } else {
            Toast.makeText(
                    activity,
                    activity.getString(R.string.bookmark_saved_fail_message),
                    Toast.LENGTH_SHORT).show();
            // A failed save still closes the screen, reporting RESULT_CANCELED to the caller.
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();

    }
}
