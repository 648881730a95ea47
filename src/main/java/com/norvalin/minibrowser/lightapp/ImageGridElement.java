/*
 * Draws an item that shows up to four child icons in a two-by-two grid. drawItem paints the shared
 * background icon from ResourceCache, then drawContent rebuilds this item's bitmap from the first
 * four children and passes on to the inherited item drawing. Each drawContent call drops the
 * previous bitmap and allocates a new one, so the bitmap follows the current children list on
 * every draw.
 */
package com.norvalin.minibrowser.lightapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;
import java.util.Vector;

/**
 * 2*2 grid of child icons. The layout is as follows:
 * [] []
 * [] []
 * 
 */
public class ImageGridElement extends LightAppItem {

    /**
     * Kept in insertion order; only indexes 0 to 3 are drawn, and a null entry leaves its cell
     * empty.
     */
    private Vector<LightAppItem> children = new Vector<LightAppItem>();

    @Override
    public void drawIcon(LayoutCalculator layout, ResourceCache cache, Canvas canvas,
            int x, int y) {
    }

    @Override
    public void drawItem(LayoutCalculator layout, ResourceCache cache, Canvas canvas,
            int xOffset, int yOffset, Paint paint, Paint iconPaint) {
        drawBitmap(cache, canvas, xOffset, yOffset, paint);
        drawContent(layout, cache, canvas, xOffset, yOffset, paint);
    }

    public void drawBitmap(ResourceCache cache, Canvas canvas, int x, int y, Paint paint) {
        canvas.drawBitmap(cache.getIconBitmap(), x, y, paint);
    }

    public List<LightAppItem> getChildren() {
        return children;
    }

    /**
     * Renders up to four child icons into a new bitmap for this item, then draws the item.
     * 
     * @param layout
     * @param cache
     * @param canvas
     * @param x
     * @param y
     * @param paint
     */
    @Override
    public void drawContent(LayoutCalculator layout, ResourceCache cache, Canvas canvas, int x,
            int y, Paint paint) {
        float offset = layout.dpToPixels(2);
        float cornerR = layout.cornerRadius;
        float margin = layout.pixelUnit;
        int childWidth = layout.dpToPixels(23);
        int childHeight = layout.dpToPixels(23);
        recycle();
        Bitmap folderContent = BitmapUtils.createBitmapSafe(childWidth, childHeight,
                Bitmap.Config.ARGB_4444);
        setBitmap(folderContent);
        Canvas contentCanvas = new Canvas(folderContent);
        Paint folderContentPaint = new Paint();
        folderContentPaint.setFilterBitmap(true);
        // Index i maps to row i/2 and column i%2, so i=3 lands at row 1, column 1; each cell is
        // cornerR wide and cells step by cornerR plus margin. With offset 2, cornerR 8 and margin
        // 1, cell 3 spans 11 to 19 on both axes.
        for (int i = 0; i < children.size() && i < 4; i++) {
            int row = i / 2;
            int col = i % 2;
            float left = offset + col * (cornerR + margin);
            float top = offset + row * (cornerR + margin);
            LightAppItem child = children.get(i);
            if (null != child) {
                // draw the child's icon.
                Bitmap childIcon = child.getBitmap(layout);
                if (null != childIcon) {
                    // Scales the whole child bitmap into its cell, with bitmap filtering smoothing
                    // the resize.
                    contentCanvas.drawBitmap(childIcon, new Rect(0, 0, childIcon.getWidth(),
                            childIcon.getHeight()), new RectF(left, top, left + cornerR, top + cornerR),
                            folderContentPaint);
                }
            }
        }
        // Runs only after setBitmap has stored the freshly filled grid bitmap.
        super.drawItem(layout, cache, canvas, x, y, paint, paint);
    }

}
