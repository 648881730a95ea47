/*
 * Static helpers that allocate, decode and scale bitmaps, each retrying once after requesting
 * garbage collection and finalization when the first attempt throws OutOfMemoryError. scaleBitmap
 * chains into roundCorners, which draws into a buffer from createBitmapSafe, so a scaled bitmap
 * comes back with rounded corners of radius 20 pixels.
 */
package com.norvalin.minibrowser.lightapp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class BitmapUtils {
	/**
	 * A second OutOfMemoryError on the retry is not caught and propagates to the caller.
	 */
	public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
		try {
			return Bitmap.createBitmap(width, height, config);
		} catch (OutOfMemoryError e) {
			recycleMemory();
			return Bitmap.createBitmap(width, height, config);
		}
	}

	public static Bitmap decodeResourceArgb(Context context, int resId) {
		return decodeResourceWithConfig(context.getResources(), resId, Bitmap.Config.ARGB_8888);
	}

	/**
	 * The config is only a preference handed to BitmapFactory through inPreferredConfig; the same
	 * options object is reused for the retry.
	 */
	public static Bitmap decodeResourceWithConfig(Resources resources, int resId, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		try {
			return BitmapFactory.decodeResource(resources, resId, options);
		} catch (OutOfMemoryError e) {
			recycleMemory();
			return BitmapFactory.decodeResource(resources, resId, options);
		}
	}
	
	/**
	 * Draws an opaque rounded rectangle as a mask, then paints the source with SRC_IN so only
	 * source pixels inside the mask survive; the mask spans the source bitmap's own size while the
	 * output buffer is w by h.
	 */
	public static  Bitmap roundCorners(Bitmap bitmap, int w, int h, int radius) {
		Paint paint = new Paint();
		// 设置防锯齿
		paint.setAntiAlias(true);
		// 创建一个指定大小的位图
		Bitmap roundedImage = BitmapUtils.createBitmapSafe(w, h,Bitmap.Config.ARGB_8888);
		// 创建带有位图roundedImage的Canvas
		Canvas canvas = new Canvas(roundedImage);
		// 设置矩形
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// 画出圆角矩形
		canvas.drawRoundRect(rect, radius, radius, paint);
		// 设置交集模式 取原始图片的大小区域
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, 0, 0, paint);

		return roundedImage;
	}
	
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean filter) {
		Bitmap scaledBitmap;
		try {
			scaledBitmap=Bitmap.createScaledBitmap(bitmap, width, height, filter);
		} catch (OutOfMemoryError e) {
			recycleMemory();
			scaledBitmap=Bitmap.createScaledBitmap(bitmap, width, height, filter);
		}
		// The radius of 20 is in raw pixels and is not scaled for screen density.
		return roundCorners(scaledBitmap,width,height,20);
	}

	/**
	 * Both calls are only requests to the runtime, so there is no guarantee memory is freed before
	 * the retry.
	 */
	private static void recycleMemory() {
		System.gc();
		System.runFinalization();
	}
}
