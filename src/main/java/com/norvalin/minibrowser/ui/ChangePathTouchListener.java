package com.norvalin.minibrowser.ui;

import android.view.MotionEvent;
import android.view.View;

import com.norvalin.minibrowser.R;

/**
 * Touch handler that darkens the cancel button on press and closes the screen on release without
 * saving.
 */
class ChangePathTouchListener implements View.OnTouchListener{
    final ChangeDownloadPathActivity activity;
    ChangePathTouchListener(ChangeDownloadPathActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.cancelButton.setBackgroundColor(activity.getResources().getColor(R.color.black_pressed));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.finish();
        }
        // Returning false lets the view's other listeners still receive the event.
        return false;
    }
}
