/*
 * Completes unbinding a phone number. On success it stores the given phone as the session name,
 * sets RESULT_OK and closes the screen. On failure it shows the error body's "desc" in a short
 * toast.
 */
package com.norvalin.minibrowser.personcenter;

import android.app.Activity;
import android.util.Log;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.network.ResponseCallback;
import com.norvalin.minibrowser.personcenter.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UnbindTelCallback implements ResponseCallback {
    final UnBundlingTelActivity activity;
    final String phone;

    UnbindTelCallback(UnBundlingTelActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onError(VolleyError error) {
        try {
            // With no response, or a body that is not JSON or lacks "desc", no toast is shown and
            // the exception is only printed.
            if (error.networkResponse == null) throw new JSONException("no response");
            JSONObject json = new JSONObject(new String(error.networkResponse.data));
            String desc = json.getString("desc");
            ToastUtils.showShort(activity, desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String response) {
        Log.d("Tag", "response:" + response);
        activity.userSession.setName(phone);
        activity.setResult(Activity.RESULT_OK);

        activity.finish();
    }
}
