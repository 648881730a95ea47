/*
 * Opens FileOrDownloadActivity for every broadcast it receives; the incoming intent's contents are
 * not read.
 */
package com.norvalin.minibrowser.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvalin.minibrowser.ui.FileOrDownloadActivity;

/**
 * A tap on a download notification: opens the downloads screen.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, FileOrDownloadActivity.class);
        // A receiver's context has no activity task, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
