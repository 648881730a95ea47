/*
 * Handles the recommended-sites reply for the home fragment. When the list is non-empty, it
 * replaces host.recommendData, rewrites the stored site rows, saves the new etag, appends the home
 * site cell, and updates the grid. onError does nothing.
 */
package com.norvalin.minibrowser.fragment;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.data.NetData.RecommendData;
import com.norvalin.minibrowser.data.NetData.SiteEntranceNewData;
import com.norvalin.minibrowser.network.ResponseCallback;

class RecommendResponseListener implements ResponseCallback {
    final HomeFragment host;

    RecommendResponseListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onSuccess(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        RecommendData recommendData = null;
        try {
            // Parsed into a local first: a failed, unchanged or empty reply leaves the shown
            // recommendData as it is.
            recommendData = ClientHolder.getClient().fromJson(response, RecommendData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (recommendData == null || recommendData.recommendedList == null || recommendData.recommendedList.size() <= 0) {
            return;
        }
        host.recommendData = recommendData;

        // The stored table is cleared and each non-null entry is written again, so the table
        // matches this reply.
        SiteEntranceNewData.deleteAllData();

        for (SiteEntranceNewData siteEntranceNewData : host.recommendData.recommendedList) {
            if (siteEntranceNewData != null) {
                siteEntranceNewData.createNavData();
            }
        }

        host.preferencesEditor.putString("home_page_etag",
                host.recommendData.etag).apply();

        // 添加最后显示的应用图标.
        host.recommendData.recommendedList.add(host.createHomeSite());
        // The appended cell is part of recommendedList, so it counts for the positions
        // RecommendItemClickListener reads. It is added after the rows are written, so it is not
        // stored.
        host.updateSiteEntrances(host.recommendData.recommendedList);
    }
}
