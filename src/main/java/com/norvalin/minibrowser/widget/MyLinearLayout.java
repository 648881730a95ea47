package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * LinearLayout that remembers the child pressed last and, when the press lasts the long-press
 * timeout, lets {@link LinearLayoutLongPressTask} click that child even if it is disabled or not
 * clickable.
 */
public class MyLinearLayout extends LinearLayout {

    View touchTarget;
    private LinearLayoutLongPressTask longPressTask;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any earlier pending task is dropped first, so only the latest press can fire.
                removeLongPressTask();
                // Null when the press lands outside every child, and then no task is posted.
                touchTarget = TouchTargets.childAt(this, (int) ev.getX(), (int) ev.getY());
                if (touchTarget != null) {
                    longPressTask = new LinearLayoutLongPressTask(this);
                    // The event is copied because ev is recycled after dispatch. The task needs
                    // its own copy.
                    longPressTask.event = MotionEvent.obtain(ev);
                    // An UP or CANCEL before the system long-press timeout removes the task, so a
                    // short tap never fires it.
                    postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeLongPressTask();
                break;
            default:
                break;
        }
        // The event is always passed on, so children keep their normal touch handling.
        return super.dispatchTouchEvent(ev);
    }

    private void removeLongPressTask() {
        if (longPressTask != null) {
            removeCallbacks(longPressTask);
            longPressTask = null;
        }
    }

    /** Whether the screen point (rawX, rawY) lies inside v. */
    boolean isInView(View v, int rawX, int rawY) {
        return TouchTargets.contains(v, rawX, rawY);
    }
}
