/*
 * Handles the photo button of the avatar dialog: it reserves a picture file, starts the system
 * camera to write into it, then closes the dialog.
 */
package com.norvalin.minibrowser.personcenter.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.norvalin.minibrowser.personcenter.util.FileUtils;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
    final UpdateUserIconDialog dialog;

    CameraClickListener(UpdateUserIconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // startActivityForResult needs an Activity, so with any other context a tap does nothing.
        if (dialog.context instanceof Activity) {
            //调用相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The folder argument is not used by FileUtils; the file is always "big_avatar" in the
            // public Pictures directory.
            final File file = FileUtils.getPictureFile(dialog.context, Environment.DIRECTORY_PICTURES, "big_avatar");
            // When null, FileUtils has already shown the error toast and the dialog stays open.
            if (file != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                ((Activity) dialog.context).startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        }
    }
}
