package com.norvalin.minibrowser.lightapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view for a light-app page: it takes over a drag only when the drag runs in its own
 * direction (ScrollGestureListener), so sideways drags reach the paged grid.
 */
public class PageScrollView extends ScrollView {
    boolean verticalMode = true;
    private final GestureDetector detector;

    public PageScrollView(Context context) {
        this(context, null);
    }

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only when ScrollView itself would and the detector also reports a drag in
        // this view's direction.
        return super.onInterceptTouchEvent(ev) && detector.onTouchEvent(ev);
    }
}
