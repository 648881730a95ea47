/*
 * Turns a tap on a news or video row into message 100, whose payload is the item's link string,
 * and sends it to the activity's handler. Taps are ignored while activity.loading is true.
 */
package com.norvalin.minibrowser.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.minibrowser.data.NetData.NewsData;
import com.norvalin.minibrowser.data.NetData.VideoData;

/** 点击新闻或视频条目，把它的链接发给主界面的 Handler。 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	NewsItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!activity.loading) {
			Message msg = Message.obtain();
			msg.what = 100;
			if (activity.showingNews) {
                NewsData.NewsBean item = activity.newsAdapter.getBean(position);
                // If the adapter returns no bean, the tap is dropped and the message is never
                // sent.
                if (item == null) {
                    return;
                }

                msg.obj = item.getUrl();
            } else {
                // Video rows take their link from getLink, while news rows use getUrl.
                VideoData.VideosBean item = activity.videoAdapter.getBean(position);
                if (item == null) {
                    return;
                }

                msg.obj = item.getLink();
            }
			activity.handler.sendMessage(msg);
		}
	}
}
