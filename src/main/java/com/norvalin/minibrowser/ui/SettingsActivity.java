/*
 * Main settings screen that binds its switches, checkboxes and rows, shows the stored values and
 * reacts to taps. onCreate finds the views, fills them from stored preferences and only then
 * attaches listeners. onResume repeats the fill, so values changed on other screens, such as the
 * default browser or the download path, show up. Tapping a row usually just flips its checkbox or
 * switch, so that control's listener does the work. Other rows start activities, request an update
 * check, or hand a URL to the main activity.
 */
package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.AppResolver;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.download.StorageUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;
import com.norvalin.minibrowser.widget.CustomSwitch;
import com.norvalin.minibrowser.widget.MyRelativeLayout;

import java.util.Map;

public class SettingsActivity extends TitleBarActivity implements View.OnClickListener {
	private CustomSwitch defaultBrowserSwitch;
	private CustomSwitch downloadSwitch;
	private TextView downloadPathView;
	private CheckBox downloadSettingsCheck, historyCheck, cacheCheck, cookiesCheck, clearOnExitCheck;
	LinearLayout cacheLayout;
	LinearLayout clearLayout;
	Context context;
	SharedPreferences.Editor prefsEditor;

	private void initActionBar() {
		setSubtitleRes(R.string.label_setting);
		bindLeftDefault();
	}

