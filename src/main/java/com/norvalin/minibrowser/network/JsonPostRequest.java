/*
 * POST that sends the JSON-in-"v" form body from ApiClient.postJson and stores any Set-Cookie
 * value under preference key "cookie". It does not send a cookie itself; CookieJsonPostRequest is
 * the class that reads that key back.
 */
package com.norvalin.minibrowser.network;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.norvalin.minibrowser.controller.AppPreferences;

import java.util.Map;

class JsonPostRequest extends StringRequest {
    final ApiClient client;
    final Map params;


    JsonPostRequest(ApiClient client, int method, String url,
                    Listener<String> responseListener, ErrorListener errorListener,
                    Map params) {

        super(method, url, responseListener, errorListener);
        this.client = client;
        this.params = params;

    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        // A new cookie overwrites the previous one. A response without Set-Cookie leaves the
        // stored cookie in place.
        String cookie = networkResponse.headers.get("Set-Cookie");
        if (cookie != null) {
            AppPreferences.getInstance(client.appContext).getEditor().putString("cookie", cookie).apply();
        }
        return super.parseNetworkResponse(networkResponse);
    }


    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
