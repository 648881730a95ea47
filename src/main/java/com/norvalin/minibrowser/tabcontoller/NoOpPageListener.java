/*
 * Implements every PageListener callback with an empty body, so an instance can be passed wherever
 * a listener is required and it ignores all page events.
 */
package com.norvalin.minibrowser.tabcontoller;

import android.graphics.Bitmap;

/**
 * 监听者
 *
 */
public class NoOpPageListener implements PageListener {

    @Override
    public void onProgressChanged(TabWebView tab, int newProgress) {

    }

    @Override
    public void onFaviconReceived(TabWebView tab, Bitmap icon) {

    }

    @Override
    public void onPageStarted(TabWebView tab, String url) {

    }

    @Override
    public void onPageFinished(TabWebView tab, String url) {

    }

    @Override
    public void onTitleChanged(TabWebView tab, String title) {

    }
}
