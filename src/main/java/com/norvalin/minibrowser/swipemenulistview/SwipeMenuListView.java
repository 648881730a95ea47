/*
 * Extends ListView so that a horizontal drag on a row goes to that row's SwipeLayout, while a
 * vertical drag still scrolls the list. setAdapter wraps any adapter it is given in a
 * SwipeMenuAdapter built with this view, and menuCreator and onMenuItemClickListener are
 * package-visible fields. onTouchEvent keeps state for each gesture: the down point, touchState
 * (none, horizontal or vertical) and the adapter position under the finger. Once a gesture counts
 * as horizontal, move and up events go to the row, and the list gets a cancel instead, so it
 * neither scrolls nor clicks.
 */
package com.norvalin.minibrowser.swipemenulistview;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;
    MenuCreator menuCreator;
    OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Given in dp; init replaces both slop values with pixels, so they hold dp only before init
     * runs.
     */
    private int verticalSlop = 5;
    private int horizontalSlop = 3;
    private float downX;
    private float downY;
    private int touchState;
    /**
     * Adapter position of the row under the last down, or -1 after a swipe ends with the row
     * closed or when the touch misses every row.
     */
    private int touchPosition;
    /**
     * Row being swiped or left open; while this is null, every event except a down goes straight
     * to ListView.
     */
    SwipeLayout swipeView;
    private SwipeListener onSwipeListener;
    private Interpolator closeInterpolator;
    private Interpolator openInterpolator;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Runs from every constructor. At density 2.0, horizontalSlop of 3 dp becomes 6 px and
     * verticalSlop of 5 dp becomes 10 px; the int cast truncates the float from applyDimension.
     */
    private void init() {
        horizontalSlop = dp2px(horizontalSlop);
        verticalSlop = dp2px(verticalSlop);
        touchState = TOUCH_STATE_NONE;
    }

    public Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }

    public Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Without a tracked row, only a new down can start swipe handling.
        if (action != MotionEvent.ACTION_DOWN && swipeView == null) {
            return super.onTouchEvent(ev);
        }

        MotionEventCompat.getActionMasked(ev);
        // Pointer-down and pointer-up actions carry an index in the high bits of getAction, so
        // they match no case here and go to default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int oldPos = touchPosition;
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_STATE_NONE;

                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

                // A new touch on the same row while its menu is open resumes the horizontal drag
                // at once, with no slop test. The event is consumed, so ListView never sees this
                // down.
                if (touchPosition == oldPos && swipeView != null
                        && swipeView.isOpen()) {
                    touchState = TOUCH_STATE_X;
                    swipeView.onSwipe(ev);
                    return true;
                }


                // A down on any other row first animates the open row closed and stops tracking
                // it.
                if (null != swipeView && swipeView.isOpen()) {
                    swipeView.smoothCloseMenu();
                    swipeView = null;
                }


                // pointToPosition gives an adapter position, and subtracting the first visible
                // position turns it into a child index. A miss gives -1, and getChildAt then
                // returns null: no row is tracked, not even one touched before.
                View view = getChildAt(touchPosition - getFirstVisiblePosition());

                if (view instanceof SwipeLayout) {
                    swipeView = (SwipeLayout) view;
                } else {
                    swipeView = null;
                }


                if (null != swipeView) {
                    swipeView.onSwipe(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture already counted as horizontal is finished here; vertical or
                // unclassified gestures end in ListView as usual.
                if (touchState == TOUCH_STATE_X) {
                    if (swipeView != null) {
                        swipeView.onSwipe(ev);
                        // If the row settled closed, tracking is cleared. A row left open stays
                        // tracked, so the next touch on it resumes the drag.
                        if (!swipeView.isOpen()) {
                            touchPosition = -1;
                            swipeView = null;
                        }
                    }


                    // Because of the reset above, onSwipeEnd gets -1 when the row closed and the
                    // row's position when it stayed open.
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchPosition);
                    }
                    // Turning the up into a cancel keeps ListView from treating the swipe as a
                    // click on the row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:

                float dy = Math.abs((ev.getY() - downY));
                float dx = Math.abs((ev.getX() - downX));

                if (touchState == TOUCH_STATE_X) {
                    if (swipeView != null) {
                        swipeView.onSwipe(ev);
                    }
                    // Clears the selector's pressed highlight while the row is being dragged.
                    getSelector().setState(new int[]{0});
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;

                } else if (touchState == TOUCH_STATE_NONE) {
                    // Vertical movement is checked first, so a diagonal drag scrolls. At density
                    // 2.0, dy 12 with dx 8 gives TOUCH_STATE_Y because 12 > 10, while dy 4 with dx
                    // 8 gives TOUCH_STATE_X because 8 > 6. The chosen state holds until the next
                    // down.
                    if (Math.abs(dy) > this.verticalSlop) {
                        touchState = TOUCH_STATE_Y;
                    } else if (dx > this.horizontalSlop) {
                        touchState = TOUCH_STATE_X;
                        if (onSwipeListener != null) {
                            onSwipeListener.onSwipeStart(touchPosition);
                        }
                    }
                }
                break;

            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // ListView therefore never holds the caller's adapter directly, only the SwipeMenuAdapter
        // that wraps it.
        super.setAdapter(new SwipeMenuAdapter(this, getContext(), adapter));
    }

    public void setCloseInterpolator(Interpolator closeInterpolator) {
        this.closeInterpolator = closeInterpolator;
    }


    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(SwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void setOpenInterpolator(Interpolator openInterpolator) {
        this.openInterpolator = openInterpolator;
    }


}
