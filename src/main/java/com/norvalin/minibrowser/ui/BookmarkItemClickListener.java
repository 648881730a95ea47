/*
 * Opens a tapped bookmark in the main browser and closes the bookmark screen. Taps are ignored
 * while the screen is in edit mode.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tendcloud.tenddata.TCAgent;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final BookmarkActivity activity;
    BookmarkItemClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.editMode){
            // This relies on the static MainActivity.instance being set. The position indexes
            // bookmarks directly.
            MainActivity.instance.openUrl(activity.bookmarks.get(position).getUrl());
            // Logs the tap as a Bookmarks_Event analytics event, with the URL as its label, before
            // the screen closes.
            TCAgent.onEvent(activity.context, "Bookmarks_Event", activity.bookmarks.get(position).getUrl());
            activity.finish();
        }
    }
}
