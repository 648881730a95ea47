/*
 * Keeps the splash guide's row of dots in step with the pager: the selected page's dot is
 * highlighted.
 */
package com.norvalin.minibrowser.ui;

import android.support.v4.view.ViewPager;

import com.norvalin.minibrowser.R;

/**
 * Moves the dot highlight to the selected guide page.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final SplashActivity activity;

    GuidePageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset on each change, so exactly one stays lit. For example, page 2 of four
        // dots lights dot 2 and turns off dots 0, 1 and 3. A position past the last dot lights
        // none.
        for (int i = 0; i < activity.dots.length; i++) {
            activity.dots[i].setBackgroundResource(i == position ? R.drawable.dot : R.drawable.not_dot);
        }
    }

    /**
     * Scrolling and scroll state do not matter; only the settled page moves the highlight.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
