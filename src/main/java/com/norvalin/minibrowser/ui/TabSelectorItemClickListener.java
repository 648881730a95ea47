/*
 * Makes the tab at the clicked position current, switches to it with switchTab(false) and hides
 * the selector; positions index the activity's tab list directly.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;
import android.widget.AdapterView;

class TabSelectorItemClickListener implements AdapterView
        .OnItemClickListener{
    final TabSelector selector;

    TabSelectorItemClickListener(TabSelector selector){
        this.selector=selector;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int
            position, long id) {
        selector.mainActivity.selectTabAt(position);

        selector.mainActivity.switchTab(false);
        selector.hide();
    }
}
