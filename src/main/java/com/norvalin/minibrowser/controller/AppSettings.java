package com.norvalin.minibrowser.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvalin.minibrowser.download.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Typed access to the user settings kept in the AppPreferences store.
 */
public class AppSettings {
    private static AppSettings instance;
    private final Context context;

    private AppSettings(Context context) {
        this.context = context;
    }

    /**
     * Same rule as AppPreferences: one instance per application context, rebuilt when a different
     * one is passed.
     */
    public static synchronized AppSettings getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppSettings(app);
        }
        return instance;
    }

    /**
     * Looked up on every call, so a rebuilt AppPreferences is picked up rather than a stale store.
     */
    private SharedPreferences prefs() {
        return AppPreferences.getInstance(context).getPrefs();
    }

    private SharedPreferences.Editor editor() {
        return AppPreferences.getInstance(context).getEditor();
    }

    public boolean isOnlyDownloadInWifi() {
        return prefs().getBoolean("only_download_in_wifi", false);
    }

    public void setOnlyDownloadInWifi(boolean on) {
        editor().putBoolean("only_download_in_wifi", on).apply();
    }

    /** Search engine choice: 0 auto (by locale), 1 Baidu, 2 Google. */
    public int getCustomSearch() {
        return prefs().getInt("custom_search", 0);
    }

    /** Saves the engine choice; commit writes it at once, otherwise it is applied in the background. */
    public void setCustomSearch(int choice, boolean commit) {
        // The put goes into the shared Editor, so the commit or apply below also writes any other
        // puts still pending there. commit blocks until written and apply does not.
        editor().putInt("custom_search", choice);
        if (commit) {
            editor().commit();
        } else {
            editor().apply();
        }
    }

    /** The language the app was last set to; "" when none was chosen. */
    public String getSystemLanguage() {
        return prefs().getString("system_language", "");
    }

    /** "ASK" (the default), "ALWAYS" or "NEVER". */
    public String getRestoreTabs() {
        return prefs().getString("restore_tabs", "ASK");
    }

    public void setRestoreTabs(String restore) {
        editor().putString("restore_tabs", restore).apply();
    }

    public boolean isNormalExit() {
        // Defaults to true, so a first launch counts as a normal exit.
        return prefs().getBoolean("normal_exit", true);
    }

    public void setNormalExit(boolean normal) {
        editor().putBoolean("normal_exit", normal).apply();
    }

    public String getTabsSaved() {
        return prefs().getString("tabs_saved", "");
    }

    public void setTabsSaved(String tabs) {
        editor().putString("tabs_saved", tabs).apply();
    }

    public void clearTabsSaved() {
        editor().remove("tabs_saved").apply();
    }

    /** The headers saved from the last stats reply; an empty map when none. */
    public Map<String, String> getHeaders() {
        // Saving a null map stores "null", which Gson reads back as null; both that and "" end as
        // an empty map.
        String json = prefs().getString("headers", "");
        Map<String, String> headers = null;
        if (json.length() > 0) {
            headers = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        return headers == null ? new HashMap<String, String>() : headers;
    }

    public void saveHeaders(Map<String, String> headers) {
        editor().putString("headers", new Gson().toJson(headers)).apply();
    }

    /** The download folder chosen in Settings ("download"), else the default download folder. */
    public String getDownloadPath() {
        // The default folder is looked up, and created if missing, on every call, even when a
        // chosen path is saved. The result is null only when nothing is saved and the folder
        // cannot be had.
        File dir = StorageUtils.getDownloadDir(0);
        return prefs().getString("download", dir == null ? null : dir.getAbsolutePath());
    }
}
