/*
 * Gives activities built on it an editing toolbar whose labels are loaded in onCreate. bindViews
 * then looks up the toolbar views by id and wires listeners that move an integer state through
 * EditBarState codes, calling back into the show methods and resetState. Each of those methods
 * rewrites one label together with the state. The last non-edit title passed to the text setters
 * is kept in pendingTitle so resetState can put it back when edit mode ends. onResume closes the
 * screen when the stored app language differs from the current locale.
 */
package com.norvalin.minibrowser.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.norvalin.minibrowser.R;

public class EditBarActivity extends FragmentActivity {
	private TextView leftView;
	private TextView rightView;
	private String pendingTitle;//用来记录目前Activity的展示标题
	private String exitLabel;
	private String selectAllLabel;
	private String cancelLabel;
	private String completeLabel;
	/* 底部操作条 */
	private RelativeLayout bottomLayout;
	private RelativeLayout topLayout;
	private TextView backView;
	private TextView middleView;
	private TextView completeView;// 完成
	private TextView bottomView;// 底部展示文字

	/**
	 * Current EditBarState code; the listener classes in this package read and change it directly.
	 * It starts as EXIT.
	 */
	int state = EditBarState.EXIT.getCode();
	private String editLabel;
	/**
	 * When false, resetState blanks the left title instead of restoring pendingTitle.
	 */
	private boolean allowEdit = true;

	/**
	 * Must run after onCreate, because rightView is given exitLabel, which is still null before
	 * then. It also needs a layout containing these ids to be set first.
	 */
	public void bindViews() {

		leftView = (TextView) findViewById(R.id.left_text);
		rightView = (TextView) findViewById(R.id.right_text);
		topLayout = (RelativeLayout) findViewById(R.id.edit_top_toolbar);
		completeView = (TextView) findViewById(R.id.complete_text);
		middleView = (TextView) findViewById(R.id.cancel_text);
		backView = (TextView) findViewById(R.id.select_text);
		bottomLayout = (RelativeLayout) findViewById(R.id.edit_bottom_toolbar);
		rightView.setText(exitLabel);
		rightView.setOnClickListener(new EditBarToggleListener(this));
		leftView.setOnClickListener(new EditBarCloseListener(this));
		bottomView = (TextView) findViewById(R.id.bottom_text);
		completeView.setOnClickListener(new EditBarActionListener(this));
		// The back text closes the activity.
		backView.setOnClickListener(new EditBarFinishListener(this));
	}

	/**
	 * Any non-empty text other than the edit label becomes pendingTitle, so entering edit mode
	 * does not overwrite the title to restore. leftView is looked up lazily, so this also works
	 * before bindViews.
	 */
	protected void setLeftText(String text) {
		// 记录最后一个
		if (!TextUtils.isEmpty(text) && !text.equals(editLabel)) {
			pendingTitle = text;
		}
		if (leftView == null) {
			leftView = (TextView) findViewById(R.id.left_text);
		}
		leftView.setText(text);
	}

	public void setRightVisible(boolean visible) {
		if (visible) {
			rightView.setVisibility(View.VISIBLE);
		} else {
			rightView.setVisibility(View.GONE);
		}
	}

	/**
	 * Changes only the complete view's label. The right view keeps whatever text it had.
	 */
	public void showCompleteState() {
		completeView.setText(completeLabel);
		state = EditBarState.COMPLETE.getCode();
	}

	/**
	 * Shares pendingTitle with the other setters, so whichever setter ran last with a non-edit
	 * label decides what resetState restores.
	 */
	protected void setBottomText(String text) {
		// 记录最后一个
		if (!TextUtils.isEmpty(text) && !text.equals(editLabel)) {
			pendingTitle = text;
		}
		if (bottomView == null) {
			bottomView = (TextView) findViewById(R.id.bottom_text);
		}
		bottomView.setVisibility(View.VISIBLE);
		bottomView.setText(text);

	}

	public void setCompleteVisible(boolean visible) {
		if (visible) {
			completeView.setVisibility(View.VISIBLE);
		} else {
			completeView.setVisibility(View.GONE);
		}
	}

	/**
	 * The edit label shown on the left is excluded from pendingTitle by setLeftText, so the
	 * previous title survives for resetState.
	 */
	public void showSelectAllState() {
		setLeftText(editLabel);
		rightView.setText(selectAllLabel);
		state = EditBarState.SELECT_ALL.getCode();
	}

	/**
	 * Records pendingTitle under the same rule as setLeftText. After bindViews, middleView is the
	 * cancel_text view.
	 */
	protected void setMiddleText(String text) {
		// 记录最后一个
		if (!TextUtils.isEmpty(text) && !text.equals(editLabel)) {
			pendingTitle = text;
		}
		// When middleView is unset it falls back to the bottom text view.
		if (middleView == null) {
			middleView = (TextView) findViewById(R.id.bottom_text);
		}
		middleView.setVisibility(View.VISIBLE);
		middleView.setText(text);

	}

	/**
	 * true shows the bottom toolbar and hides the top one; false does the reverse, so exactly one
	 * of the two is visible.
	 */
	public void setToolbarLayout(boolean isedit) {
		if (isedit) {
			bottomLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.VISIBLE);
		}
	}

	// 重置状态
	public void resetState() {
		// Example: after showSelectAllState the left reads the edit label. Here it gets
		// pendingTitle back, or an empty string when editing is not allowed. Empty text never
		// changes pendingTitle.
		if (isAllowEdit()) {
			restoreTitle();
		} else {
			setLeftText("");
		}
		rightView.setText(exitLabel);
		state = EditBarState.EXIT.getCode();
	}

	public void setAllowEdit(boolean edit) {
		allowEdit = edit;
	}

	protected void restoreTitle() {
		setLeftText(pendingTitle);
	}

	protected void restoreLeftTitle() {
		setLeftText(pendingTitle);
	}

	/**
	 * Unlike showSelectAllState, this leaves the left title untouched. The toggle listener uses it
	 * to return from CANCEL.
	 */
	public void showSelectAllLabel() {
		rightView.setText(selectAllLabel);
		state = EditBarState.SELECT_ALL.getCode();
	}

	public void showCancelState() {
		rightView.setText(cancelLabel);
		state = EditBarState.CANCEL.getCode();
	}

	/**
	 * Puts the state back to EXIT but, unlike resetState, leaves the left and right labels as they
	 * are.
	 */
	public void showExitCompleteState() {
		completeView.setText(exitLabel);
		state = EditBarState.EXIT.getCode();
	}

	public boolean isAllowEdit() {
		return allowEdit;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exitLabel = getResources().getString(R.string.menu_exit_edit);
		selectAllLabel = getResources().getString(R.string.menu_select_all);
		cancelLabel = getResources().getString(R.string.menu_cancel_select);
		completeLabel = getResources().getString(R.string.menu_complete);
		editLabel = getResources().getString(R.string.menu_edit);

	}

	@Override
	protected void onResume() {
		// An empty stored language never closes the screen. A non-empty one that differs from the
		// locale string finishes the activity before super.onResume runs.
		String settingLanguage = com.norvalin.minibrowser.controller.AppSettings
				.getInstance(this).getSystemLanguage();
		String curentLanguage = com.norvalin.minibrowser.common.CommonUtils
				.getLocaleString(this);

		if (!TextUtils.isEmpty(settingLanguage)
				&& !settingLanguage.equals(curentLanguage)) {
			finish();
		}
		super.onResume();
	}
}
