package me.panavtec.drawableview;

/**
 * Stand-in for DrawableView's DrawableViewConfig (me.panavtec.drawableview, not served): the pen and
 * canvas settings. Shrunk names kept as the callers use them: c(int) = setStrokeColor,
 * c(float) = setStrokeWidth, b(float) = setMinZoom, a(float) = setMaxZoom, b(int) = setCanvasWidth,
 * a(int) = setCanvasHeight, e() = getStrokeWidth, f() = getStrokeColor.
 */
public class DrawableViewConfig {
    int strokeColor;
    float strokeWidth;
    float minZoom;
    float maxZoom;
    int canvasWidth;
    int canvasHeight;

    public void c(int color) {
        strokeColor = color;
    }

    public void c(float width) {
        strokeWidth = width;
    }

    public void b(float zoom) {
        minZoom = zoom;
    }

    public void a(float zoom) {
        maxZoom = zoom;
    }

    public void b(int width) {
        canvasWidth = width;
    }

    public void a(int height) {
        canvasHeight = height;
    }

    public float e() {
        return strokeWidth;
    }

    public int f() {
        return strokeColor;
    }
}
