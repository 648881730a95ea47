/*
 * Privacy settings screen with three switches for clearing history, cache and cookies on exit. The
 * switches are built in code, added into placeholder layouts and given toggle listeners, and only
 * then loaded from the clean_history_exit, clean_cache_exit and clean_cookies_exit preferences,
 * each defaulting to off. Tapping a row flips its switch. The toggle listener classes receive this
 * activity.
 */
package com.norvalin.minibrowser.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.widget.CustomSwitch;

public class AdvancedSettingActivity extends TitleBarActivity implements
        View.OnClickListener {

    private RelativeLayout historyRow, cacheRow, cookiesRow;

    /**
     * These switches are created in code rather than inflated, so they appear only after initViews
     * adds them into the item_* containers.
     */
    private CustomSwitch historySwitch, cacheSwitch, cookiesSwitch;
    SharedPreferences.Editor prefsEditor;

    private void initTitleBar() {
        setLeftText(getResources().getString(R.string.title_privacy_security));
        bindLeftDefault();
    }

    /**
     * The switches must exist before bindListeners and loadSettings, which both call into them.
     */
    private void initViews() {
        historySwitch = new CustomSwitch(this);
        cacheSwitch = new CustomSwitch(this);
        cookiesSwitch = new CustomSwitch(this);
        historyRow = (RelativeLayout) findViewById(R.id.menu_clean_history);
        cacheRow = (RelativeLayout) findViewById(R.id.menu_clean_cache);
        cookiesRow = (RelativeLayout) findViewById(R.id.menu_exit_cookies);
        ((RelativeLayout) findViewById(R.id.item_clean_history)).addView(historySwitch);
        ((RelativeLayout) findViewById(R.id.item_clean_cache)).addView(cacheSwitch);
        ((RelativeLayout) findViewById(R.id.item_cookies_History)).addView(cookiesSwitch);
    }

    private void bindListeners() {
        historyRow.setOnClickListener(this);
        cacheRow.setOnClickListener(this);
        cookiesRow.setOnClickListener(this);

        historySwitch.setListener(new CleanHistoryExitToggleListener(this));
        cacheSwitch.setListener(new CleanCacheExitToggleListener(this));
        cookiesSwitch.setListener(new CleanCookiesExitToggleListener(this));
    }

    /**
     * Runs last, after the switches are in the layout and have listeners; a key that was never
     * written reads as false.
     */
    private void loadSettings() {
        historySwitch
                .setChecked(AppPreferences.getInstance(this).getPrefs().getBoolean("clean_history_exit", false));
        cacheSwitch
                .setChecked(AppPreferences.getInstance(this).getPrefs().getBoolean("clean_cache_exit", false));
        cookiesSwitch
                .setChecked(AppPreferences.getInstance(this)
                        .getPrefs().getBoolean("clean_cookies_exit", false));
    }

    @Override
    public void onClick(View v) {
        // A row tap inverts the current state of its switch; each of the three rows maps to
        // exactly one switch.
        switch (v.getId()) {
            case R.id.menu_clean_history:
                historySwitch.setChecked(
                        historySwitch.isChecked() ? false : true);
                break;

            case R.id.menu_clean_cache:
                cacheSwitch.setChecked(
                        cacheSwitch.isChecked() ? false : true);
                break;
            case R.id.menu_exit_cookies:
                cookiesSwitch.setChecked(
                        cookiesSwitch.isChecked() ? false : true);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
        prefsEditor = AppPreferences.getInstance(this).getEditor();
        initTitleBar();
        initViews();
        bindListeners();
        loadSettings();
    }
}
