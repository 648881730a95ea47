/*
 * Keeps the search view's hot-word page indicator on the page the pager has settled on.
 */
package com.norvalin.minibrowser.ui;

import android.support.v4.view.ViewPager;

/**
 * Moves the hot-word page indicator with the pager.
 */
class HotWordPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchView searchView;

    HotWordPageChangeListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator moves only when a page is selected, not during a drag, so a drag that
        // snaps back leaves it as it was.
        searchView.selectIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
