/*
 * Calls invalidate on the DynamicListView at every ValueAnimator update, so the list redraws on
 * each animation frame.
 */
package com.norvalin.minibrowser.widget;

import com.nineoldandroids.animation.ValueAnimator;

class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DynamicListView list;

    InvalidateUpdateListener(DynamicListView list) {
        this.list = list;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        list.invalidate();
    }
}
