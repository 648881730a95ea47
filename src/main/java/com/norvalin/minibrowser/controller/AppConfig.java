/*
 * Reads channel and analytics settings from the manifest meta-data once, when the shared instance
 * is built, and serves them through getters. Each value starts empty or false and keeps that
 * default when the meta-data is missing. The instance is bound to the application context and
 * rebuilt only when that context changes.
 */
package com.norvalin.minibrowser.controller;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Build-time configuration read from the manifest's application meta-data
 * (UMENG_CHANNEL, CHANNEL_ID, TD_APP_ID, GOOGLE_CONTROL_SWITCH), as utils/MetaData reads it.
 */
public class AppConfig {
    private static AppConfig instance;
    private final Context context;
    private String channelTag = "";
    private String channelId = "";
    private String tdAppId = "";
    private boolean googleControlSwitch = false;

    private AppConfig(Context context) {
        this.context = context;
        loadMetaData();
    }

    public static synchronized AppConfig getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Comparing against the application context means an activity passed in never replaces the
        // cached instance; only a different application does.
        if (instance == null || instance.context != app) {
            instance = new AppConfig(app);
        }
        return instance;
    }

    public void loadMetaData() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // With no meta-data at all, every field keeps its default.
            if (meta == null) {
                return;
            }
            Object channel = meta.get("UMENG_CHANNEL");
            // String.valueOf is used because a numeric value in the manifest is read as a number,
            // not a string.
            channelTag = channel == null ? "" : String.valueOf(channel);
            Object id = meta.get("CHANNEL_ID");
            // When no separate id is given, the channel id falls back to the channel tag.
            channelId = id == null ? channelTag : String.valueOf(id);
            Object td = meta.get("TD_APP_ID");
            tdAppId = td == null ? "" : String.valueOf(td);
            googleControlSwitch = meta.getBoolean("GOOGLE_CONTROL_SWITCH", false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public String getTdAppId() {
        return tdAppId;
    }

    public boolean isGoogleControlSwitchOn() {
        return googleControlSwitch;
    }
}
