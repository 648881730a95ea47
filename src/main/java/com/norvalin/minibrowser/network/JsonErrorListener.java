package com.norvalin.minibrowser.network;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

/**
 * Error side of postJson requests. It forwards the Volley error to the callback, and without a
 * callback the error is dropped.
 */
class JsonErrorListener implements ErrorListener{
    final ApiClient client;
    final ResponseCallback callback;

    JsonErrorListener(ApiClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (callback != null) {
            callback.onError(volleyError);
        }
    }
}
