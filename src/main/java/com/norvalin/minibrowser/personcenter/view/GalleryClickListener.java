/*
 * When the dialog's context is an Activity, opens a picker for images in external media storage
 * with request code 2, so the result comes back to that Activity, and then dismisses the dialog;
 * otherwise the click does nothing.
 */
package com.norvalin.minibrowser.personcenter.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final UpdateUserIconDialog dialog;

    GalleryClickListener(UpdateUserIconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        if (dialog.context instanceof Activity) {
            //调用相册
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            ((Activity) dialog.context).startActivityForResult(intent, 2);
            dialog.dismiss();
        }
    }
}
