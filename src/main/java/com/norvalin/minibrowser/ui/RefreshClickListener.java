/*
 * Click handler that starts the footer loader, then loads news or videos according to
 * activity.showingNews. This is the same work ListScrollListener does at the list bottom.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

/** 列表加载按钮点击操作，加载新闻或视频列表数据。 */
class RefreshClickListener implements View.OnClickListener {
	final MainActivity activity;

	RefreshClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingFooter.startLoading();
		if (activity.showingNews) {
            activity.loadNews();
        } else {
            activity.loadVideos();
        }
	}
}
