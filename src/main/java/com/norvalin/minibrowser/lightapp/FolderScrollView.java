/*
 * ScrollView that feeds every touch event to the standard scrolling logic but always reports it as
 * not consumed, so scrolling still happens while children and parents keep receiving the gesture.
 * IllegalArgumentException thrown by the superclass during touch handling is swallowed.
 */
package com.norvalin.minibrowser.lightapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class FolderScrollView extends ScrollView {

    public FolderScrollView(Context context) {
        super(context);
    }

    public FolderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Passes the event to onTouchEvent rather than to the superclass interception logic,
            // so this view scrolls along with the touch without taking it from its children.
            super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // ignored
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // ignored
        }
        // Returning false lets the event keep propagating; FolderView reads this return value.
        return false;
    }

}
