/*
 * Cancel handler for UpdateTipsDialog. It closes the activity without starting any download.
 */
package com.norvalin.minibrowser.dialog;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final UpdateTipsDialog dialog;


    FinishClickListener(UpdateTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
