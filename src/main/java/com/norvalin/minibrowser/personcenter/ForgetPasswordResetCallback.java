package com.norvalin.minibrowser.personcenter;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordResetCallback implements ResponseCallback {
    final ForgetPasswordActivity activity;

    ForgetPasswordResetCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        try {
            if (error.networkResponse == null) throw new JSONException("no response");
            // The desc value is parsed but not used, so a failed reset leaves the user on this
            // screen with no message.
            JSONObject json = new JSONObject(new String(error.networkResponse.data));
            String desc = json.getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String response) {
        // On success the activity closes, and the user returns to the previous screen.
        activity.finish();
    }
}
