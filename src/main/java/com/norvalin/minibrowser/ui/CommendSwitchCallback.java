/*
 * Stores a server switch flag under switch_control_commend from a text reply. Errors and empty
 * replies leave the saved flag unchanged.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.network.ResponseCallback;

class CommendSwitchCallback implements ResponseCallback{
	final MainActivity activity;

	CommendSwitchCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {

	}

	@Override
	public void onSuccess(String result) {
		if (!TextUtils.isEmpty(result)) {
			result = result.trim();

			// The match ignores case after trimming. For example, " FALSE " stores true, while
			// "true" or any other text stores false.
			boolean isFalse = result.toLowerCase().equals("false");

			activity.editor.putBoolean("switch_control_commend", isFalse)
					.apply();
		}
	}
}
