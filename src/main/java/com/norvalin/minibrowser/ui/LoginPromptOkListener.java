/*
 * Confirm button of a login prompt. It closes the dialog, then starts LoginActivity from the main
 * activity.
 */
package com.norvalin.minibrowser.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.norvalin.minibrowser.personcenter.LoginActivity;

/** 登录弹窗，点击“确认”按钮，跳转到登录页面。 */
class LoginPromptOkListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	LoginPromptOkListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
