/*
 * Handles the reply to the registration form. A failure drops any queued message 2 and posts
 * message 4 with the server's error code as obj. A success drops message 2, posts message 3 and
 * then stores the parsed user in the session.
 */
package com.norvalin.minibrowser.personcenter;

import android.os.Message;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.network.ResponseCallback;
import com.norvalin.minibrowser.personcenter.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSubmitCallback implements ResponseCallback {
    final RegisterActivity activity;
    final String password;

    /**
     * password is hashed with MD5 before it is stored in the session.
     */
    RegisterSubmitCallback(RegisterActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onError(VolleyError error) {
        // Stays empty when no response arrived or the body is not JSON. It also stays empty when
        // "desc" or "code" is missing, because "desc" is read first and its getString throws.
        String code = "";
        try {
            if (error.networkResponse == null) throw new JSONException("no response");
            JSONObject jsonError = new JSONObject(new String(error.networkResponse.data));
            String desc = jsonError.getString("desc");
            code = jsonError.getString("code");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = new Message();
        message.obj = code;
        message.what = 4;
        message.arg1 = 1;
        message.arg2 = 0;
        // Dropping queued message 2 first keeps it from being handled after this reply.
        activity.messageHandler.removeMessages(2);
        activity.messageHandler.sendMessage(message);
    }

    @Override
    public void onSuccess(String response) {
        activity.messageHandler.removeMessages(2);
        // Sent before parsing, so the handler gets message 3 even if the JSON below is malformed.
        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(3, 1, 0));
        try {
            JSONObject json = new JSONObject(response);
            UserInfo info = new UserInfo();
            // A missing or non-numeric "id", or any missing field, throws here and skips the save.
            // A "sex" other than "1" or "2" leaves sex unset.
            info.setId(String.valueOf(json.getInt("id")));
            info.setName(json.getString("name"));
            info.setAlias(json.getString("alias"));
            info.setPhoto(json.getString("photo"));
            if (json.getString("sex").equals("1")) {
                info.setSex(activity.getString(R.string.male));
            }
            if (json.getString("sex").equals("2")) {
                info.setSex(activity.getString(R.string.female));
            }
            // Saved through sessionManager, with the password hashed and the source set to
            // "normal".
            activity.sessionManager.saveUserInfo(info, CommonUtils.md5(password), "normal");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
