package com.norvalin.minibrowser.personcenter;

import android.util.Log;

import com.norvalin.minibrowser.personcenter.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinAccessTokenTask implements Runnable {
    final LoginActivity activity;

    WeixinAccessTokenTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Blocking network call, so this must run off the main thread; the code is taken from
        // LoginActivity.wechatAuthCode.
        String res = HttpUtils.fetchString(System.getProperty("minibrowser.wechat.host", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID&secret=YOUR_WEIXIN_APP_SECRET&code="
                + LoginActivity.wechatAuthCode + "&grant_type=authorization_code");
        // A null result means the fetch failed, and then the login quietly ends here.
        if (res != null) {
            // The response carries the access token, so its body is not logged
            Log.d("Tag", "access token response received");
            JSONObject json = null;
            try {
                json = new JSONObject(res);
                activity.handleLoginResponse(json, "weixin");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
