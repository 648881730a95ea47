package com.norvalin.minibrowser.network;

import com.android.volley.m;
import com.android.volley.toolbox.y;
import com.android.volley.u;
import com.android.volley.v;
import com.android.volley.w;

import com.norvalin.minibrowser.controller.AppPreferences;

import java.util.Map;

/**
 * POST whose body is the single "v" field built by ApiClient.
 */
class JsonPostRequest extends y {
    final ApiClient client;
    final Map params;


    JsonPostRequest(ApiClient client, int method, String url,
                    w<String> responseListener, v errorListener,
                    Map params) {

        super(method, url, responseListener, errorListener);
        this.client = client;
        this.params = params;

    }

    /**
     * Stores the Set-Cookie header value under "cookie" before parsing the body. If more than one
     * cookie is sent, only the value in the header map is kept.
     */
    @Override
    protected u<String> a(m networkResponse) {
        String cookie = networkResponse.c.get("Set-Cookie");
        if (cookie != null) {
            AppPreferences.getInstance(client.appContext).getEditor().putString("cookie", cookie).apply();
        }
        return super.a(networkResponse);
    }


    @Override
    protected Map<String, String> m() {
        return params;
    }
}
