/*
 * Keeps the items in a list padded with offset blank strings at both ends, with one TextView per
 * entry in a vertical LinearLayout. Every scroll step recolours the row nearest the middle.
 * Letting go starts a task that polls the scroll position every checkDelay ms, and once it stops
 * changing, snaps to the nearest row boundary and reports the selection. Call setOffset before
 * setItems, since setItems pads with the offset it finds. The first row's measured height sizes
 * the whole wheel.
 */
package com.norvalin.minibrowser.personcenter.whellview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: a ScrollView over one text row per item, with {@code offset} blank
 * rows above and below so that the first and last item can reach the middle row. When the user
 * lets go, the wheel settles on the nearest row and tells its {@link WheelListener}.
 */
public class WheelView1 extends ScrollView {

    private LinearLayout views;
    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    private int displayItemCount;
    /**
     * Index into the padded items list, so with offset 1 the value 1 is the first real item.
     */
    private int selectedIndex = 1;
    /**
     * Scroll position seen at the last poll; the task compares the current position with it.
     */
    private int initialY;
    /**
     * Pixel height of one row, measured once from the first row created; it stays 0 until then,
     * which the divisions guard against.
     */
    private int itemHeight;
    private final int checkDelay = 50;
    private WheelListener onWheelListener;
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            // No movement over one checkDelay means the scroll or fling has stopped.
            if (initialY - newY == 0) {
                // stopped: settle on the nearest row
                final int remainder = itemHeight == 0 ? 0 : initialY % itemHeight;
                final int divided = itemHeight == 0 ? 0 : initialY / itemHeight;
                if (remainder == 0) {
                    selectedIndex = divided + offset;
                } else if (remainder > itemHeight / 2) {
                    smoothScrollTo(0, initialY - remainder + itemHeight);
                    selectedIndex = divided + offset + 1;
                } else {
                    smoothScrollTo(0, initialY - remainder);
                    selectedIndex = divided + offset;
                }
                onSelectedCallBack();
            } else {
                // Still moving: remember the new position and check again after another
                // checkDelay.
                initialY = getScrollY();
                postDelayed(scrollerTask, checkDelay);
            }
        }
    };

    public WheelView1(Context context) {
        super(context);
        init(context);
    }

    public WheelView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /** Blank rows above and below the items (the middle row is the selection). */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        // Copied so that the padding below does not change the caller's list.
        items = new ArrayList<String>(list);
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        // Must be set before createView runs, because the first row uses it to size the wheel.
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // At scroll 0 this highlights index offset, the first real item.
        refreshItemView(0);
    }

    public void setOnWheelListener(WheelListener listener) {
        onWheelListener = listener;
    }

    /** Scrolls so that item {@code position} (counted without the blank rows) is selected. */
    public void setSeletion(int position) {
        final int p = position;
        // The selection is recorded at once, but no listener callback is made for it.
        selectedIndex = p + offset;
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolling by p rows puts item p in the middle, because offset blank rows sit
                // above it; for example p 2 with row height 100 scrolls to 200.
                smoothScrollTo(0, p * itemHeight);
            }
        });
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        // 15 dp converted to pixels and rounded to the nearest whole pixel.
        int padding = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row is measured; the others use the same text size and padding.
        if (itemHeight == 0) {
            tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
            ViewGroup.LayoutParams lp = getLayoutParams();
            // With no layout params yet, the wheel's height is left unchanged.
            if (lp != null) {
                lp.height = itemHeight * displayItemCount;
                setLayoutParams(lp);
            }
        }
        return tv;
    }

    private void refreshItemView(int y) {
        int position = offset;
        if (itemHeight > 0) {
            int remainder = y % itemHeight;
            int divided = y / itemHeight;
            // Same half-row rounding as the settle task, so the highlighted row is the one it will
            // snap to.
            position = remainder > itemHeight / 2 ? divided + offset + 1 : divided + offset;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            tv.setTextColor(i == position ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    private void onSelectedCallBack() {
        if (onWheelListener != null) {
            // The index counts the blank rows, so the item at that index is a real entry.
            onWheelListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    @Override
    public void fling(int velocityY) {
        // Flings travel with a third of the finger's velocity.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a release starts the settle polling; moves and downs go straight to ScrollView.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            initialY = getScrollY();
            postDelayed(scrollerTask, checkDelay);
        }
        return super.onTouchEvent(ev);
    }
}
