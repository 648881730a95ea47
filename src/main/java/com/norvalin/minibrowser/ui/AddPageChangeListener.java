/*
 * Page 0 selects the add tab title and page 1 the manual one; any other page deselects both.
 */
package com.norvalin.minibrowser.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the add-site screen's selected page and highlights its tab title.
 */
class AddPageChangeListener implements ViewPager.OnPageChangeListener {
    final AddApplicationFragmentActivity activity;

    AddPageChangeListener(AddApplicationFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page is recorded before the titles change, so the activity's selectedPage matches
        // what the titles show.
        activity.selectedPage = position;
        activity.addText.setSelected(position == 0);
        activity.manualText.setSelected(position == 1);
    }
}
