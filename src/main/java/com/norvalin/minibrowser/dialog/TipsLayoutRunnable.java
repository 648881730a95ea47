/*
 * Sets the update dialog's container width to the screen width minus the tips_left_margin
 * dimension in pixels. It is posted from onCreate so the view has layout params when it runs, and
 * those params must be FrameLayout params.
 */
package com.norvalin.minibrowser.dialog;

import android.graphics.Point;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;

class TipsLayoutRunnable implements Runnable {
    final UpdateTipsDialog dialog;
    final LinearLayout layout;


    TipsLayoutRunnable(UpdateTipsDialog dialog,
                       LinearLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void run() {
        Point size = CommonUtils.getScreenSize();
        float leftMargin = dialog.getResources().getDimension(R.dimen.tips_left_margin);
        // Example: a screen 1080 pixels wide with a 48.5-pixel margin gives 1031.5, which the int
        // cast truncates to 1031.
        int width = (int)(size.x-leftMargin);
        FrameLayout.LayoutParams layoutParam =
                (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParam.width = width;
        layout.setLayoutParams(layoutParam);
    }
}
