/*
 * Click handler that flips the main list between news and videos. activity.showingNews decides
 * which switch method runs.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

/** 单击视图切换按钮，切换显示视图。 */
class ToggleClickListener implements View.OnClickListener {
	final MainActivity activity;

	ToggleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.showingNews) {
            activity.switchToVideos();
        } else {
            activity.switchToNews();
        }
	}
}
