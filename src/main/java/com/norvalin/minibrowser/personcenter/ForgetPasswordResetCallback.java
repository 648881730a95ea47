/*
 * Closes the forgot-password screen when the reset succeeds. On failure it reads the "code" field
 * of the JSON error body and shows the message that CommonUtils.getErrorMessage gives for it.
 */
package com.norvalin.minibrowser.personcenter;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.network.ResponseCallback;
import com.norvalin.minibrowser.personcenter.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordResetCallback implements ResponseCallback {
    final ForgetPasswordActivity activity;

    ForgetPasswordResetCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        // Stays empty when no response arrived, or when the body is not JSON or has no "code", and
        // the empty code still goes to getErrorMessage.
        String code = "";
        try {
            if (error.networkResponse == null) throw new JSONException("no response");
            // The reply's code names the failure; the user stays on this screen with its message.
            JSONObject json = new JSONObject(new String(error.networkResponse.data));
            code = json.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastUtils.showLong(activity.context, CommonUtils.getErrorMessage(activity, code));
    }

    @Override
    public void onSuccess(String response) {
        activity.finish();
    }
}
