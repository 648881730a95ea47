/*
 * Maps seek bar progress to window brightness and saves it under set_app_brightness before
 * clamping.
 */
package com.norvalin.minibrowser.ui;

import android.widget.SeekBar;

import com.norvalin.minibrowser.common.CommonUtils;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MainActivity activity;

	BrightnessSeekBarListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is divided by 100, so 5 gives 0.05. That value is saved as is but applied as
		// 0.1.
		float light = progress/100f;
		activity.editor.putFloat("set_app_brightness",
				light);
		activity.editor.apply();
        if(light <= 0.1)light = 0.1f;
		CommonUtils.setWindowBrightness(activity.context,light);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
