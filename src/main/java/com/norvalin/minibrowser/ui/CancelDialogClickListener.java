/*
 * Click handler that only dismisses the given CustomDialog and leaves the search history as it is.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

import com.norvalin.minibrowser.dialog.CustomDialog;

/** 清空弹窗，点击取消按钮，关闭弹窗。 */
class CancelDialogClickListener implements View.OnClickListener {
	final SearchView searchView;
	final CustomDialog dialog;

	CancelDialogClickListener(SearchView searchView, CustomDialog dialog) {
		this.searchView = searchView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
