/*
 * Any click on the attached view finishes the held AddBookMarkActivity.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

/** 添加书签页面，点击后关闭页面。 */
class AddBookMarkCancelListener implements View.OnClickListener {
	final AddBookMarkActivity activity;

	AddBookMarkCancelListener(AddBookMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
