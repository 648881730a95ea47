package com.norvalin.minibrowser.network;

import com.android.volley.w;

/**
 * Passes the response to the callback, skipping it when the callback is null.
 */
class JsonSuccessListener implements w<String> {
    final ApiClient client;
    final ResponseCallback callback;

    JsonSuccessListener(ApiClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(String response) {
        if (callback != null) {
            callback.onSuccess(response.toString());
        }
    }
}
