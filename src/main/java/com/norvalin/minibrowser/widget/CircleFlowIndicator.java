/*
 * Draws a row of count dots for a page indicator, with the dot at selection highlighted. Each dot
 * is either a circle filled with a color or a drawable, chosen from XML attributes in the
 * constructor; setNormalColor and setSelectedColor drop the drawable and switch to plain circles.
 * onDraw derives a start x from gravity, then draws every normal dot before the selected one so
 * the selected dot is painted over its slot. Dots sit 4 radii apart, centre to centre.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;

public class CircleFlowIndicator extends View {
	private Drawable normalDrawable;
	private Drawable selectedDrawable;
	private int normalColor;
	private int selectedColor;
	private int gravity;//指示器位置
	private int radius; //半径
	private int count; //个数
	private int selection; //选中位置
	private Paint paint = new Paint();;

	public CircleFlowIndicator(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(
				attrs, R.styleable.CircleFlowIndicatorStyle);
		// Defaults: count 3, radius 10px, gravity 0 (0 centre, 1 left, 2 right).
		this.count = typedArray.getInt(R.styleable.CircleFlowIndicatorStyle_count, 3);
		this.radius = typedArray.getDimensionPixelSize(R.styleable.CircleFlowIndicatorStyle_radius, 10);
		this.normalDrawable = typedArray.getDrawable(R.styleable.CircleFlowIndicatorStyle_normalDrawable);
		this.selectedDrawable = typedArray.getDrawable(R.styleable.CircleFlowIndicatorStyle_selectedDrawable);
		this.selection = typedArray.getInt(R.styleable.CircleFlowIndicatorStyle_selection, 0);
		this.gravity = typedArray.getInt(R.styleable.CircleFlowIndicatorStyle_gravity, 0);
		paint.setAntiAlias(true);
		// Only the null and ColorDrawable cases set a color; any other drawable leaves normalColor
		// at zero and is drawn as a drawable instead.
		if (this.normalDrawable == null) {
			this.normalColor = -11429245;
		} else if (this.normalDrawable instanceof ColorDrawable) {
			this.normalColor = CommonUtils
					.getDrawableUseColor(normalDrawable, -11429245);
		}
		if (this.selectedDrawable == null) {
			this.selectedColor = -8403003;
		} else if (this.selectedDrawable instanceof ColorDrawable) {
			this.selectedColor = CommonUtils
					.getDrawableUseColor(selectedDrawable, -11429245);
		}
		typedArray.recycle();
	}

	private void drawNormal(Canvas canvas, int startX, int centerY) {
		if ((this.normalDrawable == null)
				|| ((normalDrawable instanceof ColorDrawable))) {
			// ORing with 0xFF000000 forces full opacity, so a color given with zero alpha still
			// shows.
			this.paint.setColor(normalColor | 0xFF000000);
			// Circle i is centred at startX + radius*(1 + 4i); with radius 10 and startX 0, three
			// dots are centred at x 10, 50 and 90.
			for (int i = 0; i < this.count; i++) {
				canvas.drawCircle(startX + radius * (1 + 4 * i), centerY,
						radius, this.paint);
			}

		} else {
			for (int j = 0; j < this.count; j++) {
				// Drawable dots get a 2*radius square from y radius/2 to 5*radius/2, which is the
				// middle of the 3*radius height onMeasure asks for before padding.
				normalDrawable.setBounds(startX + 4 * radius * j, radius / 2,
						startX + 4 * radius * j + 2 * this.radius,
						5 * this.radius / 2);
				normalDrawable.draw(canvas);
			}
		}
	}

	private void drawSelected(Canvas canvas, int startX,
			int centerY) {
		if ((this.selectedDrawable == null)
				|| ((selectedDrawable instanceof ColorDrawable))) {
			this.paint.setColor(this.selectedColor | 0xFF000000);
			canvas.drawCircle(startX + radius
					* (1 + selection * 4), centerY, this.radius, this.paint);

		} else {
			this.selectedDrawable.setBounds(startX + 4 * radius
					* this.selection, radius / 2, startX + 4 * this.radius
					* this.selection + 2 * this.radius, 5 * this.radius / 2);
			this.selectedDrawable.draw(canvas);
		}

	}

	public int getCount() {
		return this.count;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerY = getHeight() / 2;
		int startX = 0;
		// Centre: the row spans 2*radius*(2*count - 1) from the first dot's left edge to the last
		// dot's right edge, so width 200, no padding, radius 10 and count 3 give (200 - 100)/2 =
		// 50. Left starts one radius in from the padding. Right puts the last dot's right edge one
		// radius inside the right padding. Any other gravity value leaves startX at 0.
		if (this.gravity == 0) {
			startX = (getWidth() - this.getPaddingLeft() - getPaddingRight() - 2
					* this.radius * (2 * this.count - 1)) / 2;
		} else if (this.gravity == 1) {
			startX = this.getPaddingLeft() + this.radius;
		} else if (this.gravity == 2)
			startX = getWidth() - this.getPaddingRight() - 4 * this.radius
					* this.count + this.radius;
		drawNormal(canvas, startX, centerY);
		drawSelected(canvas, startX, centerY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// The size is what the dots need plus padding; an EXACTLY spec can only enlarge it, never
		// shrink it below that.
		int width = this.radius * 4 * this.count + getPaddingLeft()
				+ getPaddingRight();
		int height = this.radius * 3 + getPaddingTop() + this.getPaddingBottom();
		if (widthMode == MeasureSpec.EXACTLY)
			width = Math.max(width, widthSize);
		if (heightMode == MeasureSpec.EXACTLY)
			height = Math.max(heightSize, height);
		setMeasuredDimension(width, height);
	}

	public void setCount(int count) {
		// Neither invalidate nor requestLayout is called, so the new count appears only at the
		// next measure and draw.
		this.count = count;
	}

	public void setNormalColor(int color) {
		this.normalColor = 0xFF000000 | color;
		// Clearing the drawable makes drawNormal take the circle path with this color.
		normalDrawable = null;
		invalidate();
	}

	public void setSelectedColor(int color) {
		this.selectedColor = 0xFF000000 | color;
		selectedDrawable = null;
		invalidate();
	}

	public void setSelection(int position) {
		// The position wraps modulo count, so position 5 with count 3 selects dot 2; a count of
		// zero throws ArithmeticException here.
		this.selection = (position % this.count);
		invalidate();
	}
}
