/*
 * ShaderImageView subclass that makes the shape an oval and draws up to two circular borders
 * before the shape drawable. The border fields, paints and shapeDrawable come from
 * ShaderImageView.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

/**
 * Using shader creating circle imageView
 *
 */
public class CircleShaderImageView extends ShaderImageView {

    public CircleShaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupShape() {
        shape = new OvalShape();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // draw border
        if (outerBorderWidth > 0) {
            // Both rings take their radius from half the width, so they fit a square view; the
            // outer ring sits 1px inside the edge and the inner one borderWidth inside.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 1, outerBorderPaint);
        }
        if (borderWidth > 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - borderWidth, borderPaint);
        }
        // draw the shape
        if (shapeDrawable != null) {
            shapeDrawable.draw(canvas);
        }
    }
}
