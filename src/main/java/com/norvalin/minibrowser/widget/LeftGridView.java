package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Site grid of the home page: a GridView that takes its full height, so it can sit inside the
 * home page's scrolling content.
 */
public class LeftGridView extends GridView {

    public LeftGridView(Context context) {
        super(context);
    }

    public LeftGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the grid measure every row instead of scrolling itself.
        // The shift keeps the size inside the 30 bits a MeasureSpec can hold.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
