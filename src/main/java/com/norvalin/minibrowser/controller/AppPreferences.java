package com.norvalin.minibrowser.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one preferences store (the default shared preferences file). Every caller gets the
 * same Editor, so a value put without apply() is written by the next apply()/commit() anywhere.
 */
public class AppPreferences {
    /**
     * One instance per application context; a different application context, as in a fresh test,
     * replaces it.
     */
    private static AppPreferences instance;
    private final Context context;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    private AppPreferences(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // This single Editor is shared by every caller for the instance's life, so pending puts
        // from anywhere ride along with the next apply() or commit().
        editor = prefs.edit();
    }

    public static synchronized AppPreferences getInstance(Context context) {
        // One store per application (a new application, as in a fresh test, gets its own).
        Context app = context.getApplicationContext();
        // Compared by identity. Editors taken from an earlier instance stay tied to that
        // instance's store.
        if (instance == null || instance.context != app) {
            instance = new AppPreferences(app);
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    /** The day ("yyyy-MM-dd") the light-app page was last reported; "0000-00-00" when never. */
    public String getLastUpdateDateOrDefault() {
        // As a string, "0000-00-00" sorts before any real "yyyy-MM-dd" day.
        return prefs.getString("last_update_date", "0000-00-00");
    }

    public void setLastUpdateDate(String date) {
        editor.putString("last_update_date", date).apply();
    }

    /** True once the splash's recommendation fetch has been recorded. */
    public boolean isRecommendFetched() {
        return prefs.getBoolean("recommend_fetched", false);
    }

    public void setRecommendFetched(boolean fetched) {
        editor.putBoolean("recommend_fetched", fetched).apply();
    }
}
