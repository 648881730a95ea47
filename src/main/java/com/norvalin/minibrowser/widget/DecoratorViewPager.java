/*
 * ViewPager that keeps horizontal swipes from its ancestors: it asks them not to intercept touches
 * and claims a gesture once the finger moves more horizontally than vertically by at least the
 * touch slop. lastTouchX and lastTouchY are recorded on ACTION_DOWN in onInterceptTouchEvent and
 * read again in onTouchEvent, which on each move decides whether the direct parent may take the
 * gesture. Exceptions from ViewPager's own touch handling are swallowed and reported as not
 * handled. setScrollAble can freeze page scrolling.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.norvalin.minibrowser.ui.MainActivity;

public class DecoratorViewPager extends ViewPager {

    private final int invalidPointerId = -1;
    private float lastTouchX = -1;
    private float lastTouchY = -1;
    private boolean scrollEnabled = true;
    /**
     * Pointer id of the first finger from the latest ACTION_DOWN; it starts at -1 before any
     * press.
     */
    private int activePointerId = invalidPointerId;

    private MainActivity activity;
    private ViewGroup parentView;

    public DecoratorViewPager(Context context) {
        super(context);
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    public DecoratorViewPager(Context context, AttributeSet attr) {
        super(context, attr);
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asking before normal dispatch keeps that ancestor from taking over the gesture partway
        // through a swipe.
        if (parentView != null)
            parentView.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentView != null)
            parentView.requestDisallowInterceptTouchEvent(true);
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                // Records where the press began and which pointer to follow; onTouchEvent reads
                // lastTouchX and lastTouchY from here, since it never sets them itself.
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (ev.findPointerIndex(activePointerId) != -1) {
                    final float dX = ev.getX() - lastTouchX;
                    final float dY = ev.getY() - lastTouchY;
                    // Intercepts only a mainly horizontal move of at least the touch slop from the
                    // press: with a slop of 16, dX 20 and dY 5 take the gesture, while dX 10
                    // leaves it to the children.
                    if (Math.abs(dX) > Math.abs(dY)
                            && Math.abs(lastTouchX - ev.getX()) >= ViewConfiguration
                            .get(getContext()).getScaledTouchSlop()) {
                        return true;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        boolean result = false;
        try {
            // Any exception from ViewPager's interception is dropped and treated as no
            // interception.
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (ev.findPointerIndex(activePointerId) != -1) {
                    final float dX = ev.getX() - lastTouchX;
                    final float dY = ev.getY() - lastTouchY;
                    // A mostly horizontal move keeps the direct parent from intercepting, and a
                    // mostly vertical one lets it take the gesture back.
                    if (Math.abs(dX) > Math.abs(dY)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        boolean result = false;
        try {
            // As in onInterceptTouchEvent, an exception from ViewPager is dropped and the event
            // reported as not consumed.
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void scrollTo(int x, int y) {
        // With scrolling disabled every scrollTo call is dropped, so the pager's content offset
        // stays where it is.
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }
    }

    public void setScrollAble(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
