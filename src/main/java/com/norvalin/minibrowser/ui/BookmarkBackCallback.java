package com.norvalin.minibrowser.ui;

import android.widget.TextView;

import com.norvalin.minibrowser.R;

/**
 * Action for the cancel button. What it does depends on the button's current label.
 */
class BookmarkBackCallback implements ActionCallback{
    final BookmarkActivity activity;
    BookmarkBackCallback(BookmarkActivity activity) {
        this.activity = activity;
    }
    @Override
    public void trigger() {
        // The label is compared with the resource string in the current locale, so it must be set
        // from that same resource.
        TextView button = (TextView) activity.findViewById(R.id.left_text);

        String result = button.getText().toString();
        // An empty label makes this a no-op.
        if (result == null || result.equals("") || result.length() == 0)
            return;
        // While the label reads the selected-count title, the click exits edit mode through message 101. Any
        // other label closes the screen.
        if (result.equals(activity.getResources().getString(R.string.bookmark_selected_count))) {
            activity.handler.sendEmptyMessage(101);
        } else {
            activity.finish();
        }
    }
}
