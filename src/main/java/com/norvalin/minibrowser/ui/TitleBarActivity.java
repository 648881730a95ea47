/*
 * Gives activities built on it a title bar. onCreate applies the app's stored brightness to the
 * window and loads the edit-mode labels. bindViews then wires the left and right texts to
 * listeners that move an integer state through TitleBarState codes, each transition updating the
 * right label and the state together. pendingTitle, set through setSubtitleRes, is what
 * exitEditMode puts back on the left. bindLeftAction, bindRightAction and bindLeftDefault swap in
 * callback or finish-only click handlers, and onResume closes the screen when the stored language
 * differs from the current locale.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.controller.AppSettings;

public class TitleBarActivity extends Activity {
	private TextView leftView;
	private TextView rightView;
	private String pendingTitle;//用来记录目前Activity的展示标题
	private String exitLabel;
	private String selectAllLabel;
	private String cancelLabel;
	int state = TitleBarState.EXIT.getCode();
	private String editLabel;

	/**
	 * 根据当前应用的亮度设置，更新当前Activity的亮度设置
	 */
	private void applyBrightness() {
		// Scales the system brightness from the 0 to 255 range to 0 to 1; for example, 128 gives
		// about 0.5. This is only the default for an unset preference.
		float defaultBrightness = CommonUtils.getScreenBrightness(this) / 255f;
		SharedPreferences sp = AppPreferences.getInstance(this).getPrefs();
		if (sp == null) {
			CommonUtils.setWindowBrightness(this, -1);
		} else {
			float brightness = sp.getFloat("set_app_brightness", defaultBrightness);
			// Stored values at or below 0.1 are raised to 0.1, so a saved 0.05 becomes 0.1.
			if (brightness <= 0.1) {
				brightness = 0.1f;
			}
			// The follow-system flag defaults to true, so the stored brightness is applied only
			// after the flag is saved as false.
			boolean isFollowSystem = AppPreferences.getInstance(this).getPrefs().getBoolean("set_app_brightness_status", true);
			if (isFollowSystem) {
				CommonUtils.setWindowBrightness(this, -1);
			} else {
				CommonUtils.setWindowBrightness(this, brightness);
			}
		}
	}

	/**
	 * Needs onCreate first so exitLabel is loaded. A later bindLeftAction, bindRightAction or
	 * bindLeftDefault replaces the listener set here, since a view keeps only one click listener.
	 */
	public void bindViews() {
		leftView = (TextView) findViewById(R.id.left_text);
		rightView = (TextView) findViewById(R.id.right_text);
		rightView.setText(exitLabel);
		rightView.setOnClickListener(new TitleBarToggleListener(this));

		leftView.setOnClickListener(new TitleBarCloseListener(this));
	}

	protected void setLeftText(String text) {
		if (leftView == null) {
			leftView = (TextView) findViewById(R.id.left_text);
		}
		leftView.setText(text);
	}

	/**
	 * Replaces the toggle listener on the right text with one that only runs the callback, so that
	 * view no longer cycles the edit state.
	 */
	protected void bindRightAction(final ActionCallback action) {
		findViewById(R.id.right_text).setOnClickListener(
				new TitleBarRightListener(this, action));
	}

	public void setRightVisible(boolean visible) {
		if (visible) {
			rightView.setVisibility(View.VISIBLE);
		} else {
			rightView.setVisibility(View.GONE);
		}
	}

	public void setRightText(boolean visible, String text) {
		// Null, empty or whitespace-only text is ignored entirely, including the visibility
		// change. For example, "  " leaves the view untouched.
		if (text != null && !text.equals("") && text.trim().length() != 0) {
			if (visible) {
				findViewById(R.id.right_text).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.right_text).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.right_text)).setText(text);
		}
	}

	/**
	 * Stores the resource string as the title exitEditMode restores, then shows it immediately.
	 */
	protected void setSubtitleRes(int string) {
		pendingTitle = getResources().getString(string);
		refreshTitle();
	}

	protected void refreshTitle() {
		setLeftText(pendingTitle);
	}

	protected void bindLeftAction(final ActionCallback action) {
		findViewById(R.id.left_text).setOnClickListener(new TitleBarLeftListener(this, action));
	}

	protected void bindLeftDefault() {
		// The null check lets this be called on layouts that have no left text view.
		if (findViewById(R.id.left_text) != null) {
			findViewById(R.id.left_text).setOnClickListener(
				new TitleBarFinishListener(this));
		}
	}

	protected void exitScreen() {
		finish();
	}

	/**
	 * pendingTitle is not changed here, so exitEditMode restores the title last set through
	 * setSubtitleRes.
	 */
	public void enterEditMode() {
		setLeftText(editLabel);
		rightView.setText(selectAllLabel);
		state = TitleBarState.SELECT_ALL.getCode();
	}

	public void exitEditMode() {
		refreshTitle();
		rightView.setText(exitLabel);
		state = TitleBarState.EXIT.getCode();
	}

	public void showSelectAll() {
		rightView.setText(selectAllLabel);
		state = TitleBarState.SELECT_ALL.getCode();
	}

	public void showCancel() {
		rightView.setText(cancelLabel);
		state = TitleBarState.CANCEL.getCode();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		applyBrightness();
		
		exitLabel = getResources().getString(R.string.menu_exit_edit);
		selectAllLabel = getResources().getString(R.string.menu_select_all);
		cancelLabel = getResources().getString(R.string.menu_cancel_select);
		editLabel = getResources().getString(R.string.menu_edit);
	}

	@Override
	protected void onResume() {
		// An empty stored language never closes the screen. A differing non-empty one finishes the
		// activity before super.onResume runs.
		String settingLanguage = AppSettings.getInstance(this).getSystemLanguage();
		String curentLanguage = CommonUtils.getLocaleString(this);

		if (!TextUtils.isEmpty(settingLanguage)
				&& !settingLanguage.equals(curentLanguage)) {
			finish();
		}
		super.onResume();
	}
}
