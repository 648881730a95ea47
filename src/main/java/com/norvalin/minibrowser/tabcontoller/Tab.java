/*
 * Wraps one TabWebView. For a tab restored from saved data, it reports the saved URL and title
 * instead of the view's own until the restored flag is cleared. Each constructor creates the view
 * and passes this tab to it. destroy detaches both clients, removes the view from its parent,
 * destroys it and nulls the reference, so the tab must not be used afterwards.
 */
package com.norvalin.minibrowser.tabcontoller;

import android.view.ViewGroup;

import com.norvalin.minibrowser.ui.MainActivity;

public class Tab {
    private TabWebView webView;
    private String savedUrl, savedTitle;
    private boolean restored = false;

    public Tab(MainActivity activity) {
        webView = new TabWebView(activity, null, this);
    }

    public Tab(MainActivity activity, String url, String title,
            boolean isSaved) {
        webView = new TabWebView(activity, null, this);
        savedUrl = url;
        savedTitle = title;
        restored = isSaved;
    }

    public TabWebView getWebView() {
        return webView;
    }

    public void setRestored(boolean isRestored) {
        restored = isRestored;
    }

    public void destroy() {
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }

        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    public String getTitle() {
        return restored ? savedTitle : webView.getTitle();
    }

    public String getUrl() {
        return restored ? savedUrl : webView.getUrl();
    }

    public boolean isRestored() {
        return restored;
    }

    public void onPause() {

    }
}
