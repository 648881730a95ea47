/*
 * ViewPager whose swipe paging can be switched off at runtime through setNoScroll, while still
 * behaving as a normal pager when the flag is clear.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

    private boolean mNoScroll = false;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With mNoScroll set, the pager neither intercepts nor consumes touches, so swipes pass to
        // children or ancestors; page changes made from code still happen.
        return (!this.mNoScroll) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (!this.mNoScroll) && super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setNoScroll(boolean noScroll) {
        this.mNoScroll = noScroll;
    }

}
