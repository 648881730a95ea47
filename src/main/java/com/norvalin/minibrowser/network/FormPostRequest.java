package com.norvalin.minibrowser.network;

import com.android.volley.m;
import com.android.volley.toolbox.y;
import com.android.volley.u;
import com.android.volley.v;
import com.android.volley.w;

import com.norvalin.minibrowser.controller.AppSettings;

import java.util.Map;

/**
 * Form POST whose body is the caller's map as given.
 */
class FormPostRequest extends y {

    final ApiClient client;
    final Map<String, String> params;

    FormPostRequest(ApiClient client, int method, String url,
                    w<String> responseListener, v errorListener,
                    Map<String, String> params) {

        super(method, url, responseListener, errorListener);
        this.client = client;
        this.params = params;
    }

    @Override
    protected u<String> a(m networkResponse) {
        return super.a(networkResponse);
    }


    /**
     * 添加自定义的头
     */
    @Override
    public Map<String, String> h() {
        Map<String, String> headers = AppSettings.getInstance(client.appContext).getHeaders();
        if (headers.size() <= 0) {
            return super.h();
        }
        return headers;
    }

    /**
     * Returns the caller's map, so changes made after the request is queued can still show up in
     * it.
     */
    @Override
    protected Map<String, String> m() {
        return params;
    }
}
