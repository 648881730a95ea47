/*
 * Handles the reply to a password login, and both paths first drop any queued message 2 from the
 * activity's handler. A failure then posts message 4 with the server's error code. A success posts
 * message 3, parses the user JSON, shows the photo in the activity's icon view and saves the user
 * in the session with the password's MD5.
 */
package com.norvalin.minibrowser.personcenter;

import android.os.Message;
import android.util.Log;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.network.ResponseCallback;
import com.norvalin.minibrowser.personcenter.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCodeCallback implements ResponseCallback {
    final LoginActivity activity;
    final String password;

    LoginCodeCallback(LoginActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onError(VolleyError error) {
        // Stays empty if the body is not JSON or has no code, or if no response arrived (timeout,
        // no network), and is still sent to the handler.
        String code = "";
        try {
            if (error.networkResponse == null) throw new JSONException("no response");
            JSONObject jsonError = new JSONObject(new String(error.networkResponse.data));
            // getString throws if "desc" is missing, so a body that has a code but no desc still
            // leaves code empty.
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
        activity.messageHandler.removeMessages(2);
        activity.messageHandler.sendMessage(message);
    }

    @Override
    public void onSuccess(String response) {
        Log.d("Tag", "res:" + response);
        activity.messageHandler.removeMessages(2);
        // Message 3 goes out before parsing, so the handler gets it even when the body below fails
        // to parse.
        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(3, 1, 0));
        try {
            JSONObject json = new JSONObject(response);
            UserInfo info = new UserInfo();
            // getInt throws if "id" is missing or not a number, which skips the rest, so nothing
            // is saved and the icon is not updated.
            info.setId(String.valueOf(json.getInt("id")));
            info.setName(json.getString("name"));
            info.setAlias(json.getString("alias"));
            info.setPhoto(json.getString("photo"));
            // A "sex" value other than "1" or "2" leaves setSex uncalled.
            if (json.getString("sex").equals("1")) {
                info.setSex(activity.getString(R.string.male));
            }
            if (json.getString("sex").equals("2")) {
                info.setSex(activity.getString(R.string.female));
            }
            ImageLoader.getInstance().displayImage(json.getString("photo"), activity.editIcon, activity.displayOptions);
            // The session stores the password's MD5, not the password, with the source marked as
            // "normal".
            activity.userSession.saveUserInfo(info, CommonUtils.md5(password), "normal");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
