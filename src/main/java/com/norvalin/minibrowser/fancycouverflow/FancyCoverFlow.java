/*
 * Turns on static transformations so Gallery calls getChildStaticTransformation for each child as
 * it draws. That method maps the child's distance from the centre to an effect between 0 and 1,
 * and uses it to blend alpha, saturation, Y rotation and scale toward their unselected values.
 * getChildDrawingOrder moves the selected child to the end of the drawing order so it is drawn on
 * top. The setters only store values, which take effect on the next draw; setUnselectedAlpha also
 * passes its value to Gallery.
 */
package com.norvalin.minibrowser.fancycouverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery that draws the items away from the centre smaller, rotated, more transparent and
 * less saturated, within actionDistance pixels of the centre.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    /**
     * Sentinel meaning that distance is half the widget width plus half the child width. For
     * example, a 1000px widget with 200px children uses 600.
     */
    public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

    private float unselectedAlpha = 1f;
    private float unselectedSaturation = 1f;
    private float unselectedScale = 1f;
    /**
     * Degrees of Y rotation at full effect; 0 skips the camera step entirely.
     */
    private int maxRotation = 75;
    /**
     * Vertical pivot for scaling, as a fraction of child height: 0.5 scales about the middle and 1
     * keeps the bottom edge fixed.
     */
    private float scaleDownGravity = 0.5f;
    private int actionDistance = ACTION_DISTANCE_AUTO;
    /**
     * This one camera is shared by all children; save and restore around each rotation keep one
     * child's rotation out of the next.
     */
    private final Camera transformationCamera = new Camera();

    public FancyCoverFlow(Context context) {
        super(context);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Without this, ViewGroup never calls getChildStaticTransformation and children are drawn
        // flat.
        setStaticTransformationsEnabled(true);
        // Without this, getChildDrawingOrder is never consulted.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    private float getWidgetCenter() {
        // The horizontal middle of the area inside the padding, as a float so odd widths are not
        // rounded.
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // the selected child is drawn last, on top of its neighbours
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        // If the selected item is not among the laid-out children, the normal order is kept.
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        // With childCount 5 and selected 2, i = 0..4 maps to 0, 1, 3, 4, 2, so every child is
        // drawn once and the selected one last.
        return i >= selected ? i + 1 : i;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        float childCenter = child.getLeft() + child.getWidth() / 2f;
        float distance = actionDistance == ACTION_DISTANCE_AUTO
                ? getWidth() / 2f + child.getWidth() / 2f : actionDistance;
        // Guards the division below when setActionDistance was given 0 or a negative value.
        if (distance <= 0) {
            distance = 1;
        }
        // 0 at the centre, 1 at actionDistance or beyond
        float effect = Math.min(1f, Math.abs(getWidgetCenter() - childCenter) / distance);
        // Example: a 1000px widget with no padding has its centre at 500. A child centred at 800
        // with distance 600 gives effect 0.5 and sign +1. With unselectedAlpha 0.4, its alpha is 1
        // - 0.6 * 0.5 = 0.7.
        float sign = childCenter < getWidgetCenter() ? -1f : 1f;

        // Clearing drops the matrix and alpha left from the previous transformation before this
        // child's values are applied.
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - (1f - unselectedAlpha) * effect);

        // Only when a saturation other than 1 is set is the child moved to a software layer whose
        // paint carries the colour matrix; at effect 0 the saturation stays 1.
        if (unselectedSaturation != 1f) {
            Paint paint = new Paint();
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(1f - (1f - unselectedSaturation) * effect);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            child.setLayerType(LAYER_TYPE_SOFTWARE, paint);
        }

        Matrix imageMatrix = t.getMatrix();
        int width = child.getWidth();
        int height = child.getHeight();
        if (maxRotation != 0) {
            transformationCamera.save();
            // The angle grows with effect, and the sign gives children on the left and right of
            // centre opposite rotations.
            transformationCamera.rotateY(-sign * maxRotation * effect);
            transformationCamera.getMatrix(imageMatrix);
            transformationCamera.restore();
            // Camera rotates about the origin; translating by half the size before and back after
            // moves the pivot to the child's centre.
            imageMatrix.preTranslate(-width / 2f, -height / 2f);
            imageMatrix.postTranslate(width / 2f, height / 2f);
        }
        float scale = 1f - (1f - unselectedScale) * effect;
        if (scale != 1f) {
            // Example: unselectedScale 0.6 at effect 0.5 gives scale 0.8, pivoting at the
            // horizontal centre and at scaleDownGravity of the height.
            imageMatrix.postScale(scale, scale, width / 2f, height * scaleDownGravity);
        }
        // Returning true tells the parent to apply t when drawing this child.
        return true;
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }
}
