/*
 * Reports a range that has changed, as its current start and end values.
 */
package com.norvalin.minibrowser.widget;

public interface OnRangeChangedListener {

    public abstract void onRangeChanged(int currentRangeStart, int currentRangeEnd);
}
