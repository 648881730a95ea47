/*
 * POST that sends the "v" form body from ApiClient and carries a cookie in both directions. A
 * Set-Cookie value in a response is stored under preference key "cookie", and each request sends
 * the stored value back as the Cookie header. JsonPostRequest writes the same key, so a cookie
 * received there is also sent here.
 */
package com.norvalin.minibrowser.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.norvalin.minibrowser.controller.AppPreferences;

import java.util.HashMap;
import java.util.Map;

class CookieJsonPostRequest extends StringRequest {
    final ApiClient client;
    final Map params;

    CookieJsonPostRequest(ApiClient client, int method, String url,
                    Listener<String> responseListener, ErrorListener errorListener,
                    Map params) {

        super(method, url, responseListener, errorListener);
        this.client = client;
        this.params = params;

    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        // Runs on a Volley worker thread before the listener is called. The new value replaces any
        // stored cookie, and apply() writes it asynchronously.
        String cookie = networkResponse.headers.get("Set-Cookie");
        if (cookie != null) {
            AppPreferences.getInstance(client.appContext).getEditor().putString("cookie", cookie).apply();
            // Logs only that a cookie arrived, not its value.
            Log.d("Tag", "Cookie received");
        }
        return super.parseNetworkResponse(networkResponse);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        String cookie = AppPreferences.getInstance(client.appContext).getPrefs()
                .getString("cookie", null);
        // With no stored cookie the default headers apply. With one, Cookie is the only header
        // sent.
        if (cookie != null) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Cookie", AppPreferences.getInstance(client.appContext).getPrefs()
                    .getString("cookie", null));
            return headers;
        }
        return super.getHeaders();
    }


    @Override
    protected Map<String, String> getParams() {
        // Holds the single "v" entry built by ApiClient, which Volley form-encodes into the body.
        return params;
    }
}
