/*
 * Base activity that owns the list of browser tabs and which one is current, leaving all UI
 * reactions to subclasses through the abstract methods. tabs and pageListeners are not created
 * here, so a subclass must assign them before any tab or listener method runs. saveTabs stores the
 * tabs as a JSON list of "url|title|index" lines in AppSettings, with "@" marking the current tab,
 * and restoreTabs rebuilds tabs from such lines. currentTab is the source of truth, and
 * currentTabIndex is a cached position updated by every selecting method.
 */
package com.norvalin.minibrowser.ui;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.controller.HomePageHelper;
import com.norvalin.minibrowser.tabcontoller.PageListener;
import com.norvalin.minibrowser.tabcontoller.Tab;
import com.norvalin.minibrowser.tabcontoller.TabWebView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabActivity extends FragmentActivity {

    protected List<PageListener> pageListeners;
    protected List<Tab> tabs;
    /**
     * Only isTabLimitReached compares against this; newTab and addTab add tabs without checking
     * it.
     */
    private final int maxTabs = 8;
    private Tab currentTab = null;
    /**
     * Cached position of currentTab, -1 until a tab is chosen. saveTabs reads it to mark the
     * selected line, while getCurrentTabIndex recomputes the position from the list.
     */
    private int currentTabIndex = -1;
    private boolean desktopMode = false;
    private String pendingUrl = null;
    private boolean loading = false;

    protected boolean restoreChoiceMade = false;

    public abstract void onTabListChanged();

    public abstract void updateTabCount();

    public abstract void showHome();

    public abstract void showWebView();

    public abstract void showLocationBar();

    public abstract void onTabSwitched();

    public abstract boolean isHomeShown();

    public abstract void updateLoadingState();

    public abstract void onNewsPageLoaded();

    public abstract void onVideoPageLoaded();

    public abstract void onHistoryChanged();

    public abstract void showTitleAndUrl(String title, String url);

    public List<PageListener> getPageListeners() {
        return pageListeners;
    }

    /**
     * Empties the listener list and sets it to null; any later addPageListener call will then throw.
     */
    public void clearPageListeners() {
        pageListeners.clear();
        pageListeners = null;
    }

    /**
     * Appends a tab and makes it current; the Tab is built with MainActivity.instance rather than
     * this activity.
     */
    public Tab newTab() {
        Tab tab = new Tab(MainActivity.instance);
        tabs.add(tab);

        currentTab = tab;
        currentTabIndex = tabs.indexOf(currentTab);
        return tab;
    }

    public Tab getCurrentTab() {
        return currentTab;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * The other tabs are collected first and removed afterwards, so the list is not changed while
     * it is iterated. The index ends at 0 if currentTab was in the list, or -1 if not.
     */
    public void closeOtherTabs() {
        List<Tab> closed = new ArrayList<Tab>();
        for (Tab tab : tabs) {
            if (currentTab != tab) {
                closed.add(tab);
                tab.destroy();
            }
        }
        tabs.removeAll(closed);
        currentTabIndex = tabs.indexOf(currentTab);
        closed.clear();
    }

    /**
     * Afterwards tabs is null, so getTabCount, addTab and the other list methods throw until tabs
     * is assigned again.
     */
    public void closeAllTabs() {
        for (Tab tab : tabs) {
            tab.destroy();
        }

        tabs.clear();
        tabs = null;
    }

    /**
     * Computed from the list, not the cached field, so it is -1 when currentTab is null or no
     * longer in tabs.
     */
    public int getCurrentTabIndex() {
        return tabs.indexOf(currentTab);
    }

    public boolean isTabLimitReached() {
        return tabs.size() >= maxTabs;
    }

    public void restoreTabs(List<String> tabInfo) {
        if (tabInfo == null || tabInfo.size() < 1) {
            return;
        }

        for (String tabLine : tabInfo) {
            // split takes a regex, hence the escaped bar; a line without a bar has no fields[1]
            // and throws.
            String[] fields = tabLine.split("\\|");
            String initialTitle = fields[1];
            if (tabLine.startsWith("@")) {
                String activeUrl = fields[0].substring(1);
                // Each "@" line selects its tab in turn, so with several of them the last one ends
                // up current.
                addTab(new Tab((MainActivity) this, activeUrl, initialTitle, true), true);

            } else {
                String tabUrl = fields[0];
                addTab(new Tab((MainActivity) this, tabUrl, initialTitle, true), false);
            }
        }
    }

    /**
     * Requires a current tab; getCurrentWebView is the form that tolerates none.
     */
    public boolean canGoBackInTab() {
        return currentTab.getWebView().canGoBack();
    }

    /**
     * With select false, currentTab and the cached index stay as they were even though the list
     * grew.
     */
    public Tab addTab(Tab tab, boolean select) {
        tabs.add(tab);

        if (select) {
            currentTab = tab;
            currentTabIndex = tabs.indexOf(currentTab);
        }
        return tab;
    }

    public void selectTab(Tab tab) {
        currentTab = tab;
        currentTabIndex = tabs.indexOf(currentTab);
    }

    public void addPageListener(PageListener listener) {
        pageListeners.add(listener);
    }

    public TabWebView getCurrentWebView() {
        return currentTab == null ? null : currentTab.getWebView();
    }

    /**
     * 保存所有标签窗口
     */
    public void saveTabs() {
        List<String> list = new ArrayList<String>();
        int index = 0;
        // A lone tab is saved only when HomePageHelper calls its URL navigable, and more than one
        // tab is always saved. Otherwise nothing is written and any earlier saved value is kept.
        boolean hasSingleNavigableTab = tabs.size() == 1 && HomePageHelper.getInstance()
                .isNavigableUrl(this, tabs.get(0).getUrl());
        if (tabs.size() > 1 || hasSingleNavigableTab) {
            for (Tab tab : tabs) {
                String url = tab.getUrl();
                String title = tab.getTitle();
                // An empty URL falls back to the home page URL, and an empty title to the page
                // title HomePageHelper gives for that URL, so every line has both fields for
                // restoreTabs.
                if (TextUtils.isEmpty(url)) {
                    url = HomePageHelper.getInstance().getHomePageUrl(this);
                }
                if (TextUtils.isEmpty(title)) {
                    title = HomePageHelper.getInstance().getPageTitle(this, url);
                }
                String line = url.concat("|").concat(title).concat("|").concat(String.valueOf
                        (index));

                // Uses the cached index, so the "@" mark follows whatever the last select, add or
                // close set it to.
                if (index == currentTabIndex) {
                    line = "@" + line;
                }

                list.add(line);
                index++;
            }
            AppSettings.getInstance(this).setTabsSaved(ClientHolder.getClient().toJson(list));
        }
    }

    public void clearSavedTabs() {
        AppSettings.getInstance(this).clearTabsSaved();
    }

    public boolean isDesktopMode() {
        return desktopMode;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The index goes straight to List.get, so it must lie within 0 and getTabCount() - 1.
     */
    public void selectTabAt(int index) {
        selectTab(tabs.get(index));
    }

    /**
     * Returns false, changing nothing, when only one tab is left or the tab is not in the list. A
     * closed tab that is not current is destroyed. A closed current tab is only removed, and the
     * tab before it becomes current, or the new first tab when it was at index 0: closing current
     * B in [A, B, C] selects A, and closing current A selects B.
     */
    public boolean closeTab(Tab tab) {
        if (tabs.size() > 1) {
            int index = tabs.indexOf(tab);
            if (index >= 0) {
                if (tabs.remove(tab)) {
                    if (currentTab != tab) {
                        tab.destroy();
                        tab = null;
                    }

                    if (currentTab == tab) {
                        if (index == 0) {
                            currentTab = tabs.get(index);
                        } else {
                            currentTab = tabs.get(index - 1);
                        }
                    }

                    currentTabIndex = tabs.indexOf(currentTab);
                    return true;
                }
            }
        }
        return false;
    }

    public void setPendingUrl(String url) {
        pendingUrl = url;
    }

    public void goBackInTab() {
        currentTab.getWebView().goBack();
    }

    public void setDesktopMode(boolean desktopMode) {
        this.desktopMode = desktopMode;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
