/*
 * Tab drawer view inside a MainActivity that lists the open tabs and offers new-tab and close-all
 * buttons. show refreshes the list before it becomes visible and also shows the activity's bottom
 * bar, and hide hides both. The list adapters are created on the first refresh and reused after
 * that. The new-tab button drives the activity through newTab, switchTab, onTabListChanged and
 * loadHomePage, in that order.
 */
package com.norvalin.minibrowser.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.TabListAdapter;

/**
 * Tab控件, 用来显示当前所有的TAB, 并从中切换或控制
 */
public class TabSelector extends LinearLayout implements
        View.OnClickListener {

    MainActivity mainActivity;
    LayoutInflater inflater;
    ListView tabListView;
    TabAdapter tabAdapter;
    private TabListAdapter tabListAdapter;

    public TabSelector(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        init(context);
    }

    public TabSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        init(context);
    }

    private void init(Context context) {
        // The cast means this view only works when its context is a MainActivity.
        mainActivity = (MainActivity) context;
        inflate(mainActivity,
                R.layout.kk_tab_selector,
                this);

        initEmptyHook();
        findListView();
        bindListeners();
    }

    private void initEmptyHook() {
    }

    private void findListView() {
        tabListView = (ListView) findViewById(R.id.tab_drawer_list);
    }

    private void bindListeners() {
        tabListView.setOnItemClickListener(new TabSelectorItemClickListener(this));

        findViewById(R.id.ib_tab_new).setOnClickListener(this);
        findViewById(R.id.ib_tab_close).setOnClickListener(this);
    }

    public void refreshTabs() {
        // The first call builds the TabAdapter, wraps it in a multi-choice TabListAdapter and
        // links that to the list. Later calls reset the list height to wrap content and reload the
        // tabs.
        if (tabAdapter == null) {
            tabAdapter = new TabAdapter(this);
            // 多选 ListView adapter
            tabListAdapter = new TabListAdapter(tabAdapter, new TabSelectorMultiChoiceListener(this));
            tabListAdapter.setLinkedAdapter(tabListView);
            tabListView.setAdapter(tabListAdapter);
        } else {
            // 显示所有的tab
            ViewGroup.LayoutParams params = tabListView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tabListView.setLayoutParams(params);

            tabAdapter.reloadTabs();
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        refreshTabs();
        setVisibility(View.VISIBLE);

        //显示底部图标和文字
        mainActivity.findViewById(R.id.mmd_bottom_bar_container).setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);

        //隐藏底部图标和文字
        mainActivity.findViewById(R.id.mmd_bottom_bar_container).setVisibility(View.GONE);
    }

    protected void showCloseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setMessage(getResources().getString(
                R.string.close_all_tab_warning));
        builder.setTitle(getResources().getString(R.string.dialog_title_notification));
        // Confirm and cancel are handled by separate listeners that hold this view.
        builder.setPositiveButton(getResources().getString(R.string.title_confirm),
                new TabSelectorConfirmListener(this));
        builder.setNegativeButton(getResources().getString(R.string.title_cancel),
                new TabSelectorCancelListener(this));
        builder.create().show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // new tab
            case R.id.ib_tab_new:
                // When the tab limit is reached, a toast is shown and no tab is opened.
                if (mainActivity.isTabLimitReached()) {
                    Toast.makeText(
                            mainActivity,
                            mainActivity
                                    .getResources()
                                    .getText(
                                            R.string.open_tab_limit_imply_close_some_tabs),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // isCurrentLoading returns whether the page is still loading, so only an ongoing
                // load is stopped before the new tab takes over.
                if (mainActivity.isCurrentLoading()) {
                    mainActivity.stopCurrentLoading();
                }

                // The tab must exist before switchTab shows it, and loadHomePage then loads into
                // its view; afterwards the drawer hides and the current tab's onPause is called.
                mainActivity.newTab();
                mainActivity.switchTab(false);
                mainActivity.onTabListChanged();
                mainActivity.loadHomePage();
                hide();
                mainActivity.getCurrentTab().onPause();
                break;
            // close all tabs
            case R.id.ib_tab_close:
                showCloseDialog();
                break;
            default:
                break;
        }
    }
}
