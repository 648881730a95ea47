/*
 * After a successful password reset, stores the MD5 passed in as the session password, shows a
 * short success toast and closes the screen.
 */
package com.norvalin.minibrowser.personcenter;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.network.ResponseCallback;
import com.norvalin.minibrowser.personcenter.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback implements ResponseCallback {
    /**
     * Already hashed by the caller, so it is stored as given, with no second hash.
     */
    final String passwordMd5;
    final ResettingPasswordActivity activity;

    ResetPasswordCallback(ResettingPasswordActivity activity, String passwordMd5) {
        this.activity = activity;
        this.passwordMd5 = passwordMd5;
    }

    @Override
    public void onError(VolleyError error) {
        try {
            if (error.networkResponse == null) throw new JSONException("no response");
            JSONObject json = new JSONObject(new String(error.networkResponse.data));
            String desc = json.getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String response) {
        // Updated only once the server confirms the change, so the session keeps the old value if
        // the request fails.
        activity.userSession.setPassword(passwordMd5);
        ToastUtils.showShort(activity, R.string.modified_successfully);
        activity.finish();
    }
}
