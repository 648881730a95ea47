package com.norvalin.minibrowser.network;

import com.android.volley.Response.Listener;

/**
 * Success side of form POST requests. It delivers the response body text to the callback and does
 * nothing when the callback is null.
 */
class FormSuccessListener implements Listener<String> {

    final ApiClient client;
    final ResponseCallback callback;

    FormSuccessListener(ApiClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
