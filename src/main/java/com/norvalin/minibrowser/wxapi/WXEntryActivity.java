package com.norvalin.minibrowser.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.personcenter.LoginActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Started by WeChat when it returns to the app (sign-in or share). A granted sign-in leaves its
 * auth code in LoginActivity.wechatAuthCode, which the login screen exchanges for a token when it
 * resumes; a denied or cancelled one leaves the login form as it was.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the intent to the WeChat API, which calls back onReq or onResp on this activity.
        MyApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share results are not SendAuth responses, so they only close the screen.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ERR_OK) {
                LoginActivity.wechatAuthCode = ((SendAuth.Resp) resp).code;
            } else {
                // denied or cancelled: the login screen keeps its form instead of waiting
                LoginActivity.wechatLoginPending = false;
            }
        }
        // Finishes in every case so this screen never stays on the back stack.
        finish();
    }
}
