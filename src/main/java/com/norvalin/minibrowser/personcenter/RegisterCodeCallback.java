/*
 * Handles the reply to a registration code request. Success posts message 1 with arg1 60 to the
 * activity's handler. Failure shows the message getErrorMessage gives for the error body's "code"
 * field.
 */
package com.norvalin.minibrowser.personcenter;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.network.ResponseCallback;
import com.norvalin.minibrowser.personcenter.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCodeCallback implements ResponseCallback {
    final RegisterActivity activity;

    RegisterCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        // Left empty when no response arrived, or when the body can't be parsed or has no "code",
        // and the empty code is still passed on.
        String code = "";
        try {
            if (error.networkResponse == null) throw new JSONException("no response");
            JSONObject json = new JSONObject(new String(error.networkResponse.data));
            code = json.getString("code");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastUtils.showLong(activity.context, CommonUtils.getErrorMessage(activity, code));
    }

    @Override
    public void onSuccess(String response) {
        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1, 60, 0));
    }
}
