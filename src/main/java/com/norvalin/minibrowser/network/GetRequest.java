package com.norvalin.minibrowser.network;

import com.android.volley.m;
import com.android.volley.toolbox.y;
import com.android.volley.u;
import com.android.volley.v;
import com.android.volley.w;

import com.norvalin.minibrowser.controller.AppSettings;

/**
 * GET request that can capture response headers for later form posts.
 */
class GetRequest extends y {
    final ApiClient client;
    final String action;

    GetRequest(ApiClient client, int method, String url,
               w<String> responseListener,
               v errorListener, String action) {
        super(method, url,
                responseListener,
                errorListener);
        this.client = client;
        this.action = action;
    }

    /**
     * Headers are saved only when the base URL equals STATS_HOME_URL exactly. A URL built another
     * way will not match.
     */
    @Override
    protected u<String> a(m response) {
        if(ApiUrls.STATS_HOME_URL.equals(action)){
            AppSettings.getInstance(client.appContext).saveHeaders(response.c);
        }
        return super.a(response);
    }

}
