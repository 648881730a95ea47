/*
 * Closes the tab held in the delete button's tag. On success the activity switches tab and
 * refreshes its tab list, the list height goes back to wrap_content and the row is removed. When
 * closeTab refuses and only one row is left, the selector is hidden instead.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;
import android.view.ViewGroup;

import com.norvalin.minibrowser.tabcontoller.Tab;

class TabAdapterCloseListener implements View
        .OnClickListener {
    final TabAdapter adapter;

    TabAdapterCloseListener(TabAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View view) {
        Tab tab = (Tab) view.getTag();
        if (tab != null) {
            if (adapter.tabSelector.mainActivity.closeTab(tab)) {
                adapter.tabSelector.mainActivity.switchTab(true);
                adapter.tabSelector.mainActivity.onTabListChanged();
                ViewGroup.LayoutParams params = adapter.tabSelector.tabListView.getLayoutParams
                        ();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adapter.tabSelector.tabListView.setLayoutParams(params);
                adapter.remove(tab);
            } else {
                if (adapter.getCount() == 1) {
                    adapter.tabSelector.hide();
                }
            }
        }
    }
}
