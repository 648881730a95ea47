/*
 * Handles the news reply for the home fragment. It parses the reply. If the focus list has
 * entries, it saves the raw reply under "news_data" and binds up to three of them to the three
 * fixed news slots in list order. onError does nothing, and an empty reply or an empty focus list
 * changes nothing.
 */
package com.norvalin.minibrowser.fragment;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.NetData.NewsData;
import com.norvalin.minibrowser.network.ResponseCallback;

class NewsResponseListener implements ResponseCallback {
    final HomeFragment host;

    NewsResponseListener(HomeFragment host) {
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
            NewsData newsList = new NewsData();
            try {
                newsList = ClientHolder.getClient().fromJson(response, NewsData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (newsList != null && newsList.result != null
                    && newsList.result.getAll() != null
                    && newsList.result.getAll().getFocus() != null) {

                if (!newsList.result.getAll().getFocus().isEmpty()) {
                    // The raw reply is saved only when there is at least one item to show.
                    AppPreferences.getInstance(host.activity).getEditor().putString("news_data", response).apply();
                    // 处理新的news ui
                    host.bindNewsItem(newsList.result.getAll().getFocus().get(0),
                            host.newsImage1,
                            host.newsTitle1,
                            host.newsTime1,
                            host.newsSource1,
                            host.newsLayout1);
                    // Each further slot is bound only when the list is long enough: with two
                    // items, slots one and two are filled and slot three is left untouched here.
                    if (newsList.result.getAll().getFocus().size() > 1)
                    host.bindNewsItem(newsList.result.getAll().getFocus().get(1),
                            host.newsImage2,
                            host.newsTitle2,
                            host.newsTime2,
                            host.newsSource2,
                            host.newsLayout2);
                    if (newsList.result.getAll().getFocus().size() > 2)
                    host.bindNewsItem(newsList.result.getAll().getFocus().get(2),
                            host.newsImage3,
                            host.newsTitle3,
                            host.newsTime3,
                            host.newsSource3,
                            host.newsLayout3);
                }
            }
        }
    }
}
