/*
 * Parses the server's add list and, only when it holds at least one site, deletes the stored
 * recommended sites and saves each new one with its position and added flag. The list is then
 * handed to the fragment's adapter. Errors, empty replies, parse failures and a detached fragment
 * leave the stored sites and the screen as they were.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.data.NetData.AddApplicationData;
import com.norvalin.minibrowser.data.NetData.AddApplicationTable;
import com.norvalin.minibrowser.data.NetData.SiteEntranceNewData;
import com.norvalin.minibrowser.network.ResponseCallback;

/**
 * The server's add list replaces the stored recommended sites; sites already in the home grid
 * stay marked as added.
 */
class AddListCallback implements ResponseCallback {
    final FirstTabFragment fragment;

    AddListCallback(FirstTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onSuccess(String result) {
        // getActivity returns null once the fragment is detached, and then nothing is stored or
        // shown.
        if (TextUtils.isEmpty(result) || fragment.getActivity() == null) {
            return;
        }
        AddApplicationData data = null;
        try {
            data = ClientHolder.getClient().fromJson(result, AddApplicationData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null || data.addList == null || data.addList.isEmpty()) {
            return;
        }
        // Old entries are deleted only after a non-empty list has arrived, so a bad reply never
        // empties the store.
        AddApplicationTable.deleteAllFromRecommend();
        for (int i = 0; i < data.addList.size(); i++) {
            AddApplicationTable site = data.addList.get(i);
            // Stored order follows the server's order.
            site.index = i;
            site.isAdded = SiteEntranceNewData.queryByNameAndUrl(site.Name, site.Href);
            site.createApplictionNavData();
        }
        fragment.adapter.setSites(data.addList);
    }
}
