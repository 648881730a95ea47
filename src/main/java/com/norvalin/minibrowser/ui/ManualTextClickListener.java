/*
 * Click listener that switches the add-site screen's view pager to its second page.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

/**
 * Shows the manual tab of the add-site screen.
 */
class ManualTextClickListener implements View.OnClickListener {
    final AddApplicationFragmentActivity activity;

    ManualTextClickListener(AddApplicationFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Page indices start at zero, so 1 is the second page.
        activity.viewPager.setCurrentItem(1);
    }
}
