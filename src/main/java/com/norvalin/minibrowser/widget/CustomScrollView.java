/*
 * ScrollView that forwards each scroll position change to an OnScrollChangedListener after the
 * normal ScrollView handling.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.norvalin.minibrowser.listener.OnScrollChangedListener;

public class CustomScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass call runs first, so the listener is told only after ScrollView has
        // processed the change; with no listener nothing else happens.
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
