/*
 * Handles the server reply to a third-party login, and both paths drop any queued message 2 from
 * the activity's handler. Failure then posts message 4 with the error body's "code" as obj.
 * Success posts message 3, parses the user, shows the photo and saves the user with the token's
 * MD5 under the given source.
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

class ThirdPartyLoginCallback implements ResponseCallback {
    final LoginActivity activity;
    final String accessToken;
    /**
     * Stored in the session as the login source, in place of the "normal" used for password
     * logins.
     */
    final String source;

    ThirdPartyLoginCallback(LoginActivity activity, String accessToken, String source) {
        this.activity = activity;
        this.accessToken = accessToken;
        this.source = source;
    }

    @Override
    public void onError(VolleyError error) {
        // Stays empty if the error body cannot be parsed or no response arrived, and then an empty
        // code goes to the handler, which shows the generic message.
        String desc = "";
        try {
            if (error.networkResponse == null) throw new JSONException("no response");
            JSONObject json = new JSONObject(new String(error.networkResponse.data));
            // The variable named desc holds the body's "code" field, which becomes the message's
            // obj.
            desc = json.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = new Message();
        message.obj = desc;
        message.what = 4;
        message.arg1 = 1;
        message.arg2 = 0;
        activity.messageHandler.removeMessages(2);
        activity.messageHandler.sendMessage(message);
    }

    @Override
    public void onSuccess(String response) {
        Log.d("Tag", "res:" + response);
        Log.d("Tag", "showdlg");
        activity.messageHandler.removeMessages(2);
        // Posted before parsing, so the handler receives message 3 even when the body is
        // malformed.
        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(3, 1, 0));
        try {
            JSONObject json = new JSONObject(response);
            UserInfo info = new UserInfo();
            // Here "id" is read as a string and fills both id and name, while "name" fills alias.
            // Any missing field throws and skips the save.
            info.setId(json.getString("id"));
            info.setName(json.getString("id"));
            info.setAlias(json.getString("name"));
            info.setPhoto(json.getString("photo"));
            // Any "sex" value besides "1" and "2" leaves sex unset.
            if (json.getString("sex").equals("1")) {
                info.setSex(activity.getString(R.string.male));
            }
            if (json.getString("sex").equals("2")) {
                info.setSex(activity.getString(R.string.female));
            }
            ImageLoader.getInstance().displayImage(json.getString("photo"), activity.editIcon, activity.displayOptions);
            // Only the MD5 of the access token is stored, together with the caller's source.
            activity.userSession.saveUserInfo(info, CommonUtils.md5(accessToken), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
