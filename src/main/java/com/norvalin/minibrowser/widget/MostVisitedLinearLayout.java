/*
 * LinearLayout subclass with no behaviour of its own; its two constructors cover creation from
 * code and inflation from XML.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of a most-visited cover-flow item (layout cover_flow_item).
 */
public class MostVisitedLinearLayout extends LinearLayout {
    public MostVisitedLinearLayout(Context context) {
        super(context);
    }

    public MostVisitedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
