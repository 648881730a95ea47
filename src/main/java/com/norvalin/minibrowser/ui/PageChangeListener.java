package com.norvalin.minibrowser.ui;

import android.support.v4.view.ViewPager;

/**
 * Fires pageCallback once, on the first selection of page 1. Later visits do nothing.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	boolean hasSwitched;

	PageChangeListener(MainActivity activity) {
		this.activity = activity;
		this.hasSwitched = false;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		if (!this.hasSwitched) {
			if (position == 1 && activity.pageCallback != null) {
				this.hasSwitched = true;
				activity.pageCallback.trigger();
			}
		}
	}
}
