package com.norvalin.minibrowser.network;

import com.android.volley.ab;
import com.android.volley.v;

/**
 * Forwards a request error to the callback, if one was given.
 */
class RequestManagerErrorListener implements v {
    final RequestManager manager;
    final ResponseCallback callback;

    RequestManagerErrorListener(RequestManager manager, ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void a(ab volleyError) {
        if (callback != null) {
            callback.onError(volleyError);
        }
    }
}
