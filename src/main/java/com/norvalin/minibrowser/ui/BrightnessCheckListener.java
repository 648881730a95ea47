/*
 * Switches between system-driven and app-driven window brightness. When checked, brightness is set
 * to -1 and the seek bar is disabled. When unchecked, an automatic system mode is switched to
 * manual, the seek bar is enabled and the saved app brightness is applied. Either way the choice
 * is saved as set_app_brightness_status.
 */
package com.norvalin.minibrowser.ui;

import android.provider.Settings;
import android.widget.CompoundButton;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.controller.AppPreferences;

class BrightnessCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	BrightnessCheckListener(MainActivity activity) {
		this.activity = activity;
	}


	public void onCheckedChanged(CompoundButton buttonView,
			 boolean isChecked) {
		if (isChecked) { // 跟随系统
			activity.followSystemCheckBox.setButtonDrawable(activity
					.getResources().getDrawable(
							R.drawable.sys_light_on));
			CommonUtils.setWindowBrightness(activity.context,-1f);
			activity.brightnessSeekBar.setEnabled(false);

		} else {
			// Reads 1 when nothing is stored, and compares it with
			// SCREEN_BRIGHTNESS_MODE_AUTOMATIC.
			int brightMode = AppPreferences
					.getInstance(activity).getPrefs()
					.getInt("screen_bright_mode", 1);
			if (brightMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				CommonUtils.setScreenBrightnessMode(activity.context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
			activity.followSystemCheckBox.setButtonDrawable(activity
					.getResources().getDrawable(
							R.drawable.sys_light_off));
			activity.brightnessSeekBar.setEnabled(true);
			float progress = AppPreferences
					.getInstance(activity).getPrefs()
					.getFloat("set_app_brightness", activity.defaultBrightness);
			// Saved values at or below 0.1 are applied as 0.1. For example, a stored 0.05 becomes
			// 0.1.
			if(progress <= 0.1)progress = 0.1f;
			CommonUtils.setWindowBrightness(activity.context, progress);
		}
		activity.editor.putBoolean(
				"set_app_brightness_status", isChecked);
		activity.editor.apply();
	}

}
