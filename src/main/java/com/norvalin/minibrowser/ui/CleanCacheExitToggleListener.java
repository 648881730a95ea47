/*
 * Persists the advanced-settings toggle under the clean_cache_exit key, writing the new on/off
 * state through the activity's shared preferences editor.
 */
package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.widget.OnToggleListener;

class CleanCacheExitToggleListener implements OnToggleListener {
	
	final AdvancedSettingActivity activity;
	
	CleanCacheExitToggleListener(AdvancedSettingActivity advancedSettingActivity) {
		this.activity = advancedSettingActivity;
	}

	@Override
	public void onToggle(boolean on) {
		activity.prefsEditor.putBoolean("clean_cache_exit", on).apply();
	}

}
