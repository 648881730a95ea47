package com.norvalin.minibrowser.ui;

import android.widget.TextView;

import com.norvalin.minibrowser.R;

/**书签界面编辑
 */
class BookmarkEditCallback implements ActionCallback{
    final BookmarkActivity activity;
    BookmarkEditCallback(BookmarkActivity activity) {
        this.activity = activity;
    }
    @Override

    public void trigger() {
        TextView button = (TextView) activity.findViewById(R.id.edit_button);

        String result = button.getText().toString();
        // Labels that are blank or only whitespace are ignored.
        if (result == null || result.equals("") || result.trim().length() == 0)
            return;
        // The "done" label enters edit mode through message 100. The deselect_all label clears the
        // selection, and any other label selects all.
        if (result.equals(activity.getResources().getString(R.string.done))) {
            activity.handler.sendEmptyMessage(100);
        } else if (result.equals(activity.getResources().getString(R.string.deselect_all))) {
            activity.deselectAll();
        } else {
            activity.selectAll();
        }
    }
}
