package com.norvalin.minibrowser.network;

import android.util.Log;

import com.android.volley.m;
import com.android.volley.toolbox.y;
import com.android.volley.u;
import com.android.volley.v;
import com.android.volley.w;

import com.norvalin.minibrowser.controller.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * POST that sends the cookie saved under "cookie" and records any new one it receives.
 */
class CookieJsonPostRequest extends y {
    final ApiClient client;
    final Map params;

    CookieJsonPostRequest(ApiClient client, int method, String url,
                    w<String> responseListener, v errorListener,
                    Map params) {

        super(method, url, responseListener, errorListener);
        this.client = client;
        this.params = params;

    }

    /**
     * Reads the Set-Cookie header and puts its value into the preferences editor under "cookie".
     */
    @Override
    protected u<String> a(m networkResponse) {
        String cookie = networkResponse.c.get("Set-Cookie");
        if (cookie != null) {
            AppPreferences.getInstance(client.appContext).getEditor().putString("cookie", cookie);
            Log.d("Tag", "Cookie received");
        }
        return super.a(networkResponse);
    }

    /**
     * When a cookie is stored, the request carries only a Cookie header and the parent's headers
     * are dropped. With no stored cookie, the parent's headers are used.
     */
    @Override
    public Map<String, String> h() {
        String cookie = AppPreferences.getInstance(client.appContext).getPrefs()
                .getString("cookie", null);
        if (cookie != null) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Cookie", AppPreferences.getInstance(client.appContext).getPrefs()
                    .getString("cookie", null));
            return headers;
        }
        return super.h();
    }


    @Override
    protected Map<String, String> m() {
        return params;
    }
}
