/*
 * A RecyclerView whose override of c skips the superclass call once the hosting Activity is
 * finishing, and ignores any NullPointerException thrown by that call.
 */
package com.norvalin.minibrowser.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void c() {
        // The context is cast to Activity here, so this view has to be created with an Activity
        // context.
        if (getContext() == null || ((Activity)getContext()).isFinishing()) {
            return;
        }
        try {
            super.c();
        } catch (java.lang.NullPointerException e) {

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
