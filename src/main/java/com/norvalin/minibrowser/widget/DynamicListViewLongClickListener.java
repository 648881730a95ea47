/*
 * Starts a DynamicListView drag on a long press, but only while the list's dragBlockState is zero.
 */
package com.norvalin.minibrowser.widget;

import android.view.View;
import android.widget.AdapterView;

class DynamicListViewLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final DynamicListView list;

    DynamicListViewLongClickListener(DynamicListView list) {
        this.list = list;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press; when dragging is blocked, false lets other
        // handlers see it. dragStarted is set before startDrag runs.
        if (list.dragBlockState == 0) {
            list.dragStarted = true;
            list.startDrag();
            return true;
        } else {
            return false;
        }
    }
}
