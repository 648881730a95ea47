/*
 * Settings screen that marks the stored user agent string and lets the user pick another one.
 * onCreate sets the layout, fetches a preferences editor into a package-visible field and sets the
 * title. It then marks the stored choice and attaches one click listener to each of the four
 * option rows.
 */
package com.norvalin.minibrowser.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppPreferences;

public class SetUserAgentActivity extends TitleBarActivity {
	private RelativeLayout desktopOptionLayout, mobileOptionLayout,
			tabletOptionLayout,customOptionLayout;
	ImageView desktopCheckIcon, defaultCheckIcon, mobileCheckIcon,customCheckIcon;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Registers the click listeners of the user agent options.
	 */
	private void bindListeners() {

		// Rows and listener names do not line up one to one: the mobile row gets the default
		// listener and the tablet row gets the mobile listener.
		desktopOptionLayout
				.setOnClickListener(new UserAgentDesktopClickListener(this));
		mobileOptionLayout
				.setOnClickListener(new UserAgentDefaultClickListener(this));
		tabletOptionLayout
				.setOnClickListener(new UserAgentMobileClickListener(this));
		customOptionLayout
				.setOnClickListener(new UserAgentCustomClickListener(this));
	}

	/**
	 * Finds the views and marks the currently stored user agent.
	 */
	private void initViews() {
		desktopOptionLayout = (RelativeLayout) findViewById(R.id.desktop_option_layout);
		mobileOptionLayout = (RelativeLayout) findViewById(R.id.mobild_option_layout);
		tabletOptionLayout = (RelativeLayout) findViewById(R.id.tablet_option_layout);
		customOptionLayout =(RelativeLayout) findViewById(R.id.custom_option_layout);
		desktopCheckIcon = (ImageView) findViewById(R.id.desktop_check_icon);
		defaultCheckIcon = (ImageView) findViewById(R.id.default_check_icon);
		mobileCheckIcon = (ImageView) findViewById(R.id.mobild_check_icon);
		customCheckIcon = (ImageView) findViewById(R.id.custom_check_icon);
		SharedPreferences prefs = AppPreferences.getInstance(
				SetUserAgentActivity.this).getPrefs();
		// The stored string defaults to the single_wechat_ua resource, so with nothing stored the
		// default icon is marked.
		String userAgent = prefs.getString(
				"set_user_agent_string",
				getResources().getString(R.string.single_wechat_ua));
		// At most one icon is marked, and a stored string that matches none of the four resources
		// leaves every row unmarked. The tablet string marks the custom row's icon.
		if (userAgent.equals(getResources().getString(
				R.string.desktop_user_agent))) {
			desktopCheckIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.setting_box_selected));
		} else if (userAgent.equals(getResources().getString(
				R.string.mobile_user_agent))) {
			mobileCheckIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.setting_box_selected));
		} else if (userAgent.equals(getResources().getString(
				R.string.tablet_user_agent))) {
			customCheckIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.setting_box_selected));
		}else if(userAgent.equals(getResources().getString(
				R.string.single_wechat_ua))){
			defaultCheckIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.setting_box_selected));
		}
	}

	private void initActionBar() {
		setSubtitleRes(R.string.label_set_ua);
		bindLeftDefault();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_ua);
		prefsEditor = AppPreferences.getInstance(SetUserAgentActivity.this)
				.getEditor();

		initActionBar();
		initViews();
		bindListeners();
	}
}
