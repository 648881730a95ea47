/*
 * Receiver that turns download broadcasts into messages on the download activity's handler: the
 * start, update, success and failed actions map to codes 0, 1, 2 and 3. Only success carries data,
 * the DownloadItem from the "key_download_item" extra, as the message object. Other actions and a
 * null intent do nothing.
 */
package com.norvalin.minibrowser.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.norvalin.minibrowser.download.DownloadItem;

public class DownloadBroadcastReceiver extends BroadcastReceiver {

    final DownloadActivity activity;

    public DownloadBroadcastReceiver(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.norvalin.minibrowser.download.start".equals(action)) {
                activity.handler.sendEmptyMessage(0);
                return;
            }
            if ("com.norvalin.minibrowser.download.update".equals(action)) {
                activity.handler.sendEmptyMessage(1);
                return;
            }
            if ("com.norvalin.minibrowser.download.success".equals(action)) {
                // getSerializableExtra returns null when the extra is absent, so the message
                // object can be null.
                DownloadItem item = (DownloadItem) intent
                        .getSerializableExtra("key_download_item");
                // obtainMessage(2) sets the handler as the message target, which is where
                // sendToTarget queues it.
                Message msg = activity.handler.obtainMessage(2);
                msg.obj = item;
                msg.sendToTarget();
                return;
            }
            if ("com.norvalin.minibrowser.download.failed".equals(action)) {
                activity.handler.sendEmptyMessage(3);
                return;
            }
        }
    }
}
