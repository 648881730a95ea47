/*
 * Handles the server reply for light apps. It parses the reply into the host's lightData. If that
 * holds a non-empty list, it replaces the stored table, saves the etag and raw reply in
 * preferences, stores each row with its list position, and refreshes the grid. onError does
 * nothing.
 */
package com.norvalin.minibrowser.fragment;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.NetData.LightAppData;
import com.norvalin.minibrowser.data.NetData.LightData;
import com.norvalin.minibrowser.network.ResponseCallback;

class LightAppResponseListener implements ResponseCallback {
    final LightAppFragment host;

    LightAppResponseListener(LightAppFragment host) {
        this.host = host;
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                // A parse failure leaves host.lightData holding whatever it held before this
                // reply.
                host.lightData = ClientHolder.getClient().fromJson(response, LightData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (host.lightData != null && host.lightData.lightappList != null && host.lightData.lightappList.size() != 0) {
                // The table is cleared only once a non-empty list is in hand, so an empty list
                // keeps the cached rows.
                LightAppData.deleteAllData();
                host.lightApps = host.lightData.lightappList;

                AppPreferences.getInstance(host.activity).getEditor().putString(
                        "right_fragment_app_etag", host.lightData.etag).apply();
                AppPreferences.getInstance(host.activity).getEditor()
                        .putString("right_fragment_app_data",
                                response).apply();
                int size = host.lightApps.size();
                // Each row gets its position as index before createNavData is called on it; for
                // example, the third app gets index 2.
                for (int i = 0; i < size; i++) {
                    LightAppData lightApp = host.lightApps.get(i);
                    if (lightApp != null) {
                        lightApp.setIndex(i);
                        lightApp.createNavData();
                    }
                }
                // If cached rows were already shown, updateApps refreshes the grid; otherwise
                // showApps shows the apps for the first time.
                if (host.hasCache) {
                    host.updateApps(host.lightApps);
                } else {
                    host.showApps(host.lightApps);
                }
            }
        }
    }
}
