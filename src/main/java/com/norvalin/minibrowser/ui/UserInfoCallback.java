/*
 * Handles the user-info request. On success it builds a UserInfo from the JSON reply, saves it
 * with the stored password under type "normal" and refreshes the user view. On an error whose body
 * carries code "2010", it clears the user, refreshes the view and shows a login prompt.
 */
package com.norvalin.minibrowser.ui;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.network.ResponseCallback;
import com.norvalin.minibrowser.personcenter.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息回调
 */
class UserInfoCallback implements ResponseCallback {
    final MainActivity activity;

    UserInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        String message = "";
        try {
            // 超时或无网络时没有响应体
            if (error.networkResponse != null && error.networkResponse.data != null) {
                JSONObject jsonObject = new JSONObject(new String(
                        error.networkResponse.data));
                // A body that is not JSON or has no code leaves message empty, so nothing happens.
                // getString converts numbers, so {"code":2010} matches as well.
                message = jsonObject.getString("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (message.equals("2010")) {
            activity.userManager.clear();
            activity.refreshUserView();
            activity.buildConfirmDialog(
                    activity.getResources().getString(R.string.lnLoginTips),
                    false).create().show();
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            // Any missing field throws JSONException, so a partial reply saves nothing. The id
            // must be numeric for getInt.
            JSONObject jsonObject = new JSONObject(result);
            UserInfo userInfo = new UserInfo();
            userInfo.setId(String.valueOf(jsonObject.getInt("id")));
            userInfo.setName(jsonObject.getString("name"));
            userInfo.setAlias(jsonObject.getString("alias"));
            userInfo.setPhoto(jsonObject.getString("photo"));
            // A sex of "1" or "2" maps to a localized label. Any other value leaves sex unset.
            String sex = jsonObject.getString("sex");
            if (sex.equals("1")) {
                userInfo.setSex(activity.getString(R.string.userInfoMale));
            }
            if (sex.equals("2")) {
                userInfo.setSex(activity.getString(R.string.userInfoFemale));
            }
            activity.userManager
                    .saveUserInfo(userInfo, activity.userManager.getPassword(), "normal");
            activity.refreshUserView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
