/*
 * Touch events passed to onSwipe move the row by an offset in pixels. swipe clamps that offset
 * between 0 and the menu width, and layoutChildren places the content at -offset with the menu
 * directly to its right. On release the row animates open or closed with one of two Scrollers.
 * computeScroll runs that animation by feeding each frame's x back into swipe. Menu taps reach
 * SwipeMenuAdapter.onItemClick, which uses the position stored here by the adapter.
 */
package com.norvalin.minibrowser.swipemenulistview;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * One row of a SwipeMenuListView: the adapter's row view with the row's menu items lying to its
 * right. Swiping left moves both by up to the menu's width, which reveals the menu.
 */
public class SwipeLayout extends FrameLayout {

    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;
    private static final int ANIMATION_DURATION = 350;

    private final View contentView;
    private final LinearLayout menuView;
    private final Scroller openScroller;
    private final Scroller closeScroller;
    private final GestureDetector gestureDetector;
    /**
     * 500 dp per second in pixels; a faster leftward fling counts as opening.
     */
    private final int flingVelocity;
    private int state = STATE_CLOSE;
    /**
     * How far the row is shifted left, in pixels: 0 is closed and the menu width is fully open.
     */
    private int offset;
    private float downX;
    private boolean isFling;
    /**
     * Adapter position set on each getView, so a recycled row reports the item it currently shows.
     */
    private int position;

    public SwipeLayout(View contentView, final SwipeMenu menu, final SwipeMenuAdapter adapter,
                       Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(menu.getContext());
        this.contentView = contentView;
        openScroller = new Scroller(getContext(), openInterpolator);
        closeScroller = new Scroller(getContext(), closeInterpolator);
        flingVelocity = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500,
                getResources().getDisplayMetrics());
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new gesture starts out as not a fling.
                isFling = false;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a quick fling to the left counts: it opens the menu however short it was.
                if (velocityX < -flingVelocity) {
                    isFling = true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            View itemView = createItemView(items.get(i));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored unless the row is open, so a partly revealed menu does not
                    // react.
                    if (isOpen()) {
                        adapter.onItemClick(SwipeLayout.this, menu, index);
                    }
                }
            });
            menuView.addView(itemView);
        }
        addView(contentView);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private View createItemView(SwipeMenuItem item) {
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        // Each item is as wide as its own width setting and as tall as the menu.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        itemView.setBackgroundDrawable(item.getBackground());
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            itemView.addView(icon);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(item.getTitleSize());
            title.setTextColor(item.getTitleColor());
            itemView.addView(title);
        }
        return itemView;
    }

    public View getContentView() {
        return contentView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    /** Follows one event of a horizontal gesture that the list passes on. */
    public boolean onSwipe(MotionEvent event) {
        // The detector sees every event first, so isFling is set before ACTION_UP is judged.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                int dis = (int) (downX - event.getX());
                if (state == STATE_OPEN) {
                    // On an open row the drag continues from the open offset; for example, with a
                    // 300 px menu, dragging 100 px right gives 200.
                    dis += menuView.getWidth();
                }
                swipe(dis);
                break;
            }
            case MotionEvent.ACTION_UP: {
                float dx = downX - event.getX();
                // A left move past half the menu, or a left fling, opens it; anything else,
                // including a tap on an open row, closes it.
                if ((isFling || dx > menuView.getWidth() / 2) && dx > 0) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                    // Returning false on close tells the caller this gesture did not open the row.
                    return false;
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    private void swipe(int dis) {
        // Clamped to 0 through the menu width; for example, with a 300 px menu, 350 becomes 300
        // and -20 becomes 0.
        offset = Math.max(0, Math.min(dis, menuView.getWidth()));
        layoutChildren();
    }

    public void smoothOpenMenu() {
        state = STATE_OPEN;
        // Stopping the other scroller lets computeScroll, which picks its scroller by state, run
        // only this animation from the current offset.
        closeScroller.forceFinished(true);
        openScroller.startScroll(offset, 0, menuView.getWidth() - offset, 0, ANIMATION_DURATION);
        postInvalidate();
    }

    public void smoothCloseMenu() {
        state = STATE_CLOSE;
        openScroller.forceFinished(true);
        // Animates the offset from its current value back to 0.
        closeScroller.startScroll(offset, 0, -offset, 0, ANIMATION_DURATION);
        postInvalidate();
    }

    /** Closes at once, without animation. */
    public void closeMenu() {
        state = STATE_CLOSE;
        openScroller.forceFinished(true);
        // Both animations are stopped so a later computeScroll cannot move the row again.
        closeScroller.forceFinished(true);
        swipe(0);
    }

    @Override
    public void computeScroll() {
        Scroller scroller = state == STATE_OPEN ? openScroller : closeScroller;
        // While the chosen scroller runs, each frame sets the offset and asks for another redraw;
        // it stops once the scroller finishes.
        if (scroller.computeScrollOffset()) {
            swipe(scroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menu is as tall as the row and as wide as its items together.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent's bounds are not used; placement depends only on the measured size and
        // offset.
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // For example, width 1000, menu 300 and offset 300 put the content at -300 to 700 and the
        // menu at 700 to 1000.
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }
}
