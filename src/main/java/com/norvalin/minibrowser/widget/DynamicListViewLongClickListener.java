package com.norvalin.minibrowser.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Starts a drag on long press, but only when dragBlockState is 0.
 */
class DynamicListViewLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final DynamicListView list;

    DynamicListViewLongClickListener(DynamicListView dynamiclistview) {
        list = dynamiclistview;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long l) {
        if (list.dragBlockState == 0) {
            list.dragStarted = true;
            list.startDrag();
            // Returning true consumes the long press so no normal click follows; false lets it
            // through when drag is blocked.
            return true;
        } else {
            return false;
        }
    }
}
