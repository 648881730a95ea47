package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ SDK (com.tencent.tauth.Tencent); QQ is not installed here.
 * Sign-in reports that the user cancelled, unless a test has handed it the identity to return
 * with {@link #setLoginIdentity}. Sharing reports the share done. Results are delivered on the
 * main looper, as the SDK does after its own screen closes.
 */
public class Tencent {
    private static JSONObject loginIdentity;

    private final String appId;
    private String accessToken;
    private long expiresAt;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Test hook: the identity the next sign-ins return; null makes sign-in report a cancel. */
    public static void setLoginIdentity(String openId, String accessToken, long expiresInSeconds) {
        if (openId == null) {
            loginIdentity = null;
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("openid", openId);
            json.put("access_token", accessToken);
            json.put("expires_in", String.valueOf(expiresInSeconds));
            loginIdentity = json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Sets the session; expiresIn is the lifetime in seconds from now. */
    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        try {
            expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (NumberFormatException e) {
            expiresAt = 0;
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && accessToken.length() > 0 && openId != null
                && openId.length() > 0 && expiresAt > System.currentTimeMillis();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject identity = loginIdentity;
        if (identity != null) {
            setAccessToken(identity.optString("access_token"), identity.optString("expires_in"));
            setOpenId(identity.optString("openid"));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (identity != null) {
                    listener.onComplete(identity);
                } else {
                    listener.onCancel();
                }
            }
        });
        return 0;
    }

    /** Forgets the session. */
    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }

    /** Reports the share done. */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        // The params are ignored and QQ is never opened, while the real SDK builds the share from
        // them and reports bad ones through onError.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new JSONObject());
            }
        });
    }

    /**
     * Results of the SDK's own screens (login 11101, share 10103). The stand-in starts no screen
     * and delivers its results directly, so no activity result is its own.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }
}
