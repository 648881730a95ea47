package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * Runs once the add-site form is laid out: puts the cursor in the name field and raises the
 * keyboard, so the bottom container (the save bar) sits above it.
 */
class LayoutPostRunnable implements Runnable {
    final AddUrlApplication activity;
    final LinearLayout container;

    LayoutPostRunnable(AddUrlApplication activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void run() {
        // Focus comes first: showSoftInput only raises the keyboard for the view that holds focus.
        activity.nameInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.nameInput, InputMethodManager.SHOW_IMPLICIT);
        }
        // A new layout pass measures the container again with the keyboard up, so the save bar
        // moves above it.
        container.requestLayout();
    }
}
