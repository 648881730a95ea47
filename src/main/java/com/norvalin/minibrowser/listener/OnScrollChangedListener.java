package com.norvalin.minibrowser.listener;

/**
 * Told of each scroll of a view: new and old scroll offsets.
 */
public interface OnScrollChangedListener {
    /**
     * l and t are the new horizontal and vertical scroll offsets. oldl and oldt are the previous
     * ones.
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
