/*
 * Handles the reply to a forgot-password request. Success posts message 1 with arg1 60 to the
 * activity's handler. Any error logs the raw error body when there is one and shows a long "ERROR"
 * toast.
 */
package com.norvalin.minibrowser.personcenter;

import android.util.Log;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.network.ResponseCallback;
import com.norvalin.minibrowser.personcenter.util.ToastUtils;

class ForgetPasswordCallback implements ResponseCallback {
    final ForgetPasswordActivity activity;

    ForgetPasswordCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        // networkResponse is null when no HTTP response arrived, such as on a timeout.
        if (error.networkResponse != null) {
            Log.d("Tag", "error : " + new String(error.networkResponse.data));
        }
        // The toast text is fixed and never uses the body's contents.
        ToastUtils.showLong(activity.context, "ERROR");
    }

    @Override
    public void onSuccess(String response) {
        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1, 60, 0));
    }
}
