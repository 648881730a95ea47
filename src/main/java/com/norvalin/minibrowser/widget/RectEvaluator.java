/*
 * Interpolates Rect values for animations by moving each of the four edges linearly and
 * independently from the start rect to the end rect.
 */
package com.norvalin.minibrowser.widget;

import android.graphics.Rect;

import com.nineoldandroids.animation.TypeEvaluator;

final class RectEvaluator implements TypeEvaluator {

    public int lerp(int start, int end, float fraction) {
        // Example: start 10, end 30 and fraction 0.25 give 10 + 0.25 * 20 = 15; the int cast
        // truncates toward zero.
        return (int) (start + fraction * (end - start));
    }

    public Rect interpolateRect(float fraction, Rect startValue, Rect endValue) {
        return new Rect(lerp(startValue.left, endValue.left, fraction), lerp(startValue.top, endValue.top, fraction),
                lerp(startValue.right, endValue.right, fraction), lerp(startValue.bottom, endValue.bottom, fraction));
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Rect instances, or the casts throw.
        return interpolateRect(fraction, (Rect) startValue, (Rect) endValue);
    }
}
