/*
 * Hosts the bookmark and history lists as two swipeable tabs, built from BookMarkFragment and
 * HistoryFragment through TabPagerAdapter. Edit-bar callbacks inherited from EditBarActivity and
 * successful activity results are forwarded to whichever fragment the adapter reports as current.
 * Each of those calls is skipped when no fragment is current yet. While editing, paging is locked
 * so the page being edited stays in front; leaving edit mode unlocks paging and reloads that
 * fragment's bookmarks. Back presses leave edit mode first and only close the screen when not
 * editing.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;

import com.norvalin.curelibrary.widget.PagerSlidingTabStrip;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.TabPagerAdapter;
import com.norvalin.minibrowser.fragment.BookMarkFragment;
import com.norvalin.minibrowser.fragment.HistoryFragment;
import com.norvalin.minibrowser.personcenter.util.UserSession;
import com.norvalin.minibrowser.widget.BaseViewPager;

/**
 * 整合历史和书签的浏览activity
 */
public class BookMarkOrHistroyActivity extends EditBarActivity {

    private PagerSlidingTabStrip tabStrip;
    private BaseViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    private UserSession personCenter;


    /**
     * 初始化控件
     */
    private void initViews() {
        setToolbarLayout(true);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.my_tabs3);
        viewPager = (BaseViewPager) findViewById(R.id.pager3);

        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(),
                BookMarkFragment.class, HistoryFragment.class);

        viewPager.setAdapter(pagerAdapter);
        // 4dp is converted to pixels for the current screen density and truncated by the int cast;
        // for example, a density of 2.0 gives an 8 px gap between pages.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        tabStrip.setViewPager(viewPager);
    }

    private void initTabListener() {
        // Page changes are observed through the tab strip rather than the pager, so tabStrip must
        // already be assigned by initViews.
        tabStrip.setOnPageChangeListener(new BookmarkPageChangeListener(this));
    }

    /**
     * 选择List中的选项
     */
    public void selectPage(int position, boolean isChecked) {
        // A check change reaches only the fragment that is current now, and is dropped when none
        // is current.
        if (pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().setItemChecked(position, isChecked);
        }

    }

    public void setActionsEnabled(boolean enableFirst, boolean enableSecond) {
        if (pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().setButtonsEnabled(enableFirst, enableSecond);
        }

    }

    /**
     * 进入编辑模式，并且监听
     */
    @Override
    public void showCompleteState() {
        super.showCompleteState();
        // Swiping is disabled while editing so the page cannot change under an active selection;
        // showExitCompleteState turns it back on.
        viewPager.setNoScroll(true);

        if (pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().enterEditMode();
        }
    }

    /**
     * 退出编辑模式，不监听
     */
    @Override
    public void showExitCompleteState() {
        super.showExitCompleteState();
        viewPager.setNoScroll(false);
        if (pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().reloadBookMarks();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: 1000 and 1001 notify the current fragment in different ways,
        // while 1002 and 1003 both leave edit mode.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                if (pagerAdapter.getCurrentFragment() != null) {
                    pagerAdapter.getCurrentFragment().notifyParentChanged();
                }
            } else if( requestCode == 1003){
                showExitCompleteState();
            } else if( requestCode == 1001){
                if (pagerAdapter.getCurrentFragment() != null) {
                    pagerAdapter.getCurrentFragment().notifyParentRefresh();
                }

            } else if( requestCode == 1002){
                showExitCompleteState();
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (pagerAdapter.getCurrentFragment() != null) {
            // Back first exits edit mode on the current fragment; the default back handling runs
            // only outside edit mode or when there is no current fragment.
            if (pagerAdapter.getCurrentFragment().isEditMode()) {
                showExitCompleteState();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置中间标题
     */
    private void initTitle() {
        setMiddleText(getResources().getString(R.string.bookmarks_history));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bookmark_history_settings);
        personCenter = UserSession.getInstance(this);
        // Order matters: the layout must be set before views are bound, and initViews must run
        // before initTabListener, which uses the tabStrip that initViews assigns.
        bindViews();
        initViews();
        initTabListener();
        initTitle();
    }
}
