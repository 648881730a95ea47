/*
 * Brackets a DynamicListView reorder animation. The list is disabled while the animation runs.
 * When it ends, the drag ids are reset, the item view is shown again and the drag preview is
 * cleared.
 */
package com.norvalin.minibrowser.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ReorderAnimatorListener extends AnimatorListenerAdapter {
    final DynamicListView list;
    final View itemView;

    ReorderAnimatorListener(DynamicListView list, View itemView) {
        this.list = list;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // -1 clears the above, dragged and below ids, the same value the scroll listener checks to
        // mean no dragged item.
        list.aboveItemId = -1L;
        list.draggedItemId = -1L;
        list.belowItemId = -1L;

        itemView.setVisibility(View.VISIBLE);
        // Dropping the preview and invalidating removes the floating image from the next draw.
        list.dragPreview = null;

        // Re-enabling the list at the end pairs with disabling it in onAnimationStart, so input is
        // blocked only for the duration of the animation.
        list.setEnabled(true);
        list.invalidate();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        list.setEnabled(false);
    }
}
