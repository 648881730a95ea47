/*
 * Reads the HOMEPAGE, DEBUG and UMENG_CHANNEL entries from the application's manifest meta-data
 * once, in the constructor, and passes the channel on to SearchEngine.setSearchEngine. If the
 * package lookup throws NameNotFoundException, the stack trace is printed and the fields keep
 * their defaults.
 */
package com.norvalin.minibrowser.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.norvalin.minibrowser.common.SearchEngine;

/**
 * 解析application的metadata
 */
public class MetaData {
    private String homePage = "";
    private boolean debug = false;
    private String channel = "";

    /*
    * 传入context便于获取application的meta_data
    * @param context
    * */
    public MetaData(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // For an absent key, Bundle.getString returns null, so homePage can become null
            // instead of keeping its empty default.
            this.homePage = applicationInfo.metaData.getString("HOMEPAGE");
            this.debug = applicationInfo.metaData.getBoolean("DEBUG");
            this.channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
            SearchEngine.setSearchEngine(channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
