/*
 * Receives one request's outcome: either the response body text or the Volley error.
 */
package com.norvalin.minibrowser.network;

import com.android.volley.VolleyError;

public interface ResponseCallback {
        void onSuccess(String result);
        void onError(VolleyError error);
}
