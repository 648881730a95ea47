/*
 * Deferred task for MyLinearLayout. It clicks touchTarget only when the target is disabled or not
 * clickable and isInView reports the stored event's raw point inside it.
 */
package com.norvalin.minibrowser.widget;

import android.view.MotionEvent;

class LinearLayoutLongPressTask implements Runnable {
    /**
     * Must be assigned before the task runs, because run reads the event's raw X and Y.
     */
    public MotionEvent event;
    final MyLinearLayout layout;

    LinearLayoutLongPressTask(MyLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        boolean shouldClick = false;
        if (!layout.touchTarget.isEnabled() || !layout.touchTarget.isClickable()) {
            shouldClick = layout.isInView(layout.touchTarget, (int) event.getRawX(), (int) event.getRawY());
        }
        if (shouldClick) {
            layout.touchTarget.performClick();
        }
    }
}
