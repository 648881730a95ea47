/*
 * Network callback that parses the response JSON into RecommendData and publishes it in a static
 * field of SplashActivity. When a list arrives, it also marks the fetch as done in preferences.
 * Errors are ignored.
 */
package com.norvalin.minibrowser.ui;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.NetData.RecommendData;
import com.norvalin.minibrowser.network.ResponseCallback;

/**
 * Keeps the recommendations for the home page and records that they were fetched.
 */
class RecommendCallback implements ResponseCallback {
    final SplashActivity activity;

    RecommendCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        RecommendData data = ClientHolder.getClient().fromJson(result, RecommendData.class);
        // The lock on SplashActivity.class guards the shared static field. A null parse result
        // still overwrites it.
        synchronized (SplashActivity.class) {
            SplashActivity.recommendData = data;
        }
        // The fetched flag is set only when a recommendation list is present.
        if (data != null && data.recommendedList != null) {
            AppPreferences.getInstance(activity).setRecommendFetched(true);
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
