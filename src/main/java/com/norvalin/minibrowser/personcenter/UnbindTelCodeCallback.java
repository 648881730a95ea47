/*
 * Handles the reply to a code request for unbinding. Success posts message 1 with arg1 60 to the
 * activity's handler, and any failure shows a long "ERROR" toast without reading the body.
 */
package com.norvalin.minibrowser.personcenter;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.network.ResponseCallback;
import com.norvalin.minibrowser.personcenter.util.ToastUtils;

class UnbindTelCodeCallback implements ResponseCallback {
    final UnBundlingTelActivity activity;

    UnbindTelCodeCallback(UnBundlingTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        ToastUtils.showLong(activity.context, "ERROR");
    }

    @Override
    public void onSuccess(String response) {
        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1, 60, 0));
    }
}
