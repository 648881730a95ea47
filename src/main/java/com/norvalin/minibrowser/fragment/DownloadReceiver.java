/*
 * Turns download broadcasts into messages on the fragment's handler, so the fragment handles them
 * on that handler's thread. Five action strings map to message codes 0 to 4, and only the success
 * message carries data.
 */
package com.norvalin.minibrowser.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.norvalin.minibrowser.download.DownloadItem;

/**
 * 下载广播
 */
public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Fragment whose handler field receives each translated message.
     */
    final DownloadListFragment host;

    public DownloadReceiver(DownloadListFragment downloadListFragment) {
        host = downloadListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent posts nothing, and so does any action not matched below.
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.norvalin.minibrowser.download.start".equals(action)) {
                host.handler.sendEmptyMessage(0);
            } else if ("com.norvalin.minibrowser.download.update".equals(action)) {
                host.handler.sendEmptyMessage(1);
            } else if ("com.norvalin.minibrowser.download.success".equals(action)) {
                // Example: a success broadcast with extra key_download_item posts what=2 with that
                // item in obj, and sendToTarget queues it on host.handler.
                DownloadItem downloadItem = (DownloadItem) intent.getSerializableExtra("key_download_item");
                Message message = host.handler.obtainMessage(2);
                message.obj = downloadItem;
                message.sendToTarget();
            } else if ("com.norvalin.minibrowser.download.failed".equals(action)) {
                host.handler.sendEmptyMessage(3);
            } else if ("com.norvalin.minibrowser.notifydatasetchanged".equals(action)) {
                host.handler.sendEmptyMessage(4);
            }
        }
    }

}
