/*
 * Click handler for one video item on the home fragment; it loads the video's link into the
 * current web view, reached through MainActivity.instance rather than the host fragment.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

import com.norvalin.minibrowser.data.NetData.VideoData;
import com.norvalin.minibrowser.ui.MainActivity;

class VideoItemClickListener implements View.OnClickListener {
    final HomeFragment host;
    final VideoData.VideosBean video;

    VideoItemClickListener(HomeFragment host, VideoData.VideosBean video) {
        this.host = host;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        MainActivity.instance.getCurrentWebView().loadUrl(video.getLink());
    }
}
