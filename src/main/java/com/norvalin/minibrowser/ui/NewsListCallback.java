/*
 * Handles the news list reply. A reply that parses to a non-empty news result is cached as raw
 * JSON under news_data and shown. An error, an empty reply, a parse failure or an empty result
 * shows the no-news tip and hides the loader. Every path clears activity.loading, which
 * NewsItemClickListener checks before it accepts taps.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.NetData.NewsData;
import com.norvalin.minibrowser.network.ResponseCallback;

class NewsListCallback implements ResponseCallback {
    final MainActivity activity;

    NewsListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        activity.tipText.setText(activity.getResources().getString(
                R.string.noNewsTip));
        activity.hideLoading();
        activity.loading = false;
    }

    @Override
    public void onSuccess(String result) {

        if (TextUtils.isEmpty(result)) {
            activity.tipText.setText(activity.getResources().getString(
                    R.string.noNewsTip));
            activity.hideLoading();
            activity.loading = false;
        } else {
            NewsData newsData = null;
            try {
                newsData = ClientHolder.getClient().fromJson(result, NewsData.class);
            } catch (Exception e) {
                // A parse failure leaves newsData null. The check below then shows the tip as
                // well.
                activity.loading = false;
                e.printStackTrace();
            }

            // Example: a reply that parses but holds zero news items shows the tip rather than an
            // empty list.
            if (newsData == null || newsData.result == null || newsData.result.getAllNewsBean().size() == 0) {
                activity.tipText.setText(activity.getResources().getString(
                        R.string.noNewsTip));
                activity.hideLoading();
                activity.loading = false;
            } else {
                // The cache is written only after the result proved non-empty, so a bad reply
                // never overwrites the saved copy.
                AppPreferences.getInstance(activity.context).getEditor()
                        .putString("news_data", result).apply();

                activity.showNewsList(newsData.result
                        .getAllNewsBean());
                activity.loading = false;
            }
        }

    }
}
