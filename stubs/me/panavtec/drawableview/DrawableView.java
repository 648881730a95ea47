package me.panavtec.drawableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DrawableView (me.panavtec.drawableview; the served 0.6.0 calls
 * MotionEventCompat.getPointerCount, which the served support-v4 r7 lacks): a view the finger draws
 * strokes on. It keeps the config it is given and reads the pen colour and width at the start of
 * each stroke, so changes made to the config later apply to the next stroke. Touches outside the
 * configured canvas are ignored; no zoom.
 */
public class DrawableView extends View {
    private DrawableViewConfig config;
    private final List<Path> paths = new ArrayList<Path>();
    private final List<Paint> paints = new ArrayList<Paint>();
    private Path current;

    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfig(DrawableViewConfig config) {
        this.config = config;
    }

    /** Removes the last stroke. */
    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            current = null;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (config == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (x < 0 || y < 0 || x > config.canvasWidth || y > config.canvasHeight) {
                    current = null;
                    return false;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(config.getStrokeColor());
                paint.setStrokeWidth(config.getStrokeWidth());
                current = new Path();
                current.moveTo(x, y);
                current.lineTo(x, y);
                paths.add(current);
                paints.add(paint);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (current == null) {
                    return false;
                }
                current.lineTo(Math.max(0, Math.min(config.canvasWidth, x)),
                        Math.max(0, Math.min(config.canvasHeight, y)));
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    current = null;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                current = null;
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
