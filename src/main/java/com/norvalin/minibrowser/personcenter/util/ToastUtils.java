/*
 * Shows toasts through a single shared Toast and drops a repeat of the same text shown less than
 * two seconds earlier. Each public method is synchronized on the class and all of them funnel into
 * showToast, which owns the shared state.
 */
package com.norvalin.minibrowser.personcenter.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Description: Toast提示工具类
 */
public class ToastUtils {

    /**
     * Created on the first call and reused afterwards, so it keeps the context passed in at that
     * time.
     */
    private static Toast toast;
    /**
     * Always set together with toast, so it is non-null whenever toast is non-null.
     */
    private static String lastMessage;
    private static long lastShowTime;

    public static synchronized void showShort(final Context context, final int message) {
        showToast(context, context.getString(message), Toast.LENGTH_SHORT);
    }

    public static synchronized void showShort(final Context context, final String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static synchronized void showToast(final Context context, final String message, final int duration) {
        // Null or empty text is ignored and leaves the state unchanged.
        if (!TextUtils.isEmpty(message)) {
            if (toast != null) {
                // Example: text A shown at t=0 ms, A again at 1500 ms is dropped, A at 2100 ms is
                // shown; a different text B is always shown at once.
                if (lastMessage.equals(message) && System.currentTimeMillis() - lastShowTime < 2000) {
                    return;
                } else {
                    // The existing toast is reused, so the duration set when it was first created
                    // stays in force and later duration arguments are ignored.
                    toast.setText(message);
                }
            } else {
                toast = Toast.makeText(context, message, duration);
            }

            lastMessage = message;
            toast.show();
            // The time is taken after show(), so the two-second window starts when the toast is
            // displayed.
            lastShowTime = System.currentTimeMillis();
        }
    }

    public static synchronized void showLong(final Context context, final int message) {
        showToast(context, context.getString(message), Toast.LENGTH_LONG);
    }

    public static synchronized void showLong(final Context context, final String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }
}
