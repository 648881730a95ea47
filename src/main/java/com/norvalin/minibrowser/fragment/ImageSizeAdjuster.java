/*
 * Computes the on-screen size of the image in partImageView and fits the drawing canvas and its
 * container to that size. It is posted to the view so it runs after layout, when the image matrix
 * holds the fit scale.
 */
package com.norvalin.minibrowser.fragment;

import android.graphics.Matrix;
import android.view.ViewGroup;

class ImageSizeAdjuster implements Runnable {

    final ScrawlFragment scrawlFragment;

    ImageSizeAdjuster(ScrawlFragment scrawlFragment) {
        this.scrawlFragment = scrawlFragment;
    }


    @Override
    public void run() {
        int bitmapWidth = scrawlFragment.partImageView.getDrawable().getBounds().width();
        int bitmapHeight = scrawlFragment.partImageView.getDrawable().getBounds().height();
        Matrix matrix = scrawlFragment.partImageView.getImageMatrix();
        // Matrix.getValues fills nine entries, so the array only needs at least that many.
        float[] value = new float[10];
        matrix.getValues(value);
        float scaleX = value[Matrix.MSCALE_X];  // 当前View的宽 / 实际图片的宽
        float scaleY = value[Matrix.MSCALE_Y];  // 当前View的高 / 实际图片的高

        // Bitmap size times the matrix scale gives the displayed size. For example, a 1000x500
        // bitmap at scale 0.5 becomes 500x250.
        scrawlFragment.imageWidth = (int) (bitmapWidth * scaleX);
        scrawlFragment.imageHeight = (int) (bitmapHeight * scaleY);

        // setDrawableSize also replaces paintSettings, so color and width start again from their
        // defaults.
        scrawlFragment.setDrawableSize(scrawlFragment.imageWidth, scrawlFragment.imageHeight);

        ViewGroup.LayoutParams params = scrawlFragment.canvasContainer.getLayoutParams();
        params.height = scrawlFragment.imageHeight;
        params.width = scrawlFragment.imageWidth;
        // The container takes the same size, so the saved drawing cache covers just the image
        // area.
        scrawlFragment.canvasContainer.setLayoutParams(params);
    }
}
