/*
 * Hosts a two-page tab screen on top of the edit-bar base activity, with downloads on the first
 * page and files on the second. onCreate loads the layout, builds the pager and tab strip, adds
 * the page listener and then sets the title from the first page. Each edit-bar state change is
 * passed to the download fragment, if the adapter has one, before the base class handles it. A
 * successful result from a child activity reloads the file list fragment.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.norvalin.curelibrary.widget.PagerSlidingTabStrip;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.FragmentTabAdapter;
import com.norvalin.minibrowser.fragment.DownloadListFragment;
import com.norvalin.minibrowser.fragment.FileListFragment;

/**
 * 下载和文件界面
 */
public class FileOrDownloadActivity extends EditBarActivity {

    FragmentTabAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * Static reference to the most recently created instance; onCreate sets it and nothing here
     * clears it.
     */
    public static FileOrDownloadActivity current;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        current = this;
        initState();
        initViews();
        bindViews();
        setupPageListener();
        // initTitle reads pagerAdapter, so it must run after initViews.
        initTitle();
    }

    private void initState() {

    }

    private void initViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The download fragment class is passed first and the file fragment class second, matching
        // the types that getFirstFragment and getSecondFragment return.
        pagerAdapter = new FragmentTabAdapter(this, getSupportFragmentManager(),
                DownloadListFragment.class, FileListFragment.class);
        viewPager.setAdapter(pagerAdapter);
        // Converts 4dp to pixels for the current screen, e.g. 8 px at density 2.0; the int cast
        // drops any fraction.
        int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        tabStrip.setViewPager(viewPager);
    }

    private void initTitle() {
        setAllowEdit(false);
        setLeftText("");
        // The bottom text starts as the title of page 0; the cast assumes the adapter returns a
        // String title.
        setBottomText((String) pagerAdapter.getPageTitle(0));
    }

    private void setupPageListener() {
        tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    public void showSelectAllState() {
        DownloadListFragment download = pagerAdapter.getFirstFragment();
        // The fragment may not exist yet, so each override here checks for null before forwarding
        // and then always calls the base class.
        if (download != null) {
            download.clearDownloads();
        }
        super.showSelectAllState();
    }

    @Override
    public void showCancelState() {
        DownloadListFragment download = pagerAdapter.getFirstFragment();
        if (download != null) {
            download.showEmptyAndResume();
        }
        super.showCancelState();
    }

    @Override
    public void resetState() {
        DownloadListFragment download = pagerAdapter.getFirstFragment();
        if (download != null) {
            download.refreshEmptyState();
        }
        super.resetState();
    }

    @Override
    protected void restoreTitle() {
        restoreLeftTitle();
    }

    @Override
    public void showSelectAllLabel() {
        DownloadListFragment download = pagerAdapter.getFirstFragment();
        if (download != null) {
            download.hideEmptyAndPause();
        }
        super.showSelectAllLabel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads the file list, and the request code is not checked, so a success
        // from any child activity triggers it.
        if (resultCode == Activity.RESULT_OK) {
            FileListFragment list = pagerAdapter.getSecondFragment();
            if (list != null) {
                list.refresh();
            }
        }
    }
}
