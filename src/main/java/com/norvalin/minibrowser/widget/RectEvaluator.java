package com.norvalin.minibrowser.widget;

import android.graphics.Rect;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * Animates a Rect by interpolating each edge linearly.
 */
final class RectEvaluator implements TypeEvaluator {

    /**
     * Truncates toward zero, e.g. lerp(0, 10, 0.25) gives 2.
     */
    public int lerp(int i, int j, float f) {
        return (int) (i + f * (j - i));
    }

    public Rect interpolateRect(float f, Rect rect, Rect rect1) {
        return new Rect(lerp(rect.left, rect1.left, f), lerp(rect.top, rect1.top, f),
                lerp(rect.right, rect1.right, f), lerp(rect.bottom, rect1.bottom, f));
    }

    @Override
    public Object evaluate(float f, Object obj, Object obj1) {
        // Both values must be Rects, otherwise the cast throws.
        return interpolateRect(f, (Rect) obj, (Rect) obj1);
    }
}
