/*
 * Handles each video page reply and pages forward past empty results. A non-empty video list
 * advances videoPage, hands the videos to showVideoList and clears refreshing. An error, empty
 * reply, parse failure or empty list shows the empty view if the adapter has no rows yet;
 * otherwise it skips ahead one page. Every path clears activity.loading, and shouldShowNoDataTip
 * decides whether the no-news tip replaces the loader.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.data.NetData.VideoData;
import com.norvalin.minibrowser.network.ResponseCallback;

/**
 * 视频列表获取回调
 */
class VideoListCallback implements ResponseCallback {
    final MainActivity activity;

    VideoListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if (activity.videoAdapter.getCount() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            // On an error with no rows, the page resets to 0. The empty-reply paths below keep the
            // current page number.
            activity.videoPage = 0;
        } else {
            if (!activity.refreshing) {
                // One skip ahead at a time: an empty page after it ends the paging.
                activity.refreshing = true;
                // Example: with rows shown, a failure on page 3 requests page 4. A second failure
                // there makes no request, because refreshing stays true until a page with videos
                // clears it.
                activity.videoPage++;
                activity.loadVideos();
            }

        }

        if (activity.shouldShowNoDataTip()) {
            activity.tipText.setText(activity.getResources().getString(
                    R.string.noNewsTip));
            activity.hideLoading();
        }
        activity.loading = false;
    }

    @Override
    public void onSuccess(String result) {

        if (TextUtils.isEmpty(result)) {

            if (activity.videoAdapter.getCount() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                // The list is hidden here as well, while the error path only shows the empty view.
                activity.listView.setVisibility(View.GONE);
            } else {
                if (!activity.refreshing) {
                    // One skip ahead at a time: an empty page after it ends the paging.
                    activity.refreshing = true;
                    activity.videoPage++;
                    activity.loadVideos();
                }
            }
            if (activity.shouldShowNoDataTip()) {
                activity.tipText.setText(activity.getResources().getString(
                        R.string.noNewsTip));
                activity.hideLoading();
            }
            activity.loading = false;
        } else {
            VideoData videoData = null;
            try {
                videoData = ClientHolder.getClient().fromJson(result, VideoData.class);
            } catch (Exception e) {
                // Cleared here as well. A failed parse leaves videoData null, so the empty branch
                // below also runs.
                activity.loading = false;
                e.printStackTrace();
            }


            if (videoData == null || videoData.getResult() == null || videoData.getResult().getVideos().size() == 0) {
                if (activity.videoAdapter.getCount() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                } else {
                    if (!activity.refreshing) {
                        // One skip ahead at a time: an empty page after it ends the paging.
                        activity.refreshing = true;
                        activity.videoPage++;
                        activity.loadVideos();
                    }
                }
                if (activity.shouldShowNoDataTip()) {
                    activity.tipText.setText(activity.getResources().getString(
                            R.string.noNewsTip));
                    activity.hideLoading();
                }
                activity.loading = false;
            } else {
                activity.videoPage++;
                activity.showVideoList(videoData.getResult().getVideos());
                // Clearing refreshing re-arms the one-page skip for the next empty result.
                activity.refreshing = false;
                activity.loading = false;
            }
        }
    }
}
