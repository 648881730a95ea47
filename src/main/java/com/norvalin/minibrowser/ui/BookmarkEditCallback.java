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
        TextView button = (TextView) activity.findViewById(R.id.right_text);

        String result = button.getText().toString();
        // Labels that are blank or only whitespace are ignored.
        if (result == null || result.equals("") || result.trim().length() == 0)
            return;
        // The edit label enters edit mode through message 100. The cancel label clears the
        // selection, and any other label selects all.
        if (result.equals(activity.getResources().getString(R.string.bookmark_edit))) {
            activity.handler.sendEmptyMessage(100);
        } else if (result.equals(activity.getResources().getString(R.string.open_in_new_tab_cancel))) {
            activity.deselectAll();
        } else {
            activity.selectAll();
        }
    }
}
