/*
 * Holds pen, zoom and canvas settings; DrawableView reads them directly but never uses zoom.
 */
package me.panavtec.drawableview;

/**
 * Stand-in for DrawableView's DrawableViewConfig (me.panavtec.drawableview): the pen and canvas
 * settings, with the library's member names.
 */
public class DrawableViewConfig {
    int strokeColor;
    float strokeWidth;
    float minZoom;
    float maxZoom;
    int canvasWidth;
    int canvasHeight;

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void setMinZoom(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoom(float zoom) {
        maxZoom = zoom;
    }

    public void setCanvasWidth(int width) {
        canvasWidth = width;
    }

    public void setCanvasHeight(int height) {
        canvasHeight = height;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
