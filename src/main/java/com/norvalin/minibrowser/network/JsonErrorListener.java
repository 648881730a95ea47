package com.norvalin.minibrowser.network;

import com.android.volley.ab;
import com.android.volley.v;

/**
 * Passes the error to the callback, skipping it when the callback is null.
 */
class JsonErrorListener implements v{
    final ApiClient client;
    final ResponseCallback callback;

    JsonErrorListener(ApiClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(ab volleyError) {
        if (callback != null) {
            callback.onError(volleyError);
        }
    }
}
