package com.norvalin.minibrowser.lightapp;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Decides whether a scroll gesture matches the current scroll direction of
 * a {@link PageScrollView}.
 */
class ScrollGestureListener implements GestureDetector.OnGestureListener {

    final PageScrollView scrollView;
    

    ScrollGestureListener(PageScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Returns true only if the scroll direction matches the current mode of
     * the scroll view.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        boolean ret = false;
        if(scrollView.verticalMode){
            // Vertical mode accepts anything short of a strongly horizontal drag. With dx 30 and
            // dy 6, 30 ≤ 36 passes; with dx 40 it does not. A zero-movement scroll is accepted.
            ret = Math.abs(distanceX) <= Math.abs(distanceY) * 6;
        } else {
            // Horizontal mode needs strictly more horizontal than vertical movement, so ties and
            // zero movement are rejected.
            ret = Math.abs(distanceX) > Math.abs(distanceY);
        }
        return ret;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }
}
