/*
 * Separate singleton with its own Volley queue for plain GET requests. RequestHelper builds the
 * query string, and results reach the callback through the RequestManager listener pair. Unlike
 * ApiClient.get, it captures no response headers and sends no custom headers.
 */
package com.norvalin.minibrowser.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class RequestManager {
    private static RequestManager instance;
    private RequestQueue requestQueue;
    private Context context;

    private RequestManager(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        this.context = context;
    }

    /**
     * The first context supplied creates the queue; contexts passed to later calls are ignored.
     */
    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public void get(Context context, String url, Map<String, String> params, ResponseCallback callback) {
        String finalUrl = RequestHelper.getInstance().buildQuery(url, params);
        StringRequest request = new StringRequest(Request.Method.GET, finalUrl, new RequestManagerSuccessListener(this, callback),
                new RequestManagerErrorListener(this, callback));
        requestQueue.add(request);
    }

}
