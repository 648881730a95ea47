package com.norvalin.minibrowser.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppPreferences;

import java.util.Locale;

public class WeatherUtils {
    /**
     * Uses the resources' configuration locale, not the process default.
     */
    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }

    /**
     * The background for an air-quality index, by the usual six AQI bands (0-50, 51-100,
     * 101-150, 151-200, 201-300, above); when the index is not a number the quality word decides.
     */
    public static int getAqiBackground(String aqi, String qlty) {
        int level;
        try {
            // Bounds are inclusive: 50 is band 0, 51 is band 1, 301 is band 5, and negative values
            // fall in band 0.
            int value = Integer.parseInt(aqi.trim());
            level = value <= 50 ? 0 : value <= 100 ? 1 : value <= 150 ? 2 : value <= 200 ? 3 : value <= 300 ? 4 : 5;
        } catch (Exception e) {
            // The words are tested in order and the first match wins; a null or unknown word gives
            // band 1.
            String q = qlty == null ? "" : qlty;
            if (q.contains("优") || q.equalsIgnoreCase("good") || q.equalsIgnoreCase("excellent")) {
                level = 0;
            } else if (q.contains("良") || q.equalsIgnoreCase("moderate")) {
                level = 1;
            } else if (q.contains("轻度")) {
                level = 2;
            } else if (q.contains("中度")) {
                level = 3;
            } else if (q.contains("重度")) {
                level = 4;
            } else if (q.contains("严重")) {
                level = 5;
            } else {
                level = 1;
            }
        }
        switch (level) {
            case 0:
                return R.drawable.aqi_good;
            case 1:
                return R.drawable.aqi_moderate;
            case 2:
                return R.drawable.aqi_light;
            case 3:
                return R.drawable.aqi_medium;
            case 4:
                return R.drawable.aqi_heavy;
            default:
                return R.drawable.aqi_severe;
        }
    }

    /**
     * A Celsius reading shown in the unit chosen under "weather_uint" (true, the default, is
     * Celsius; false converts to Fahrenheit, rounded). Text that is not a number is returned as is.
     */
    public static String formatTemperature(Context context, String celsius) {
        // The key "weather_uint" must match the key the setting is saved under.
        if (AppPreferences.getInstance(context).getPrefs().getBoolean("weather_uint", true)) {
            return celsius;
        }
        try {
            double c = Double.parseDouble(celsius.trim());
            // F = C × 9/5 + 32, rounded: "25" gives "77" and "-3.5" gives "26".
            return String.valueOf(Math.round(c * 9 / 5 + 32));
        } catch (Exception e) {
            return celsius;
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // 0 when the framework defines no such dimension.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
