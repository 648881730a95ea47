/*
 * Runs activity.pageCallback once, the first time page 1 of the ViewPager is selected. After that,
 * hasSwitched blocks further runs.
 */
package com.norvalin.minibrowser.ui;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	boolean hasSwitched;

	PageChangeListener(MainActivity activity) {
		this.activity = activity;
		this.hasSwitched = false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (!this.hasSwitched) {
			// If pageCallback is still null when page 1 is selected, hasSwitched stays false, so a
			// later selection can still run it.
			if (position == 1 && activity.pageCallback != null) {
				this.hasSwitched = true;
				activity.pageCallback.trigger();
			}
		}
	}
}
