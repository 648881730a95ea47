package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that remembers the child pressed last and, when the press lasts the long-press
 * timeout, lets {@link RelativeLayoutLongPressTask} click that child even if it is disabled or not
 * clickable.
 */
public class MyRelativeLayout extends RelativeLayout {

    View touchTarget;
    private RelativeLayoutLongPressTask longPressTask;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press cancels any task left from the previous one, so two tasks are never
                // pending.
                removeLongPressTask();
                // Null when no child lies under the press. Then nothing is scheduled.
                touchTarget = TouchTargets.childAt(this, (int) ev.getX(), (int) ev.getY());
                if (touchTarget != null) {
                    longPressTask = new RelativeLayoutLongPressTask(this);
                    // A copy, since ev is recycled once dispatch returns and the task runs later.
                    longPressTask.event = MotionEvent.obtain(ev);
                    // Lifting or cancelling before the long-press timeout removes the task, so a
                    // normal tap never triggers the forced click.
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
        // Events still reach children as usual. The task only adds a click after a long hold.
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
