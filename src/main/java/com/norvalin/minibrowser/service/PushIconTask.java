/*
 * Runs on its own thread and downloads the current push notification's icon into the service. It
 * then sends message 1000 so the main-looper handler shows the notification.
 */
package com.norvalin.minibrowser.service;

import com.norvalin.minibrowser.common.CommonUtils;

class PushIconTask implements Runnable {
    final PushResponseHandler listener;

    PushIconTask(PushResponseHandler handler) {
        listener = handler;
    }

    @Override
    public void run() {
        // If the download yields null, showNotification falls back to the launcher icon.
        listener.pushService.iconBitmap = CommonUtils.downloadBitmap(listener.pushService.pushNotification.getIconUrl());
        listener.pushService.handler.sendEmptyMessage(1000);
    }

}
