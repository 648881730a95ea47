/*
 * Base activity for a tabbed browser that shows one tab's TabWebView at a time in the tab view
 * holder and forwards page commands to it. onCreate creates the listener and tab lists and opens
 * the icon database. loadInitialPage then chooses between a fresh tab, restored tabs, or a flag
 * that makes onResume ask the user. loadHomePage and switchTab attach the current tab's view and
 * decide what it loads or whether the home view is shown. Every forwarding method reads the shared
 * currentWebView field and does nothing when it is null. onStop saves the tabs, while onDestroy
 * closes them and clears the saved list.
 */
package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebIconDatabase;
import android.widget.CheckBox;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.common.UrlUtils;
import com.norvalin.minibrowser.controller.AppConfig;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.controller.HomePageHelper;
import com.norvalin.minibrowser.dialog.CustomDialog;
import com.norvalin.minibrowser.tabcontoller.PageListener;
import com.norvalin.minibrowser.tabcontoller.Tab;
import com.norvalin.minibrowser.tabcontoller.TabViewHolder;
import com.norvalin.minibrowser.tabcontoller.TabWebView;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBrowserActivity extends BaseTabActivity {
	public TabViewHolder tabViewHolder;

	/**
	 * 初始化加载homepage页面的icon
	 */
	private void initIconDatabase() {
		String iconSavePath;
		// The directory is private to the app; the icon database stays open on it until onDestroy
		// closes it.
		iconSavePath = getDir("icons", MODE_PRIVATE).getPath();
		WebIconDatabase.getInstance().open(iconSavePath);
	}

	protected void loadInitialPage() {
		// The holder is found by id, so the content view must already be set before this runs.
		tabViewHolder = (TabViewHolder) findViewById(R.id.kk_main_webview);

		addPageListener(new TabWebListener(this));

		// A pending URL that is not a search query gets one new tab and skips any restore;
		// loadHomePage then tests the same condition and loads that URL.
		if (!TextUtils.isEmpty(getPendingUrl())
				&& !UrlUtils.isSearchQuery(getPendingUrl())) {
			newTab();
			loadHomePage();
		} else {
			// When the stored normal-exit flag is set, saved tabs are ignored and a single fresh
			// tab is opened.
			if (AppSettings.getInstance(this).isNormalExit()) {
				newTab();
				loadHomePage();
			} else {
				String tabsSaved = AppSettings.getInstance(this).getTabsSaved();
				if (!TextUtils.isEmpty(tabsSaved)) {
					String restoreTabs = AppSettings.getInstance(this)
							.getRestoreTabs();
					// The restore setting decides the path: ASK sets the loading flag that
					// onResume checks, and any other value parses the saved list first.
					if ("ASK".equals(restoreTabs)) {
						// the restore dialog is shown in onResume
						setLoading(true);
					} else {
						List<String> urls = new ArrayList<String>();
						if (!TextUtils.isEmpty(tabsSaved)) {
							// The saved tabs are a JSON array of URL strings, parsed through the
							// shared client with a list-of-string type token.
							Type type = new StringListTypeToken(this).getType();
							urls = ClientHolder.getClient().fromJson(tabsSaved, type);
						}

						// ALWAYS reopens every saved URL as a tab; any other value opens one fresh
						// tab, and the parsed list goes unused.
						if ("ALWAYS"
								.equals(restoreTabs)) {
							restoreTabs(urls);
							loadHomePage();
						} else {
							newTab();
							loadHomePage();
						}
					}
				} else {
					newTab();
					loadHomePage();
				}
			}
		}

		// set normal exit as false
		AppSettings.getInstance(this).setNormalExit(false);
	}

	public void loadUrlInCurrentTab(String url) {
		if (currentWebView != null) {
			currentWebView.loadUrl(url);
		}
	}

	protected abstract void initTabBar();

	public abstract void onBlankPageLoaded();

	public abstract void handleChoice();

	TabWebView currentWebView;

	/**
	 * Makes the current tab's WebView the visible one and picks between the home view and the
	 * page. With release true, the previously shown view is emptied and destroyed after the holder
	 * gets the new one. When the tab's view is already current, only the home/web toggle is
	 * adjusted. needInitTabCount stays true except in the cases below where the shown state
	 * already fits.
	 */
	public void switchTab(boolean release) {
		Tab tab = getCurrentTab();
		boolean needInitTabCount = true;
		TabWebView tabWebView = tab.getWebView();

		String historyUrl = tabWebView.getUrl();
		String historyTitle = tabWebView.getTitle();
		if (currentWebView != tabWebView && tabWebView != null) {
			tabViewHolder.setWebView(tabWebView);
			// release needs a non-null currentWebView, because that view is destroyed here.
			if (release) {
				currentWebView.removeAllViews();
				currentWebView.destroy();
			}

			currentWebView = tabWebView;

			// An empty URL means the view has loaded nothing yet. A restored tab replays its saved
			// URL once and then clears the restored flag; any other tab shows the home page.
			if (TextUtils.isEmpty(historyUrl)) {
				if (tab.isRestored()) {
					if (!TextUtils.isEmpty(tab.getUrl())
							&& "about:home".equals(tab.getUrl())) {
						showHome();
						tabWebView.loadUrl("about:home");
					} else {
						if (HomePageHelper.getInstance().isFeedPage(
								tab.getUrl())) {
							initTabBar();
						}
						tabWebView.loadUrl(tab.getUrl());
					}
					tab.setRestored(false);
				} else {
					showHome();
					tabWebView.loadUrl("about:home");
				}
			} else {
				// For a real page, a feed page is reloaded after the tab bar is rebuilt, while
				// other pages only refresh the history state.
				if (!HomePageHelper.getInstance().isBlankPage(historyUrl)) {
					if (isHomeShown()) {
						showWebView();
					}
					if (HomePageHelper.getInstance().isFeedPage(historyUrl)) {
						initTabBar();
					    tabWebView.loadUrl(historyUrl);
					} else {
						onHistoryChanged();
					}
				} else {
					if (!isHomeShown()) {
						showHome();
					} else {
						needInitTabCount = false;
					}
				}
			}
		} else {
			// Same view: a non-blank page hidden behind the home view is brought back and
			// reloaded; anything else is left as it is.
			if (!HomePageHelper.getInstance().isBlankPage(historyUrl)) {
				if (isHomeShown()) {
					showWebView();
					tabWebView.loadUrl(historyUrl);
				} else {
					needInitTabCount = false;
				}
			} else {
				needInitTabCount = false;
			}
		}

		// needInitTabCount is cleared for blank pages whose home state already fits, so the
		// location bar and tab count updates are skipped for them.
		if (needInitTabCount) {
			if (!HomePageHelper.getInstance().isBlankPage(historyUrl)) {
				showLocationBar();
				showTitleAndUrl(historyTitle, historyUrl);
				updateLoadingState();
			}

			this.updateTabCount();
		}
	}

	/**
	 * Uses the same pending-URL test as loadInitialPage. A non-search pending URL is loaded in the
	 * current tab, and the web view and location bar are shown unless it is a blank page.
	 * Otherwise a restored tab is handed to switchTab, and a fresh tab loads either the fixed web
	 * address or about:home.
	 */
	public void loadHomePage() {
		Tab tab = getCurrentTab();
		if (!TextUtils.isEmpty(getPendingUrl())
				&& !UrlUtils.isSearchQuery(getPendingUrl())) {
			if (!HomePageHelper.getInstance().isBlankPage(getPendingUrl())) {
				showWebView();
				showLocationBar();
			}

			currentWebView = tab.getWebView();
			tabViewHolder.setWebView(currentWebView);
			currentWebView.loadUrl(getPendingUrl());
		} else {
			if (tab.isRestored()) {
				// false means the previously shown view is not destroyed during the switch.
				switchTab(false);
				onTabListChanged();
			} else {
				currentWebView = tab.getWebView();
				tabViewHolder.setWebView(currentWebView);

                // The fixed address is loaded only when both the stored preference (default true)
                // and the config switch are on.
                if (AppPreferences.getInstance(context).getPrefs().getBoolean("switch_control_commend", true)
                        && AppConfig.getInstance(context).isGoogleControlSwitchOn()) {
                    showWebView();
                    currentWebView.loadUrl("https://www.google.com");
                } else {
                    currentWebView.loadUrl("about:home");
                }
			}
		}
	}

	public void clearCurrentCache(boolean includeDiskFiles) {
		if (currentWebView != null) {
			currentWebView.clearCache(includeDiskFiles);
		}
	}

	@SuppressWarnings("deprecation")
	protected void pauseWebView() {
		if (currentWebView != null) {
			// At API level 11 and above, WebView.onPause is called directly; older levels look it
			// up by reflection and print any failure.
			if (Build.VERSION.SDK_INT >= 11) {
				currentWebView.onPause();
			} else {
				try {
					Method onPauseWebViewMethod = currentWebView.getClass()
							.getMethod("onPause");
					onPauseWebViewMethod.invoke(currentWebView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setSavePasswordEnabled(boolean saveFormPassword) {
		if (currentWebView != null) {
			currentWebView.getSettings().setSavePassword(saveFormPassword);
		}
	}

	@SuppressWarnings("deprecation")
	protected void resumeWebView() {
		if (currentWebView != null) {
			// Always resolved by reflection, whatever the API level; any exception is ignored.
			try {
				Method onResumeWebViewMethod = currentWebView.getClass()
						.getMethod("onResume");
				onResumeWebViewMethod.invoke(currentWebView);
			} catch (Exception e) {

			}
		}
	}

	public void setSaveFormDataEnabled(boolean saveFormData) {
		if (currentWebView != null) {
			currentWebView.getSettings().setSaveFormData(saveFormData);
		}
	}

	/**
	 * Returns false when no view is attached, so callers need no null check.
	 */
	public boolean isCurrentLoading() {
		if (currentWebView != null) {
			return currentWebView.isLoading();
		}
		return false;
	}

	public void stopCurrentLoading() {
		if (currentWebView != null) {
			currentWebView.stopLoading();
		}
	}

	public boolean canGoForwardCurrent() {
		if (currentWebView != null) {
			return currentWebView.canGoForward();
		}
		return false;
	}

	@Override
	public void goBackInTab() {
		if (currentWebView != null) {
			currentWebView.goBack();
		}
	}

	public void goForwardCurrent() {
		if (currentWebView != null) {
			currentWebView.goForward();
		}
	}

	public String getCurrentTitle() {
		return currentWebView != null ? currentWebView.getTitle() : null;
	}

	public String getCurrentUrl() {
		return currentWebView != null ? currentWebView.getUrl() : null;
	}

	public void clearCurrentTab() {
		if (currentWebView != null) {
			currentWebView.clearHistory();
		}
	}

	public void reloadCurrent() {
		if (currentWebView != null) {
			currentWebView.reload();
		}
	}

	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// Both lists must exist before loadInitialPage adds its page listener.
		pageListeners = new ArrayList<PageListener>();
		tabs = new ArrayList<Tab>();

		initIconDatabase();
	}

	@Override
	protected void onDestroy() {
		// Page listeners and the WebView holder are cleared before the tabs close; saved tabs are then
		// removed, so nothing is restored after a normal destroy.
		super.onDestroy();
		clearPageListeners();
		tabViewHolder.clearWebView();
		closeAllTabs();

		clearSavedTabs();
		WebIconDatabase.getInstance().close();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The data URI of the new intent; a non-search URL is loaded into currentWebView, which
		// must already be set.
		String lastUrl = intent.getDataString();

		if (!TextUtils.isEmpty(lastUrl)) {
			// Matching the fixed address opens SettingsActivity; the search-query check below
			// still runs on the same URL.
			if("http://www.homepage.example/webapp".equals(lastUrl)){
				Intent settingsIntent = new Intent(this,SettingsActivity.class);
				startActivity(settingsIntent);
				}
			if (!UrlUtils.isSearchQuery(lastUrl)) {
				currentWebView.loadUrl(lastUrl);
			}
		}

	}

	@Override
	protected void onPause() {
		pauseWebView();
		super.onPause();
	}

	@Override
	protected void onResume() {
		resumeWebView();
		if (isLoading()) {
			// ask whether the saved tabs should be restored
			setLoading(false);
			// The saved tabs are read here so the always choice can restore them. Both choice
			// listeners get the dialog and the remember checkbox, and only the always listener
			// gets the saved list.
			final String savedTabs = AppSettings.getInstance(this)
					.getTabsSaved();
			LayoutInflater inflater = LayoutInflater.from(this);
			View choiceView = inflater.inflate(R.layout.font_choice_view, null);
			final CheckBox rememberCheck = (CheckBox) choiceView
					.findViewById(R.id.remember_choice_check);
			final CustomDialog dialog = new CustomDialog.Builder(this)
					.setView(choiceView).create();
			choiceView.findViewById(R.id.remember_choice).setOnClickListener(
					new RememberChoiceClickListener(this, dialog, rememberCheck));
			choiceView.findViewById(R.id.always_choice).setOnClickListener(
					new AlwaysChoiceClickListener(this, dialog, rememberCheck,
							savedTabs));
			dialog.setOnDismissListener(new ChoiceDismissListener(this));
			dialog.show();
		}

		// If a stored language differs from the current locale string, the activity finishes;
		// super.onResume still runs afterwards.
		String localeString = AppSettings.getInstance(this).getSystemLanguage();
		if (!TextUtils.isEmpty(localeString)) {	
			String currLocale = CommonUtils.getLocaleString(this);
			if (!localeString.equals(currLocale)) {
				finish();			
			}
		}
			
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Tabs are saved on every stop, after the superclass has handled it.
		saveTabs();
	}
}
