/*
 * Main-thread handler for PushService. Message 1000, sent by PushIconTask once the icon download
 * finishes, makes the service show its notification; other message codes do nothing.
 */
package com.norvalin.minibrowser.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PushServiceHandler extends Handler {
    final PushService service;

    PushServiceHandler(PushService pushService, Looper looper) {
        super(looper);
        service = pushService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            service.showNotification();
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }

}
