/*
 * Persists the advanced-settings toggle under the clean_cookies_exit key, writing the new on/off
 * state through the activity's shared preferences editor.
 */
package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.widget.OnToggleListener;

class CleanCookiesExitToggleListener implements OnToggleListener {
	
	final AdvancedSettingActivity activity;
	
	CleanCookiesExitToggleListener(AdvancedSettingActivity advancedSettingActivity) {
		this.activity = advancedSettingActivity;
	}

	@Override
	public void onToggle(boolean on) {
		activity.prefsEditor.putBoolean("clean_cookies_exit", on).apply();
		
	}

}
