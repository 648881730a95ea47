/*
 * Dialog-style activity where the user ticks which kinds of browsing data to erase and then clears
 * them in one pass. Each tick box starts from a stored preference. Every change, whether made on
 * the box or on its surrounding row, is written back at once, so the choice carries over to the
 * next opening. Pressing clear starts a progress animation, runs each checked step in order on the
 * click's thread, stops the animation and finishes; cancel just finishes. Several steps act
 * through the static MainActivity.instance, which must be set before this screen is used.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.providers.HistoryDao;

public class ActivityClearAllDialog extends Activity implements
        View.OnClickListener {

    /**
     * Tapping a row toggles its box; progressLayout is hidden once clearing starts.
     */
    private RelativeLayout inputHistoryLayout, searchHistoryLayout,
            browsingHistoryLayout, cacheLayout, cookiesLayout,
            passwordsLayout,progressLayout;

    private CheckBox inputHistoryBox, searchHistoryBox, browsingHistoryBox,
            cacheBox, cookiesBox, passwordsBox;

    private Button cancelButton, clearButton;

    private ImageView progressImage;

    /**
     * Editor from AppPreferences, fetched in onCreate before listeners are bound; each write in
     * onClick is applied immediately.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Runs the checked steps in a fixed order: input history, search history, browsing history,
     * cache, cookies, passwords. All steps are synchronous calls, so the animation stops and the
     * activity finishes only after every step has returned.
     */
    private void clearSelected() {
        if (inputHistoryBox.isChecked()) {
            clearInputHistory();
        }

        if (searchHistoryBox.isChecked()) {
            clearSearchHistory();
        }

        if (browsingHistoryBox.isChecked()) {
            clearBrowsingHistory();
        }

        if (cacheBox.isChecked()) {
            clearCacheFiles();
        }

        if (cookiesBox.isChecked()) {
            clearCookies();
        }

        if (passwordsBox.isChecked()) {
            resetPasswordSettings();
        }

        // The cast requires progress_image to hold an AnimationDrawable in the layout, or it
        // throws ClassCastException here and in onClick.
        AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getDrawable();
        animationDrawable.stop();
        progressImage.setVisibility(View.GONE);
        finish();
    }

    private void clearInputHistory() {
        // Input history and search history call the same getSearchView().clearHistory().
        MainActivity.instance.getSearchView().clearHistory();
    }

    private void clearSearchHistory() {
        MainActivity.instance.getSearchView().clearHistory();
    }

    /**
     * Deletes history through HistoryDao using this activity's content resolver.
     */
    private void clearBrowsingHistory() {
        HistoryDao.clear(this.getContentResolver());
    }

    /**
     * Clears the current cache with the flag set to true, then has MainActivity refresh its cache
     * state.
     */
    private void clearCacheFiles() {
        MainActivity.instance.clearCurrentCache(true);
        MainActivity.instance.refreshCacheState();
    }

    /**
     * createInstance must run before CookieSyncManager.getInstance, which throws if no instance
     * exists. sync then flushes the removal.
     */
    private void clearCookies() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Switches off both password saving and form-data saving in MainActivity.
     */
    private void resetPasswordSettings() {
        MainActivity.instance.setSavePasswordEnabled(false);
        MainActivity.instance.setSaveFormDataEnabled(false);
    }

    /**
     * One listener serves all rows, boxes and buttons; onClick tells them apart by view ID.
     */
    public void bindClickListeners() {
        inputHistoryLayout.setOnClickListener(this);
        searchHistoryLayout.setOnClickListener(this);
        browsingHistoryLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        cookiesLayout.setOnClickListener(this);
        passwordsLayout.setOnClickListener(this);

        inputHistoryBox.setOnClickListener(this);
        searchHistoryBox.setOnClickListener(this);
        browsingHistoryBox.setOnClickListener(this);
        cacheBox.setOnClickListener(this);
        cookiesBox.setOnClickListener(this);
        passwordsBox.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    public void initViews() {
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        progressImage = (ImageView) findViewById(R.id.progress_image);

        inputHistoryLayout = (RelativeLayout) findViewById(R.id.Input_history);
        inputHistoryBox = (CheckBox) findViewById(R.id.Input_history_select);
        // Each box is seeded from its is_clean_* key and starts unchecked when the key has never
        // been written.
        inputHistoryBox
                .setChecked(AppPreferences.getInstance(this).getPrefs().getBoolean("is_clean_input_history", false));

        searchHistoryLayout = (RelativeLayout) findViewById(R.id.Search_history);
        searchHistoryBox = (CheckBox) findViewById(R.id.Search_history_select);
        searchHistoryBox
                .setChecked(AppPreferences.getInstance(this).getPrefs().getBoolean("is_clean_search_history", false));

        browsingHistoryLayout = (RelativeLayout) findViewById(R.id.Browsing_history);
        browsingHistoryBox = (CheckBox) findViewById(R.id.Browsing_history_select);
        browsingHistoryBox
                .setChecked(AppPreferences.getInstance(this).getPrefs()
                        .getBoolean("is_clean_browsing_history", false));

        cacheLayout = (RelativeLayout) findViewById(R.id.Cache);
        cacheBox = (CheckBox) findViewById(R.id.Cache_select);
        cacheBox
                .setChecked(AppPreferences.getInstance(this).getPrefs()
                        .getBoolean("is_clean_cache_files", false));

        cookiesLayout = (RelativeLayout) findViewById(R.id.Cookies);
        cookiesBox = (CheckBox) findViewById(R.id.Cookies_select);
        cookiesBox
                .setChecked(AppPreferences.getInstance(this).getPrefs()
                        .getBoolean("is_clean_cookies", false));

        passwordsLayout = (RelativeLayout) findViewById(R.id.Passwords);
        passwordsBox = (CheckBox) findViewById(R.id.Passwords_select);
        passwordsBox
                .setChecked(AppPreferences.getInstance(this).getPrefs()
                        .getBoolean("is_clean_form_passwords", false));

        cancelButton = (Button) findViewById(R.id.cancel);
        clearButton = (Button) findViewById(R.id.clear);
    }

    @Override
    public void onClick(View v) {
        // Each row case falls through into its box case on purpose: tapping a row flips the box,
        // then the shared put stores the new state. Tapping the box itself lets the CheckBox flip
        // its own state before onClick runs, so only the store happens.
        switch (v.getId()) {
            case R.id.Input_history:
                inputHistoryBox.setChecked(
                        inputHistoryBox.isChecked() ? false : true);
            case R.id.Input_history_select:
                prefsEditor.putBoolean("is_clean_input_history", inputHistoryBox.isChecked()).apply();
                break;

            case R.id.Search_history:
                searchHistoryBox.setChecked(
                        searchHistoryBox.isChecked() ? false : true);
            case R.id.Search_history_select:
                prefsEditor.putBoolean("is_clean_search_history", searchHistoryBox.isChecked()).apply();
                break;
            case R.id.Browsing_history:
                browsingHistoryBox.setChecked(
                        browsingHistoryBox.isChecked() ? false : true);
            case R.id.Browsing_history_select:
                prefsEditor.putBoolean("is_clean_browsing_history", browsingHistoryBox.isChecked()).apply();

                break;
            case R.id.Cache:
                cacheBox.setChecked(
                        cacheBox.isChecked() ? false : true);
            case R.id.Cache_select:
                prefsEditor.putBoolean("is_clean_cache_files", cacheBox.isChecked()).apply();

                break;
            case R.id.Cookies:
                cookiesBox.setChecked(
                        cookiesBox.isChecked() ? false : true);
            case R.id.Cookies_select:
                prefsEditor.putBoolean("is_clean_cookies", cookiesBox.isChecked()).apply();

                break;
            case R.id.Passwords:
                passwordsBox.setChecked(
                        passwordsBox.isChecked() ? false : true);
            case R.id.Passwords_select:
                prefsEditor.putBoolean("is_clean_form_passwords", passwordsBox.isChecked()).apply();
                break;

            case R.id.cancel:
                finish();
                break;
            case R.id.clear:
                // Replaces the option panel with the progress image and starts its animation;
                // clearSelected stops it before finishing.
                progressLayout.setVisibility(View.GONE);
                progressImage.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getDrawable();
                animationDrawable.start();
                clearSelected();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clearall);
        // setFinishOnTouchOutside exists only from API 11, hence the version check. It keeps a tap
        // outside the dialog from closing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
        // The editor must be set before bindClickListeners, because every box and row click writes
        // through it.
        prefsEditor = AppPreferences.getInstance(this).getEditor();
        initViews();
        bindClickListeners();
    }

}
