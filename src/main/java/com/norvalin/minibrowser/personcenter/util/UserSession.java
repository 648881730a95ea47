/*
 * Keeps the logged-in user's profile and login state in the app's shared preferences. One lazily
 * created instance wraps the preferences and editor obtained from AppPreferences. Getters read the
 * preferences on every call rather than a cached copy. saveUserInfo stores a profile and sets the
 * login flag, clear resets every key and logs out of the Tencent SDK, and the single-field setters
 * use apply.
 */
package com.norvalin.minibrowser.personcenter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.personcenter.model.UserInfo;

/**
 * Description: 用户会话管理
 */
public class UserSession {

    /**
     * Created on the first getInstance call without locking, so first use should stay on one
     * thread.
     */
    private static UserSession instance = null;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private Context context;
    private UserInfo userInfo;
    /**
     * Default returned for any profile key that has never been written.
     */
    private String defaultText = "";

    /**
     * Holds on to whichever context is passed first, for the logout call in clear.
     */
    private UserSession(Context context) {
        this.context = context;
        this.editor = AppPreferences.getInstance(context).getEditor();
        this.prefs = AppPreferences.getInstance(context).getPrefs();
        this.userInfo = new UserInfo();
        // The snapshot is taken once, at construction; later writes do not update userInfo.
        loadUserInfo();
    }

    public static UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context);
        }
        return instance;
    }

    private void loadUserInfo() {
        userInfo.setId(prefs.getString("id", defaultText));
        userInfo.setPhoto(prefs.getString("photo", defaultText));
        userInfo.setName(prefs.getString("name", defaultText));
        userInfo.setSex(prefs.getString("sex", defaultText));
        userInfo.setAlias(prefs.getString("alias", defaultText));
    }

    /**
     * Description: 清除用户信息
     */
    public void clear() {
        // The SDK logout happens before the local reset, so if it throws, the preferences stay
        // unchanged.
        MyApplication.tencent.logout(context);
        editor.putString("id", "");
        editor.putBoolean("login_state", false);
        editor.putString("name", "");
        editor.putString("sex", "");
        editor.putString("alias", "");
        editor.putString("photo", "");
        editor.putString("password", "");
        // The login type goes back to "normal", the same default that getLoginType reports.
        editor.putString("login_type", "normal");
        editor.putString("token", "");
        editor.putString("expires", "-1");
        editor.putString("openid", "");
        // commit writes synchronously, so isLoggedIn returns false as soon as this returns.
        editor.commit();
    }

    /**
     * Marks the user as logged in and stores the password and login type alongside the profile;
     * the token, expires and openid keys are not touched.
     */
    public void saveUserInfo(final UserInfo userInfo, final String password, final String loginType) {
        editor.putString("id", userInfo.getId());
        editor.putBoolean("login_state", true);
        editor.putString("name", userInfo.getName());
        editor.putString("alias", userInfo.getAlias());
        editor.putString("photo", userInfo.getPhoto());
        editor.putString("sex", userInfo.getSex());
        editor.putString("password", password);
        editor.putString("login_type", loginType);
        editor.commit();
    }

    public void setPassword(final String password) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getPassword already sees the new value.
        editor.putString("password", password).apply();
    }

    public String getName() {
        return prefs.getString("name", defaultText);
    }

    public void setPhoto(final String photo) {
        editor.putString("photo", photo).apply();
    }


    public String getAlias() {
        return prefs.getString("alias", defaultText);
    }

    public void setSex(final String sex) {
        editor.putString("sex", sex).apply();
    }

    public String getSex() {
        return prefs.getString("sex", defaultText);
    }

    public void setAlias(final String alias) {
        editor.putString("alias", alias).apply();
    }

    public String getLoginType() {
        // Falls back to "normal" when no login type has been stored.
        return prefs.getString("login_type", "normal");
    }

    public void setName(final String name) {
        editor.putString("name", name).apply();
    }

    public String getPhoto() {
        return prefs.getString("photo", defaultText);
    }

    public String getPassword() {
        return prefs.getString("password", defaultText);
    }

    public void save() {
        // Synchronously writes any pending edits, including ones made with the apply-based
        // setters.
        editor.commit();
    }

    public boolean isLoggedIn() {
        // False until saveUserInfo has run, and false again after clear.
        return prefs.getBoolean("login_state", false);
    }
}
