/*
 * Stretches the edit dialog's container to the full screen width. It is posted from onCreate so
 * the view has layout params by the time it runs, and the cast requires those params to be
 * LinearLayout params.
 */
package com.norvalin.minibrowser.dialog;

import android.graphics.Point;
import android.widget.LinearLayout;

import com.norvalin.minibrowser.common.CommonUtils;

class FileEditLayoutRunnable implements Runnable {
    final FileEditDialog dialog;
    final LinearLayout layout;


    FileEditLayoutRunnable(FileEditDialog dialog,
                           LinearLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void run() {
        Point size = CommonUtils.getScreenSize();
        LinearLayout.LayoutParams layoutParam =
                (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParam.width = size.x;
        layout.setLayoutParams(layoutParam);
    }
}
