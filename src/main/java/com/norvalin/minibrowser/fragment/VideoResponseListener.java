/*
 * Handles the video reply for the home fragment. It parses the reply. If the video list has
 * entries, it saves the raw reply under "video_data" and binds up to three of them to the three
 * fixed video slots in list order. onError does nothing, and an empty reply or an empty list
 * changes nothing.
 */
package com.norvalin.minibrowser.fragment;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.NetData.VideoData;
import com.norvalin.minibrowser.network.ResponseCallback;

class VideoResponseListener implements ResponseCallback {
    final HomeFragment host;

    VideoResponseListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            // A parse failure leaves this default object in place, and the checks below then
            // decide whether anything is bound.
            VideoData videoList = new VideoData();
            try {
                videoList = ClientHolder.getClient().fromJson(response, VideoData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (videoList != null && videoList.result != null
                    && videoList.result.getVideos() != null) {

                if (!videoList.result.getVideos().isEmpty()) {
                    // The raw reply is saved only when there is at least one video to show.
                    AppPreferences.getInstance(host.activity).getEditor().putString("video_data", response).apply();
                    // 处理新的video ui
                    host.bindVideoItem(videoList.result.getVideos().get(0),
                            host.videoImage1,
                            host.videoTitle1,
                            host.videoTime1,
                            host.videoSource1,
                            host.videoLayout1);
                    // Each further slot is bound only when the list is long enough: with one
                    // video, only slot one is filled and the other two are left untouched here.
                    if (videoList.result.getVideos().size() > 1)
                    host.bindVideoItem(videoList.result.getVideos().get(1),
                            host.videoImage2,
                            host.videoTitle2,
                            host.videoTime2,
                            host.videoSource2,
                            host.videoLayout2);
                    if (videoList.result.getVideos().size() > 2)
                    host.bindVideoItem(videoList.result.getVideos().get(2),
                            host.videoImage3,
                            host.videoTitle3,
                            host.videoTime3,
                            host.videoSource3,
                            host.videoLayout3);
                }
            }
        }
    }
}
