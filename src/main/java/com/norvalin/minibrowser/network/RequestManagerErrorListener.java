package com.norvalin.minibrowser.network;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

/**
 * Error side of RequestManager GET requests. It forwards the Volley error to the callback when one
 * was supplied, and a null callback means the failure is ignored.
 */
class RequestManagerErrorListener implements ErrorListener {
    final RequestManager manager;
    final ResponseCallback callback;

    RequestManagerErrorListener(RequestManager manager, ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (callback != null) {
            callback.onError(volleyError);
        }
    }
}
