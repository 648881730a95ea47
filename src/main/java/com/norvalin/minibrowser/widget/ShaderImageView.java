/*
 * Image view that draws its bitmap through a BitmapShader filling shapeDrawable instead of the
 * normal ImageView drawing. It needs a shape, a BitmapDrawable and a non-zero size. updateShader
 * rebuilds shapeDrawable after each size change and each setImageDrawable or setImageResource
 * call. When any of those conditions is missing it sets shapeDrawable to null, and onDraw falls
 * back to super.onDraw.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that paints its bitmap through a shader into the shape a subclass supplies in
 * {@link #setupShape()}; the border paints are stroke paints for the subclass to draw.
 */
public abstract class ShaderImageView extends ImageView {

    /**
     * Set by the subclass in setupShape; while null, the plain ImageView drawing is used.
     */
    protected Shape shape;
    protected int outerBorderWidth;
    protected Paint outerBorderPaint;
    protected int borderWidth;
    protected Paint borderPaint;
    protected ShapeDrawable shapeDrawable;

    public ShaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // outerBorderWidth and borderWidth are still 0 here, so both paints start with a stroke
        // width of 0, a hairline, unless a subclass sets the widths again.
        outerBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerBorderPaint.setStyle(Paint.Style.STROKE);
        outerBorderPaint.setStrokeWidth(outerBorderWidth);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        // setupShape runs inside this constructor, before the subclass's own field initializers
        // and constructor body.
        setupShape();
    }

    protected abstract void setupShape();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateShader();
    }

    /** Builds the shader from the current bitmap, scaled to cover the view, on shapeDrawable. */
    private void updateShader() {
        Drawable drawable = getDrawable();
        int w = getWidth();
        int h = getHeight();
        // ImageView's constructor can set a drawable before shape exists, and width and height are
        // 0 before layout; onSizeChanged then builds the first shader.
        if (shape == null || !(drawable instanceof BitmapDrawable) || w == 0 || h == 0) {
            shapeDrawable = null;
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            shapeDrawable = null;
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Center-crop: the larger ratio makes the bitmap cover the whole view. A 200x100 view with
        // a 100x100 bitmap gives scale 2, a 200x200 image, shifted by (0, -50) to center it.
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setShader(shader);
        shapeDrawable.setBounds(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shape path skips super.onDraw, so scaleType and the border paints play no part in
        // drawing here.
        if (shapeDrawable != null) {
            shapeDrawable.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }
}
