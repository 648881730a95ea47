/*
 * Gives every PageListener method an empty default, so subclasses override only the events they
 * need; being abstract, it must be subclassed rather than created directly.
 */
package com.norvalin.minibrowser.tabcontoller;

import android.graphics.Bitmap;

/**
 * 监听者的适配器
 *
 */
public abstract class PageListenerAdapter implements PageListener {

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
