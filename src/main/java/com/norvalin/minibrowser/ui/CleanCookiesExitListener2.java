package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.widget.OnToggleListener;

/**
 * Stores the "clean cookies on exit" switch state as soon as it toggles.
 */
class CleanCookiesExitListener2 implements OnToggleListener {
	
	final AdvancedSettingActivity activity;
	
	CleanCookiesExitListener2(AdvancedSettingActivity advancedSettingActivity) {
		this.activity = advancedSettingActivity;
	}

	@Override
	public void onToggle(boolean on) {
		activity.prefsEditor.putBoolean("clean_cookies_exit", on).apply();
		
	}

}
