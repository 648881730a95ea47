package com.norvalin.minibrowser.network;

import com.android.volley.Response.Listener;

/**
 * Success side of RequestManager GET requests. It hands the response body text to the callback and
 * does nothing when the callback is null.
 */
class RequestManagerSuccessListener implements Listener<String> {
    final RequestManager manager;
    final ResponseCallback callback;

    RequestManagerSuccessListener(RequestManager manager, ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
