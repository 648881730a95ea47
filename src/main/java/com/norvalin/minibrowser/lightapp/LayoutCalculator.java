/*
 * Derives pixel sizes for an icon grid from the display density once at construction: a 57 dp icon
 * cell, title baseline and offset, gaps, insets and corner radius. Fields are mostly public and
 * read directly by drawing code; scaleInt and scaleFloat express sizes in units where the icon is
 * 60 wide, and getTotalHeight adds the two margins, which stay 0 unless assigned elsewhere.
 */
package com.norvalin.minibrowser.lightapp;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.FloatMath;

public class LayoutCalculator {
	private float density;
	public int referenceSize;
	public int itemSize;
	public int textBaseline;
	public int gap;
	public int minPadding;
	public int leftInset;
	public int topInset;
	public int innerPadding;
	public int topMargin;
	public int bottomMargin;


	public int endOffset;
	public int cornerRadius;
	public int borderWidth;
	public int startOffset;
	public int leftPadding;
	public int rightPadding;
	public int titleOffset;

	/**
	 * Static, so the 4 by 4 grid and its 16 cells are shared by every instance; cellCount is
	 * computed at class load and does not follow later changes to columnCount or rowCount.
	 */
	public static int columnCount = 4;
	public static int rowCount = 4;
	public static int cellCount = columnCount * rowCount;
	public int pixelUnit;
	public int largeSize;
	public boolean expanded = false;
	public boolean visible = true;
	public boolean animating = false;
	public boolean pressed = false;

	public LayoutCalculator(Context context) {
		final Resources resources = context.getResources();
		final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		density = displayMetrics.density;
		int densityDpi = displayMetrics.densityDpi;
		int widthSquared = displayMetrics.widthPixels * displayMetrics.widthPixels;
		int heightPixels = displayMetrics.heightPixels;
		// screen diagonal in inches (not used further)
		float diagonalInches = FloatMath.sqrt(displayMetrics.heightPixels * heightPixels + widthSquared) / densityDpi;
		// At density 2.0 the icon cell is 114 px and the title baseline 114 + 36 = 150 px.
		referenceSize = dpToPixels(57);
		itemSize = referenceSize;
		int titleHeight = dpToPixels(18);
		textBaseline = referenceSize + titleHeight;
		titleOffset = referenceSize + dpToPixels(18 + 3);

		gap = dpToPixels(8);
		minPadding = gap;

		borderWidth = dpToPixels(3);
		// With a 114 px cell, scaleInt(10) gives 1140 / 60 = 19 px.
		cornerRadius = scaleInt(10);
		// Each dp value is rounded separately, e.g. 26 - 2 = 24 px at density 2.0.
		leftInset = topInset = dpToPixels(13) - dpToPixels(1);
		innerPadding = Math.max(topInset, gap);
		// Integer division, so cells narrower than 60 px give 0.
		pixelUnit = itemSize / 60;
		largeSize = dpToPixels(54 + 9);
	}

	public int scaleInt(int unscaledValue) {
		return (unscaledValue * getItemSize()) / 60;
	}

	public float scaleFloat(float unscaledValue) {
		return (unscaledValue * referenceSize) / 60f;
	}

	public int getItemSize() {
		return itemSize;
	}

	/**
	 * Adding 0.5 before truncation rounds to nearest: 57 dp at density 1.5 is 85.5 + 0.5, which
	 * truncates to 86 px.
	 */
	public int dpToPixels(int dp) {
		return (int) (dp * density + 0.5f);
	}

	public int getTotalHeight() {
		return topMargin + itemSize + bottomMargin;
	}

	


}
