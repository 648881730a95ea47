package com.norvalin.minibrowser.listview;

import android.widget.AbsListView;

/**
 * Told which rows of a list were checked (swiped away), positions in reverse order.
 */
public interface CheckedItemsListener {
    /**
     * Last position comes first, so removing rows in array order leaves the remaining positions
     * valid.
     */
    void onItemsChecked(AbsListView list, int[] positions);
}
