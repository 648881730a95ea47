/*
 * GET request that, for the statistics home endpoint only, saves every response header into
 * AppSettings before the body is parsed as text.
 */
package com.norvalin.minibrowser.network;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.norvalin.minibrowser.controller.AppSettings;

class GetRequest extends StringRequest {
    final ApiClient client;
    final String baseUrl;

    GetRequest(ApiClient client, int method, String url,
               Listener<String> responseListener,
               ErrorListener errorListener, String baseUrl) {
        super(method, url,
                responseListener,
                errorListener);
        this.client = client;
        this.baseUrl = baseUrl;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Compares the URL as it was before the query string was added. The final URL,
        // STATS_HOME_URL plus "?device_id=...", would never equal the constant.
        if(ApiUrls.STATS_HOME_URL.equals(baseUrl)){
            AppSettings.getInstance(client.appContext).saveHeaders(response.headers);
        }
        return super.parseNetworkResponse(response);
    }

}
