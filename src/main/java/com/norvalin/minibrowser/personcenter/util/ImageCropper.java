package com.norvalin.minibrowser.personcenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Description: 图片裁剪 (the system crop screen)
 */
public class ImageCropper {

    /**
     * Opens the crop screen on the image at uri, square, scaled to outX x outY. The cropped image
     * is written back to uri, which the result (requestCode) handler reads.
     *
     * @param name label of the image being cropped (e.g. "avatar"), sent as the intent's title
     */
    public static void startCrop(Context ctx, Uri uri, int outX, int outY, int requestCode, String name) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 ratio keeps the crop frame square. outputX and outputY then set the saved size in
        // pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outX);
        intent.putExtra("outputY", outY);
        intent.putExtra("scale", true);
        // No bitmap comes back in the result. The caller reads the cropped image from uri.
        intent.putExtra("return-data", false);
        // Input and output are the same uri, so the source image there is replaced.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(Intent.EXTRA_TITLE, name);
        ((Activity) ctx).startActivityForResult(intent, requestCode);
    }
}
