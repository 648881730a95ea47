/*
 * FrameLayout that holds at most one WebView for the current tab. It swaps WebViews in and out and
 * remembers which one it holds, so the old one can be removed on the next swap.
 */
package com.norvalin.minibrowser.tabcontoller;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class TabViewHolder extends FrameLayout {

    private WebView webView;

    public TabViewHolder(Context context) {
        super(context);
    }

    public TabViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabViewHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Remove WebView in holder.
     */
    public void clearWebView() {
        // This removes every child, not only the held WebView.
        removeAllViews();
        webView = null;
    }

    /**
     * Add WebView to TabViewHolder and show it.
     */
    public void setWebView(WebView webView) {
        // Only the previously held WebView is removed, so any other children of the layout stay in
        // place.
        if (this.webView != null) {
            removeView(this.webView);
        }
        // Passing null simply empties the holder of its WebView.
        if (webView != null) {
            addView(webView);
        }
        this.webView = webView;
    }
}
