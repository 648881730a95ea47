package com.norvalin.minibrowser.ui;

import android.text.TextUtils;

import com.norvalin.minibrowser.controller.HomePageHelper;
import com.norvalin.minibrowser.tabcontoller.NoOpPageListener;
import com.norvalin.minibrowser.tabcontoller.TabWebView;

/**
 * Page listener for the browser's tabs. It overrides only the start and finish callbacks and
 * forwards them to the owning activity.
 */
class TabWebListener extends NoOpPageListener {
    final AbstractBrowserActivity browser;
    TabWebListener(AbstractBrowserActivity browser) {
        super();
        this.browser = browser;
    }
    /**网页加载进度的实时监听回调接口
     * @see NoOpPageListener#onProgressChanged(TabWebView, int)
     */
    @Override
    public void onProgressChanged(TabWebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
    /**网页加载开始
     * @see NoOpPageListener#onPageStarted(TabWebView, String)
     */
    @Override
    public void onPageStarted(TabWebView view, String url) {
        // Every new navigation starts out of desktop mode. The finish handler reads the desktop
        // flag to decide whether it should return early.
        super.onPageStarted(view, url);
        browser.setDesktopMode(false);
        // News and video pages are kept out of the history refresh. Every other URL, blank pages
        // included, triggers it.
        if (!HomePageHelper.getInstance().isNewsPage(url) && !HomePageHelper.getInstance().isVideoPage(url)) {
            browser.onHistoryChanged();
        }

        // The web view and location bar replace the home only for the tab currently shown, and
        // never for the blank page.
        if (browser.isHomeShown() && browser.currentWebView == view && !HomePageHelper.getInstance().isBlankPage(url)) {
            browser.showWebView();
            browser.showLocationBar();
        }
    }
    /**网页加载结束
     * @see NoOpPageListener#onPageFinished(TabWebView, String)
     */
    @Override
    public void onPageFinished(final TabWebView view, final String url) {
        super.onPageFinished(view, url);
        // The branches are checked in a fixed order: blank, then news, then video, then everything
        // else. A URL that matches more than one kind only takes the first branch.
        if (HomePageHelper.getInstance().isBlankPage(url)) {
            browser.showHome();
            browser.onBlankPageLoaded();
            browser.onHistoryChanged();
        } else if (HomePageHelper.getInstance().isNewsPage(url)) {
            browser.onNewsPageLoaded();
        } else if (HomePageHelper.getInstance().isVideoPage(url)) {
            browser.onVideoPageLoaded();
        } else {
            browser.onHistoryChanged();

            // A page that finishes while desktop mode is set clears the flag and returns early.
            // The tab-count update and the pending-URL reset at the end of the method are then
            // skipped.
            if(browser.isDesktopMode()) {
                browser.setDesktopMode(false);
                // The extra home-then-web-view switch only happens when there is no back history
                // and no pending URL.
                if(!view.canGoBack() && TextUtils.isEmpty(browser.getPendingUrl())) {
                    browser.showHome();
                    browser.showWebView();
                }
                return;
            }
            if(browser.currentWebView == view){
                browser.showWebView();
                browser.showLocationBar();
            }
        }
        // Every path except the desktop-mode return reaches this point, so the pending URL is
        // consumed exactly once per normal finish.
        browser.updateTabCount();
        browser.setPendingUrl(null);
    }
}
