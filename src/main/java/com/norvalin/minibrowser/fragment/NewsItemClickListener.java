/*
 * Click handler for one news item on the home fragment; it loads that item's URL, from the bean
 * captured when the item was bound, into the host activity's current web view.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

import com.norvalin.minibrowser.data.NetData.NewsData;

class NewsItemClickListener implements View.OnClickListener {
    final HomeFragment host;
    final NewsData.NewsBean newsBean;

    NewsItemClickListener(HomeFragment host, NewsData.NewsBean newsBean) {
        this.host = host;
        this.newsBean = newsBean;
    }

    @Override
    public void onClick(View v) {
        host.activity.getCurrentWebView().loadUrl(newsBean.getUrl());
    }
}
