/*
 * Runs once, just before the next draw after the list changes, and slides the item with itemId
 * from its old position into its new one. It removes itself, adds offsetY to the list's
 * totalOffsetY, sets the view's translationY so it appears at targetTop, then animates
 * translationY back to zero over 150 ms.
 */
package com.norvalin.minibrowser.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

class ItemPreDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener {
    final DynamicListView list;
    final long itemId;
    final int offsetY;
    final int targetTop;
    final ViewTreeObserver observer;

    ItemPreDrawListener(DynamicListView list, ViewTreeObserver observer, long itemId, int offsetY, int targetTop) {
        this.list = list;
        this.observer = observer;
        this.itemId = itemId;
        this.offsetY = offsetY;
        this.targetTop = targetTop;
    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener first makes the work one-shot; otherwise it would run again before
        // every frame.
        observer.removeOnPreDrawListener(this);
        View view = list.getViewForId(itemId);
        list.totalOffsetY = list.totalOffsetY + offsetY;
        int newTop = view.getTop();
        // Example: with targetTop 200 and a new top of 260, the translation is -60, so the view
        // first appears at 200 and then slides down to 260.
        ViewHelper.setTranslationY(view, targetTop - newTop);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[] { 0.0F });
        animator.setDuration(150L);
        animator.start();
        return true;
    }
}
