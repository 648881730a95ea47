package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for TalkingData's analytics SDK (TCAgent). Analytics is not available here: every
 * call records nothing and answers nothing.
 */
public class TCAgent {
    /**
     * Nothing reads this here; in the SDK it turns on logging.
     */
    public static boolean LOG_ON = false;

    public static void init(Context context, String appId, String channel) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
