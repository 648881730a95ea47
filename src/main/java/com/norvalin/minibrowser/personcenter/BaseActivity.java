/*
 * Runs the shared setup for the person-center screens. onCreate fills the shared fields (context,
 * image display options, the user session and a preferences editor) and only then calls
 * initContentView, initViews, initData and initListeners in that order, so every hook can use
 * those fields. messageHandler sends its messages back to the overridable handleMessage. On each
 * resume the action bar shows the avatar of a logged-in user, or the menu otherwise, unless
 * resumeLocked is set.
 */
package com.norvalin.minibrowser.personcenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.DisplayOptionsFactory;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.personcenter.util.UserSession;
import com.norvalin.minibrowser.personcenter.view.ActionBarLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public abstract class BaseActivity extends Activity {

	protected ActionBarLayout actionBar;
	protected Context context;
	/**
	 * When true, onResume leaves the action bar as it is.
	 */
	protected boolean resumeLocked = false;
	protected DisplayImageOptions displayOptions;
	protected UserSession userSession;
	protected SharedPreferences.Editor sharedEditor;
	public Handler messageHandler = new BaseActivityHandler(this);

	protected abstract void initContentView();

	protected boolean handleMessage(Message msg) {
		return false;
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListeners();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		displayOptions = DisplayOptionsFactory.createOptions(R.drawable.default_site_icon);
		userSession = UserSession.getInstance(this);
		sharedEditor = AppPreferences.getInstance(this).getEditor();
		initContentView();
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// actionBar must be assigned by initViews; if it is null while resumeLocked is false, this
		// code throws a NullPointerException.
		if (!resumeLocked) {
			if (userSession.isLoggedIn()) {
				actionBar.setAvatar(userSession.getPhoto());
			} else {
				actionBar.showMenu();
			}
		}
	}
}
