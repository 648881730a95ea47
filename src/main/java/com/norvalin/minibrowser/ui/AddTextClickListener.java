/*
 * A click sets the add-site screen's ViewPager to page 0 through setCurrentItem; this listener
 * changes nothing else.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

/**
 * Shows the recommended-sites tab of the add-site screen.
 */
class AddTextClickListener implements View.OnClickListener {
    final AddApplicationFragmentActivity activity;

    AddTextClickListener(AddApplicationFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }
}