	/**
	 * Finds the setting rows and registers this activity as their click listener.
	 */
	private void bindRows() {
		((MyRelativeLayout) findViewById(R.id.announcement_layout)).setOnClickListener(this);
		((MyRelativeLayout) findViewById(R.id.download_layout)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.download_path_layout)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.cookie_layout)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.history_layout)).setOnClickListener(this);
		// The cookie row's checkbox is kept as downloadSettingsCheck, and its listener toggles
		// cacheLayout.
		cacheLayout = (LinearLayout) findViewById(R.id.cache_layout);
		downloadSettingsCheck = (CheckBox) findViewById(R.id.cookie_choose);
		((MyRelativeLayout) findViewById(R.id.news_xinmin_layout)).setOnClickListener(this);
		((MyRelativeLayout) findViewById(R.id.feedback_layout)).setOnClickListener(this);
		((MyRelativeLayout) findViewById(R.id.suggest_layout)).setOnClickListener(this);
		((MyRelativeLayout) findViewById(R.id.thanks_layout)).setOnClickListener(this);

		// The listener on clearOnExitCheck toggles clearLayout.
		clearOnExitCheck = (CheckBox) findViewById(R.id.auto_choose);
		clearLayout = (LinearLayout) findViewById(R.id.clear_lay);
		((MyRelativeLayout) findViewById(R.id.clear_history_layout)).setOnClickListener(this);
		((MyRelativeLayout) findViewById(R.id.clear_cache_layout)).setOnClickListener(this);
		((MyRelativeLayout) findViewById(R.id.clear_cookies_layout)).setOnClickListener(this);

		historyCheck = (CheckBox) findViewById(R.id.clear_history_choose);
		cacheCheck = (CheckBox) findViewById(R.id.clear_cache_choose);
		cookiesCheck = (CheckBox) findViewById(R.id.clear_cookies_choose);
	}

	private void initSwitches() {
		// The default browser switch sits in its own row of the layout.
		defaultBrowserSwitch = (CustomSwitch) findViewById(R.id.default_browser_switch);
		downloadSwitch = (CustomSwitch) findViewById(R.id.custom_download);

		downloadPathView = (TextView) findViewById(R.id.download_path_value);
		// bindRows must run before showStoredSettings, because it finds the checkboxes that
		// showStoredSettings sets.
		bindRows();
		showStoredSettings();
	}

	/**
	 * Listeners are attached after showStoredSettings, so setting the initial checkbox states does
	 * not fire them.
	 */
	private void setListeners() {
		defaultBrowserSwitch.setListener(new SettingsGuideCallback(this));
		downloadSwitch.setListener(new SettingsSyncCallback(this));

		clearOnExitCheck.setOnCheckedChangeListener(new ClearLayoutToggleListener(this));
		historyCheck.setOnCheckedChangeListener(new CleanHistoryExitListener(this));
		cacheCheck.setOnCheckedChangeListener(new CleanCacheExitListener(this));
		cookiesCheck.setOnCheckedChangeListener(new CleanCookiesExitListener(this));
		downloadSettingsCheck.setOnCheckedChangeListener(new CacheLayoutToggleListener(this));
	}

	/**
	 * Checks whether this app is the current default browser.
	 */
	private void refreshDefaultBrowser() {
		String currentBrowser = null;
		// The package that resolves as the handler for web links decides the switch; null info or
		// any other package leaves it off.
		ResolveInfo info = AppResolver.resolveWebApp(this);
		if (info != null) {
			currentBrowser = info.activityInfo.packageName;
		}

		if (!TextUtils.isEmpty(currentBrowser) && currentBrowser.equals(SettingsActivity.this.getPackageName())) {
			defaultBrowserSwitch.setChecked(true);
		} else {
			defaultBrowserSwitch.setChecked(false);
		}
	}

	/**
	 * Requests the update check with the current version.
	 */
	private void submitVersionInfo() {
		RequestHelper helper = RequestHelper.getInstance();
		// The device parameters get the version code and package name and are sent as a GET to the
		// update URL; CheckVersionCallback handles the reply.
		Map<String, String> params = helper.getDeviceParams();
		params.put("VersionID", String.valueOf(CommonUtils.getVersionCode(context)));
		params.put("pkgName", getPackageName());

		ApiClient.getInstance(context).get(context, ApiUrls.UPDATE_APK_URL, params, new CheckVersionCallback(this));
	}

	/**
	 * Shows the stored settings.
	 */
	public void showStoredSettings() {
		refreshDefaultBrowser();
		downloadSwitch.setChecked(AppSettings.getInstance(this).isOnlyDownloadInWifi());

		// The path row is filled only when getDownloadDir(0) returns a directory; a stored
		// download value takes precedence over that default.
		if (StorageUtils.getDownloadDir(0) != null) {
			SharedPreferences prefs = AppPreferences.getInstance(SettingsActivity.this).getPrefs();
			String downloadDir = prefs.getString("download",
					StorageUtils.getDownloadDir(0).getAbsolutePath());
			downloadPathView.setText(downloadDir);
		}

		// Each clear-on-exit checkbox defaults to false when nothing is stored.
		historyCheck.setChecked(AppPreferences.getInstance(this).getPrefs().getBoolean(
				"clean_history_exit", false));
		cacheCheck.setChecked(AppPreferences.getInstance(this).getPrefs().getBoolean("clean_cache_exit",
				false));
		cookiesCheck.setChecked(AppPreferences.getInstance(this).getPrefs().getBoolean(
				"clean_cookies_exit", false));
	}

	protected void clearDefaultBrowser() {
		// Clears the preferred-activity defaults of this package, so it is no longer the
		// preselected handler.
		context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 20001 is the request code used when starting ChangeDownloadPathActivity. A result with
		// data shows the chosen path from the extra, and a result without data falls back to the
		// stored or default path. A cancelled result leaves the text as it is.
		if (requestCode == 20001) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					downloadPathView.setText(data.getStringExtra("SendSelectPathToActivity"));
				} else {
					if (StorageUtils.getDownloadDir(0) != null) {
						downloadPathView.setText(AppPreferences
								.getInstance(this)
								.getPrefs()
								.getString("download",
										StorageUtils.getDownloadDir(0)
												.getAbsolutePath()));
					}
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_path_layout:
			Intent intent = new Intent(SettingsActivity.this, ChangeDownloadPathActivity.class);
			startActivityForResult(intent, 20001);
			break;

		case R.id.announcement_layout:
			submitVersionInfo();
			break;
		// Row taps only flip the control; anything stored happens in that control's listener.
		case R.id.download_layout:
			downloadSwitch.setChecked(!downloadSwitch.isChecked());
			break;
		case R.id.cookie_layout:
			downloadSettingsCheck.setChecked(!downloadSettingsCheck.isChecked());
			break;
		// The history row toggles clearOnExitCheck, not historyCheck; the clear history row
		// toggles historyCheck.
		case R.id.history_layout:
			clearOnExitCheck.setChecked(!clearOnExitCheck.isChecked());
			break;
		case R.id.feedback_layout:
			startActivity(new Intent(context, FeedBackActivity.class));
			break;
		case R.id.suggest_layout:
			startActivity(new Intent(context, AttentionToUsActivity.class));
			break;
		case R.id.thanks_layout:
			startActivity(new Intent(context, SpecialThanksActivity.class));
			break;
		case R.id.clear_history_layout:
			historyCheck.setChecked(!historyCheck.isChecked());
			break;
		case R.id.clear_cache_layout:
			cacheCheck.setChecked(!cacheCheck.isChecked());
			break;
		case R.id.clear_cookies_layout:
			cookiesCheck.setChecked(!cookiesCheck.isChecked());
			break;
		case R.id.news_xinmin_layout:
			// opens the home site in the main browser window
			Message msg = Message.obtain();
			// Message 100 with the URL as obj goes to MainActivity's handler, which needs
			// MainActivity.instance to be set; this screen then finishes.
			msg.what = 100;
			msg.obj = "http://www.homepage.example";
			MainActivity.instance.handler.sendMessage(msg);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		context = this;
		prefsEditor = AppPreferences.getInstance(context).getEditor();

		initActionBar();
		initSwitches();

		setListeners();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the shown values after returning from other screens.
		showStoredSettings();
	}

}
