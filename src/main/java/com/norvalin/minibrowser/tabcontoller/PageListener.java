/*
 * Callbacks through which a tab's page events are reported, each receiving the TabWebView that
 * raised it along with its progress, icon, URL or title.
 */
package com.norvalin.minibrowser.tabcontoller;

import android.graphics.Bitmap;

/**
 * 监听者
 *
 */
public interface PageListener {
    
    void onProgressChanged(TabWebView tab, int newProgress);

    void onFaviconReceived(TabWebView tab, Bitmap icon);

    void onPageStarted(TabWebView tab, String url);

    void onPageFinished(TabWebView tab, String url);

    void onTitleChanged(TabWebView tab, String title);
}
