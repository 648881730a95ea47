/*
 * Address bar view for the main browser screen. It shows the page text, a left icon and an action
 * icon, and turns taps on them into calls on the hosting MainActivity. Both constructors cast the
 * context, so the bar can only live in a MainActivity. The loading flag decides whether the icons
 * stop a load or reload. setIdle clears the flag and shows the refresh image, and setupCallback
 * registers a LocationBarTabListener with the activity.
 */
package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.controller.HomePageHelper;

/**
 * 主界面地址栏
 */
public class LocationBar extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    public TextView urlText;
    public ImageView leftIcon;
    public ImageView actionIcon;
    /**
     * Boxed flag that onClick reads to choose between stopping and reloading; setIdle sets it to
     * false.
     */
    public Boolean loading;
    ProgressBar progressBar;

    public MainActivity mainActivity;

    public LocationBar(Context context) {
        super(context);
        // Throws ClassCastException if the bar is created in any other activity.
        mainActivity = (MainActivity) context;
        initView();
    }

    public LocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainActivity = (MainActivity) context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.locationbar_layout, this);
        urlText = (TextView) findViewById(R.id.browser_locationbar_url);
        leftIcon = (ImageView) findViewById(R.id.browser_locationbar_left_icon);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        actionIcon = (ImageView) findViewById(R.id.browser_locationbar_action_icon);
        urlText.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        actionIcon.setOnClickListener(this);
        leftIcon.setImageResource(CommonUtils.getIconResource(mainActivity));
    }

    public void setupCallback() {
        mainActivity.addPageListener(new LocationBarTabListener(this));
    }

    public void setDisplayText(String url, String originUrl) {
        // Shows url, or originUrl when url is null or empty; e.g. ("", "a.com") shows "a.com".
        if (TextUtils.isEmpty(url)) {
            urlText.setText(originUrl);
        } else {
            urlText.setText(url);
        }
    }

    public void setIdle() {
        loading = false;
        actionIcon.setImageResource(R.drawable.toolbar_refresh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.browser_locationbar_left_icon:
                // While a page is loading, the load is stopped before the search-engine dialog
                // opens.
                if (loading) {
                    mainActivity.stopCurrentLoading();
                }
                mainActivity.showSearchEngineDialog();
                break;
            case R.id.browser_locationbar_url:
                try {
                    // Reads the URL through the static MainActivity.instance rather than the
                    // stored mainActivity.
                    String currentUrl = MainActivity.instance.getCurrentUrl();
                    // A null URL or a blank page opens the search panel empty; any other URL is
                    // passed in so it can be edited.
                    if (currentUrl != null
                            && !HomePageHelper.getInstance().isBlankPage(currentUrl)) {
                        mainActivity.toggleSearch(true, currentUrl, false);
                    } else {
                        mainActivity.toggleSearch(true, "", false);
                    }
                } catch (Exception e) {
                    mainActivity.toggleSearch(true, "", false);
                    e.printStackTrace();
                }
                break;
            case R.id.browser_locationbar_action_icon:
                // During a load this icon acts as stop and also clears the location; otherwise it
                // reloads the current page.
                if (loading) {
                    mainActivity.stopCurrentLoading();
                    mainActivity.clearLocation(true);
                } else {
                    mainActivity.reloadCurrent();
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touch events are not consumed and normal click handling goes on.
        return false;
    }

}
