/*
 * Records in activity.reachedBottom whether the last row is on screen. When scrolling goes idle or
 * flings while at the bottom, it starts the footer loader and fetches more news or videos, as
 * showingNews selects.
 */
package com.norvalin.minibrowser.ui;

import android.widget.AbsListView;

/**
 * 新闻和视频列表滑动监听，滚动到底部时加载更多数据。
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final MainActivity activity;

	ListScrollListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Compares the last visible position with the final index. For example, with 20 rows,
		// position 19 marks the bottom.
		if (activity.listView.getLastVisiblePosition() == totalItemCount - 1) {
			//当滚动到底部时
			activity.reachedBottom = true;
		} else {
            activity.reachedBottom = false;
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当不滚动时或者惯性滚动时
		boolean tag = scrollState == SCROLL_STATE_IDLE
				|| scrollState == SCROLL_STATE_FLING;
		if (tag && activity.reachedBottom) {
			activity.loadingFooter.startLoading();
			if (activity.showingNews) {
                activity.loadNews();
            } else {
                activity.loadVideos();
            }
		}
	}
}
