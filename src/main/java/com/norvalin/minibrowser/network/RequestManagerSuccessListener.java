package com.norvalin.minibrowser.network;

import com.android.volley.w;

/**
 * Forwards a successful response string to the callback, if one was given.
 */
class RequestManagerSuccessListener implements w<String> {
    final RequestManager manager;
    final ResponseCallback callback;

    RequestManagerSuccessListener(RequestManager manager, ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void a(String response) {
        if (callback != null) {
            callback.onSuccess((String) response);
        }
    }
}
