/*
 * Click listener on the about screen that requests an update check. It adds the current version
 * code to the device parameters and sends a GET to the update URL, and UpdateCheckCallback handles
 * the reply. Unlike the settings screen's check, it adds no package name.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;

import java.util.Map;

class VersionCheckClickListener implements View.OnClickListener {
	final AboutAppActivity activity;

	VersionCheckClickListener(AboutAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		RequestHelper helper = RequestHelper.getInstance();
		Map<String, String> params = helper.getDeviceParams();
		params.put("VersionID",
				String.valueOf(CommonUtils.getVersionCode(activity)));

		ApiClient.getInstance(activity).get(activity, ApiUrls.UPDATE_APK_URL,
				params, new UpdateCheckCallback(this));
	}

}
