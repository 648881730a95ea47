/*
 * Forwards every message it receives to the owning activity's handleMessage and ignores the
 * boolean that comes back.
 */
package com.norvalin.minibrowser.personcenter;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {

	final BaseActivity activity;

	BaseActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleMessage(msg);
	}
};
