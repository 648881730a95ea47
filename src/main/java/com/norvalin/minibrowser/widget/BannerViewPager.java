/*
 * A ViewPager that holds back a ContentFragment handler's message 0 while it is touched, and takes
 * its height from the screen width. Every touch event first stops the parent from intercepting.
 * Pending message 0 is removed on down and move, and it is posted again 4000 ms after up or
 * cancel. setFragment must be called before the first measure or touch, because both dereference
 * the fragment.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.norvalin.minibrowser.fragment.ContentFragment;

public class BannerViewPager extends ViewPager {
    private ContentFragment fragment;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (fragment.handler != null) {
                    fragment.handler.removeMessages(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (fragment.handler != null) {
                    fragment.handler.removeMessages(0);
                    fragment.handler.sendEmptyMessageDelayed(0, 4000L);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (fragment.handler != null) {
                    fragment.handler.removeMessages(0);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setFragment(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Height is a fixed 375:1080 share of the display width, not of the measured width, less
        // one pixel: 1080 px wide gives 374, and 720 gives 249.
        int frameHeight = width * 375 / 1080 - 1;
        int onlyMode = MeasureSpec.getMode(heightMeasureSpec);
        int onlySize = MeasureSpec.getSize(frameHeight);
        // The parent's height mode is kept, and only the size is replaced.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(onlySize, onlyMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
