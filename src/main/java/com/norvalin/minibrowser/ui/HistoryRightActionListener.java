package com.norvalin.minibrowser.ui;

import android.widget.TextView;

import com.norvalin.minibrowser.R;

/**
 * The history screen's right title action; what it does depends on its current label.
 */
class HistoryRightActionListener implements ActionCallback {
    final MyHistoryActivity activity;

    HistoryRightActionListener(MyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void trigger() {
        String label = ((TextView) activity.findViewById(R.id.right_text)).getText().toString();
        // A blank label means no action is offered, so the tap is ignored.
        if (label.trim().length() == 0)
            return;
        // The edit label enters edit mode; the deselect label clears the selection, and any other
        // label selects all.
        if (label.equals(activity.getResources().getString(R.string.delete_tips))) {
            // Edit mode starts through the handler, so it runs on a later pass of the main loop,
            // not inside this tap.
            activity.handler.sendEmptyMessage(100);
        } else if (label.equals(activity.getResources().getString(R.string.add_right_page_to_home_page_tips))) {
            activity.deselectAll();
        } else {
            activity.selectAll();
        }
    }
}
