package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Message 1000, sent after the splash delay, leaves the splash for the main screen.
 */
class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message arriving while the splash is finishing is ignored, so the main screen is not
        // started from a closing splash.
        if (msg.what == 1000 && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
