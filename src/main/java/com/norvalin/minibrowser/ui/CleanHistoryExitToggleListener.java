/*
 * Persists the advanced-settings toggle under the clean_history_exit key, writing the new on/off
 * state through the activity's shared preferences editor.
 */
package com.norvalin.minibrowser.ui;

import com.norvalin.minibrowser.widget.OnToggleListener;

class CleanHistoryExitToggleListener implements OnToggleListener {
	
	final AdvancedSettingActivity activity;

	CleanHistoryExitToggleListener(AdvancedSettingActivity advancedSettingActivity) {
		activity = advancedSettingActivity;
	}

	@Override
	public void onToggle(boolean on) {
		activity.prefsEditor.putBoolean("clean_history_exit", on).apply();
	}

}
