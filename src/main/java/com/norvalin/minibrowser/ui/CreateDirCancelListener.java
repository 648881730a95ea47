/*
 * Cancels the folder screen. It reports RESULT_CANCELED to the caller and closes.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.view.View;

class CreateDirCancelListener implements View.OnClickListener{
    final CreateBookMarkDirActivity dirActivity;
    CreateDirCancelListener(CreateBookMarkDirActivity dirActivity) {
        this.dirActivity = dirActivity;
    }
    @Override
    public void onClick(View view) {
        dirActivity.setResult(Activity.RESULT_CANCELED);
        dirActivity.finish();
    }
}
