/*
 * Grid entry for a light app that draws its icon and a title below it on a caller-supplied Canvas
 * using LayoutCalculator sizes and ResourceCache bitmaps. The icon comes from a strong field, is
 * restored from bitmapRef, or else is requested asynchronously from the image loader with the item
 * name as the URI, and IconLoadingListener stores the result. Titles are shortened with "..." to
 * fit the calculator's total height, and the dirty flag marks the name as already shortened.
 */
package com.norvalin.minibrowser.lightapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.FloatMath;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.nostra13.universalimageloader.core.ImageLoader;

public class LightAppItem extends CachedImage {
	public LightAppItem() {
		super();
		// state is inherited from CachedImage; every new item starts with it set to 1.
		state = 1;
	}

	/**
	 * Stays -1 unless set elsewhere, and drawScaledIcon draws nothing while it is -1.
	 */
	private int index = -1;

	public int getIndex() {
		return index;
	}

	/**
	 * A bitmap recovered from bitmapRef is promoted back into the strong field, so later calls
	 * skip the reference lookup; calculator is not read.
	 */
	public Bitmap getBitmap(LayoutCalculator calculator) {
		Bitmap bitmap = null;
		if (this.bitmap != null) {
			bitmap = this.bitmap;
		} else if (this.bitmapRef != null && this.bitmapRef.get() != null) {
			this.bitmap = this.bitmapRef.get();
			bitmap = this.bitmap;
		}

		// Each call that finds no bitmap starts another load, so repeated draws before the
		// listener fires can queue several requests for the same name.
		if (bitmap == null && this.getName()!=null && !"".equals(this.getName())) {
			ImageLoader.getInstance()
			.loadImage(this.getName(), 
					    new IconLoadingListener(this));
		}
		return bitmap;
	}

	/**
	 * Estimates how many characters to drop from the average character width, then appends "..."
	 * and trims one more character per pass until the measured text fits. For example, a 200 px
	 * name of 20 characters with a 150 px limit gives 10 px per character, so the first pass keeps
	 * 20 - 5 = 15 characters.
	 */
	public void ellipsize(Paint paint, LayoutCalculator calculator) {
		int maxWidth = calculator.getTotalHeight();
		float width = paint.measureText(name, 0, name.length());
		float charCount = name.length();
		float widthPerChar = 1.0f;
		if (width > maxWidth) {
			widthPerChar = width / charCount;
		}
		int newCharCount = name.length() - (int) FloatMath.ceil((width - maxWidth) / widthPerChar);
		while (paint.measureText(name, 0, name.length()) > maxWidth) {
			name = name.subSequence(0, newCharCount).toString() + "...";
			newCharCount--;
		}
		dirty = true;
	}

	public void drawText(LayoutCalculator calculator, Paint paint, Canvas canvas, int x, int y) {
		paint.setAlpha(255);
		// x moves to the centre of the icon cell; the paint's text alignment decides whether the
		// title is centred there.
		x += calculator.getItemSize() / 2;
		// ellipsize runs only while dirty is false and then sets it, so the title is shortened on
		// the first draw and reused afterwards.
		if (!dirty) {
			ellipsize(paint, calculator);
		}

		canvas.drawText(name.toString(), x, y + calculator.textBaseline, paint);
	}

	public void drawIcon(LayoutCalculator calculator, ResourceCache resourceCache, Canvas canvas,
			int x, int y) {
		Bitmap defaultIcon = resourceCache.getEmptyBitmap();
		// Centres the placeholder on (x, y), whereas drawBitmapIcon treats (x, y) as the top-left
		// corner.
		x -= defaultIcon.getWidth() / 2;
		y -= defaultIcon.getHeight() / 2;
		canvas.drawBitmap(defaultIcon, x, y, null);
	}

	public void drawBitmapIcon(LayoutCalculator calculator, ResourceCache resourceCache,
			Canvas canvas, int x, int y, Paint iconPaint) {
		Bitmap bitmap = getBitmap(calculator);
		if (bitmap != null) {
			bitmap = resourceCache.scaleToLayout(bitmap);
			canvas.drawBitmap(bitmap, x, y, iconPaint);
		}
	}

	public void drawScaledIcon(LayoutCalculator calculator, ResourceCache resourceCache,
			Canvas canvas, int x, int y, Paint iconPaint, float scale) {
		if (index != -1) {
			Bitmap bitmap = resourceCache.getIconBitmap();
			if (bitmap != null) {
				bitmap = resourceCache.scaleBitmap(bitmap, scale);
				canvas.drawBitmap(bitmap, x, y, iconPaint);
			}
		}
	}

	public void drawItem(LayoutCalculator calculator, ResourceCache resourceCache, Canvas canvas,
			int x, int y, Paint textPaint, Paint iconPaint) {

		drawBitmapIcon(calculator, resourceCache, canvas, x, y, iconPaint);

		drawText(calculator, textPaint, canvas, x, y);
	}

	public void drawContent(LayoutCalculator calculator, ResourceCache resourceCache, Canvas canvas,
			int x, int y, Paint iconPaint) {
		drawBitmapIcon(calculator, resourceCache, canvas, x, y, iconPaint);
	}

	public TranslateAnimation translateAnimation;
	public ScaleAnimation scaleAnimation;
}
