/*
 * Confirm-button handler for the clear dialog. It dismisses the dialog, then asks the held
 * SearchView to clear its history.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

import com.norvalin.minibrowser.dialog.CustomDialog;

/** 清空弹窗，点击清空按钮，清空历史记录。 */
class ClearHistoryClickListener implements View.OnClickListener {
    final SearchView searchView;
    final CustomDialog dialog;

    ClearHistoryClickListener(SearchView view, CustomDialog dialog) {
        super();
        searchView = view;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
        dialog.dismiss();
        searchView.clearHistory();
	}
}
