/*
 * Drives the confirm button of the download path chooser. A press darkens the button. The release
 * saves the path shown in the path view, returns it to the caller under SendSelectPathToActivity
 * with RESULT_OK, and closes the screen.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.download.StorageUtils;

class ChangePathConfirmTouchListener implements View.OnTouchListener{
    final ChangeDownloadPathActivity activity;
    ChangePathConfirmTouchListener(ChangeDownloadPathActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.black_pressed));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            String path = activity.pathView.getText().toString();
            StorageUtils.saveDownloadPath(activity, path);
            Intent data = new Intent();
            data.putExtra("SendSelectPathToActivity", path);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
