package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). The API it
 * makes answers isWXAppInstalled from the device (is package com.tencent.mm installed), and
 * answers each request as WeChat would: a sign-in reports that the user cancelled unless a test
 * has set the identity (auth code) with {@link #setAuthCode}; a share reports done. As WeChat
 * does, the response is handed to the app by starting its {@code <package>.wxapi.WXEntryActivity},
 * which reads it with {@link IWXAPI#handleIntent}. The last request and its response are kept
 * ({@link #getLastReq}, {@link #getLastResp}).
 */
public class WXAPIFactory {
    private static String authCode;
    private static BaseReq lastReq;
    private static BaseResp lastResp;

    /**
     * appId and checkSignature are ignored here, while the real SDK keeps the app id and can check
     * WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext());
    }

    /** Test hook: the auth code the next sign-ins return; null makes sign-in report a cancel. */
    public static void setAuthCode(String code) {
        authCode = code;
    }

    public static BaseReq getLastReq() {
        return lastReq;
    }

    public static BaseResp getLastResp() {
        return lastResp;
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // This returns true for any request, even without WeChat installed, while the real SDK
            // returns false when it cannot send.
            lastReq = req;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.state = ((SendAuth.Req) req).state;
                if (authCode != null) {
                    resp.errCode = BaseResp.ERR_OK;
                    resp.code = authCode;
                } else {
                    resp.errCode = BaseResp.ERR_USER_CANCEL;
                }
                resp.transaction = req.transaction;
                lastResp = resp;
                deliver(resp, "auth", resp.code, resp.state);
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = BaseResp.ERR_OK;
                resp.transaction = req.transaction;
                lastResp = resp;
                deliver(resp, "message", null, null);
            }
            return true;
        }

        /** Starts the app's WXEntryActivity with the response, as WeChat does when it returns. */
        private void deliver(BaseResp resp, String type, String code, String state) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("_wxapi_command_type", type);
            intent.putExtra("_wxapi_baseresp_errcode", resp.errCode);
            intent.putExtra("_wxapi_baseresp_transaction", resp.transaction);
            intent.putExtra("_wxapi_sendauth_resp_token", code);
            intent.putExtra("_wxapi_sendauth_resp_state", state);
            context.startActivity(intent);
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // This never calls onReq, though the real SDK can; intents other than the two answers
            // sent here give false.
            String type = intent == null ? null : intent.getStringExtra("_wxapi_command_type");
            BaseResp resp;
            if ("auth".equals(type)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                auth.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                resp = auth;
            } else if ("message".equals(type)) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ERR_OK);
            resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
