/*
 * Closes each checked tab from the selector's multi-choice list. After each successful close it
 * removes the row and lets the activity switch tab and refresh. When closeTab refuses and only one
 * row remains, the selector is hidden and the remaining positions are skipped.
 */
package com.norvalin.minibrowser.ui;

import android.widget.AbsListView;

import com.norvalin.minibrowser.listview.CheckedItemsListener;
import com.norvalin.minibrowser.tabcontoller.Tab;

class TabSelectorMultiChoiceListener implements CheckedItemsListener {
    final TabSelector selector;

    TabSelectorMultiChoiceListener(TabSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onItemsChecked(AbsListView list, int[] items) {
        for (int position : items) {
            // Positions come in reverse order (see CheckedItemsListener), so removing an item
            // leaves the positions still to come on the same tabs.
            Tab tab = selector.tabAdapter.getItem(position);
            if (tab != null) {
                if (selector.mainActivity.closeTab(tab)) {
                    // The row goes only after the activity has closed the tab, keeping the adapter
                    // and the tab list the same length.
                    selector.tabAdapter.removeAt(position);
                    selector.mainActivity.switchTab(true);
                    selector.mainActivity.onTabListChanged();
                } else {
                    if (selector.tabAdapter.getCount() == 1) {
                        selector.hide();
                        break;
                    }
                }
            }
        }
    }
}
