/*
 * Screen with a two-page ViewPager showing the first and second tab fragments, plus skip, close
 * and two title views; each click goes to its own listener class, which receives this activity.
 * onCreate removes the title bar, sets the layout, looks up the views and builds the pager,
 * attaches the listeners, and then applies the window brightness from stored preferences. onResume
 * and onPause report page start and end to TCAgent under one fixed page name.
 */
package com.norvalin.minibrowser.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.TabPagerAdapter;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class AddApplicationFragmentActivity extends FragmentActivity {
    /**
     * Starts at page 0, the same page that setupViewPager selects.
     */
    int selectedPage = 0;
    ViewPager viewPager;
    TextView addText;
    TextView manualText;
    private TextView skipText;
    private ImageView closeIcon;
    private TabPagerAdapter pagerAdapter;
    private Fragment firstFragment;
    private Fragment secondFragment;
    private ArrayList<Fragment> fragments;

    private void adjustBrightness() {
        // System brightness on its 0–255 scale mapped to 0–1, and used only as the default when no
        // level is stored; for example 128 gives about 0.502.
        float brightness = CommonUtils.getScreenBrightness(this) / 255f;
        SharedPreferences pref = AppPreferences
                .getInstance(this).getPrefs();
        // Without preferences, -1 is passed, the same value used when the stored status flag is
        // on.
        if (pref == null) {
            CommonUtils.setWindowBrightness(this, -1.0f);
        }else {
            float brightnessValue = pref.getFloat(
                    "set_app_brightness", brightness);
            // Puts a floor of 0.1 under the level: a stored 0.05 becomes 0.1, while 0.6 passes
            // unchanged.
            brightnessValue = brightnessValue <= 0.1f ? 0.1f
                    : brightnessValue;
            // set_app_brightness_status defaults to true, which chooses -1; only when the flag is
            // false does the clamped custom level reach the window.
            if (AppPreferences
                    .getInstance(this).getPrefs()
                    .getBoolean(
                            "set_app_brightness_status", true)) {
                CommonUtils.setWindowBrightness(this, -1.0f);
            }else {
                CommonUtils.setWindowBrightness(this, brightnessValue);
            }
        }
    }

    private void setListeners() {
        closeIcon.setOnClickListener(new CloseClickListener(this));
        skipText.setOnClickListener(new SkipClickListener(this));
        addText.setOnClickListener(new AddTextClickListener(this));
        manualText.setOnClickListener(new ManualTextClickListener(this));
    }

    private void findViews() {
        skipText = (TextView)findViewById(R.id.add_skip_view);
        closeIcon = (ImageView)findViewById(R.id.add_close_icon);
        addText = (TextView)findViewById(R.id.add_title_app_view);
        manualText = (TextView)findViewById(R.id.add_title_manual_view);
        viewPager = (ViewPager)findViewById(R.id.add_viewpager);
        // The pager is built here, after viewPager has been found, because setupViewPager calls
        // methods on it.
        setupViewPager();
    }

    private void setupViewPager(){
        fragments = new ArrayList<>();
        firstFragment = new FirstTabFragment();
        fragments.add(firstFragment);
        secondFragment = new SecondTabFragment();
        fragments.add(secondFragment);
        // Page order follows list order: index 0 is the first tab fragment and index 1 the second.
        pagerAdapter = new TabPagerAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new AddPageChangeListener(this));
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_activity_layout);
        findViews();
        setListeners();
        adjustBrightness();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        // onPause passes the same page name to onPageEnd, which keeps the start and end calls
        // paired.
        TCAgent.onPageStart(this, "AddAcitivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        TCAgent.onPageEnd(this, "AddAcitivity");
    }
}
