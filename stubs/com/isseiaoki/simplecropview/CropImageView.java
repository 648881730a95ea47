package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for SimpleCropView's CropImageView (not served). Shows the bitmap fitted to the view with
 * a crop frame over it; the frame is moved by dragging inside it and resized by dragging a corner.
 * The frame is held in bitmap pixels, so cropping works before layout too.
 */
public class CropImageView extends ImageView {
    /** The frame's aspect ratio; only the free ratio is used. */
    public enum CropMode {
        /**
         * Only FREE exists here, whereas SimpleCropView's CropMode also offers fixed ratios such
         * as SQUARE and RATIO_16_9, and circular modes such as CIRCLE.
         */
        FREE
    }

    private Bitmap source;
    private float initialFrameScale = 1f;
    private CropMode cropMode = CropMode.FREE;
    /** The frame in bitmap coordinates. */
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private int touchMode;
    private float lastX;
    private float lastY;
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x88000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        source = bm;
        resetFrame();
    }

    /** Part of the image the frame covers at first, centred (0.01 to 1). */
    public void setInitialFrameScale(float scale) {
        initialFrameScale = Math.max(0.01f, Math.min(1f, scale));
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        // The mode is stored but never read, so the frame stays free-form and this call only
        // recentres the frame, whereas the library keeps the frame to the chosen mode's shape.
        cropMode = mode;
        resetFrame();
    }

    /** The whole source bitmap. */
    public Bitmap getImageBitmap() {
        return source;
    }

    /** The source pixels under the frame. */
    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.min(source.getWidth() - left, Math.round(frame.width()));
        int height = Math.min(source.getHeight() - top, Math.round(frame.height()));
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(source, left, top, width, height);
    }

    private void resetFrame() {
        if (source == null) {
            return;
        }
        float w = source.getWidth() * initialFrameScale;
        float h = source.getHeight() * initialFrameScale;
        float l = (source.getWidth() - w) / 2f;
        float t = (source.getHeight() - h) / 2f;
        frame.set(l, t, l + w, t + h);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null) {
            return;
        }
        RectF shown = toView(new RectF(0, 0, source.getWidth(), source.getHeight()));
        RectF f = toView(new RectF(frame));
        canvas.drawRect(shown.left, shown.top, shown.right, f.top, shadePaint);
        canvas.drawRect(shown.left, f.bottom, shown.right, shown.bottom, shadePaint);
        canvas.drawRect(shown.left, f.top, f.left, f.bottom, shadePaint);
        canvas.drawRect(f.right, f.top, shown.right, f.bottom, shadePaint);
        canvas.drawRect(f, framePaint);
    }

    private RectF toView(RectF r) {
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        m.mapRect(r);
        return r;
    }

    /** View point to bitmap point. */
    private float[] toBitmap(float x, float y) {
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        Matrix inverse = new Matrix();
        m.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null) {
            return false;
        }
        float[] p = toBitmap(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = hit(p[0], p[1]);
                lastX = p[0];
                lastY = p[1];
                return touchMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == NONE) {
                    return false;
                }
                drag(p[0] - lastX, p[1] - lastY);
                lastX = p[0];
                lastY = p[1];
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
        }
        return false;
    }

    private int hit(float x, float y) {
        float handle = Math.max(frame.width(), frame.height()) / 8f + 24f;
        boolean nearLeft = Math.abs(x - frame.left) < handle;
        boolean nearRight = Math.abs(x - frame.right) < handle;
        boolean nearTop = Math.abs(y - frame.top) < handle;
        boolean nearBottom = Math.abs(y - frame.bottom) < handle;
        if (nearLeft && nearTop) return LEFT_TOP;
        if (nearRight && nearTop) return RIGHT_TOP;
        if (nearLeft && nearBottom) return LEFT_BOTTOM;
        if (nearRight && nearBottom) return RIGHT_BOTTOM;
        if (frame.contains(x, y)) return MOVE;
        return NONE;
    }

    private void drag(float dx, float dy) {
        float w = source.getWidth();
        float h = source.getHeight();
        float min = Math.min(w, h) / 10f;
        switch (touchMode) {
            case MOVE:
                dx = Math.max(-frame.left, Math.min(w - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(h - frame.bottom, dy));
                frame.offset(dx, dy);
                break;
            case LEFT_TOP:
                frame.left = Math.max(0, Math.min(frame.right - min, frame.left + dx));
                frame.top = Math.max(0, Math.min(frame.bottom - min, frame.top + dy));
                break;
            case RIGHT_TOP:
                frame.right = Math.min(w, Math.max(frame.left + min, frame.right + dx));
                frame.top = Math.max(0, Math.min(frame.bottom - min, frame.top + dy));
                break;
            case LEFT_BOTTOM:
                frame.left = Math.max(0, Math.min(frame.right - min, frame.left + dx));
                frame.bottom = Math.min(h, Math.max(frame.top + min, frame.bottom + dy));
                break;
            case RIGHT_BOTTOM:
                frame.right = Math.min(w, Math.max(frame.left + min, frame.right + dx));
                frame.bottom = Math.min(h, Math.max(frame.top + min, frame.bottom + dy));
                break;
        }
    }
}
