package com.norvalin.minibrowser.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The hit tests MyLinearLayout and MyRelativeLayout share for their long-press tasks.
 */
final class TouchTargets {
    private TouchTargets() {
    }

    /** The topmost visible child of group under the point (x, y) in its own coordinates. */
    static View childAt(ViewGroup group, int x, int y) {
        Rect rect = new Rect();
        // Walks children from last to first because later children draw on top, so the first hit
        // is the topmost one.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                // getHitRect gives the child's bounds in the parent's coordinates, which is why x
                // and y must be in group's own coordinates.
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    return child;
                }
            }
        }
        // Null when no visible child covers the point, and always for an empty group.
        return null;
    }

    /** Whether the screen point (rawX, rawY) lies inside v. */
    static boolean contains(View v, int rawX, int rawY) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Both edges count as inside, so a point at x + width still hits, one pixel further than
        // the hit rect above.
        return rawX >= location[0] && rawX <= location[0] + v.getWidth()
                && rawY >= location[1] && rawY <= location[1] + v.getHeight();
    }
}
