/*
 * POST that sends caller parameters as form fields and attaches headers from
 * AppSettings.getHeaders. GetRequest writes captured response headers through the same AppSettings
 * class.
 */
package com.norvalin.minibrowser.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.norvalin.minibrowser.controller.AppSettings;

import java.util.Map;

class FormPostRequest extends StringRequest {

    final ApiClient client;
    final Map<String, String> params;

    FormPostRequest(ApiClient client, int method, String url,
                    Listener<String> responseListener, ErrorListener errorListener,
                    Map<String, String> params) {

        super(method, url, responseListener, errorListener);
        this.client = client;
        this.params = params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        // Delegates unchanged, so form posts neither capture headers nor store a cookie.
        return super.parseNetworkResponse(networkResponse);
    }


    /**
     * 添加自定义的头
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = AppSettings.getInstance(client.appContext).getHeaders();
        // An empty settings map falls back to Volley's default headers. No custom header is sent
        // until settings hold at least one entry.
        if (headers.size() <= 0) {
            return super.getHeaders();
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
