package com.norvalin.minibrowser.ui;

import android.widget.TextView;

import com.norvalin.minibrowser.R;

/**
 * The history screen's left title action: leaves edit mode while the edit title shows,
 * and closes the screen otherwise.
 */
class BackClickListener implements ActionCallback {
    final MyHistoryActivity activity;

    BackClickListener(MyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void trigger() {
        String label = ((TextView) activity.findViewById(R.id.left_text)).getText().toString();
        // Edit mode is told apart by the left label's text, so changing that string resource
        // changes this choice.
        if (label.equals(activity.getResources().getString(R.string.EditBookmarkActivity_UrlLabel))) {
            // Message 101 leaves edit mode.
            activity.handler.sendEmptyMessage(101);
        } else {
            activity.finish();
        }
    }
}
