/*
 * Handler for the light-app fragment. On message 108 it reloads the apps, cached rows first and
 * then a server request. Every message, 108 included, is then passed on to the base handler.
 */
package com.norvalin.minibrowser.fragment;

import android.os.Handler;
import android.os.Message;

class LightAppHandler extends Handler {
    final LightAppFragment host;

    LightAppHandler(LightAppFragment host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 108:
                host.loadApps();
                break;
        }
        super.handleMessage(msg);
    }
}
