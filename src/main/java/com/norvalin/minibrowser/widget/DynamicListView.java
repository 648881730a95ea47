/*
 * Drag-to-reorder is driven from onTouchEvent. ACTION_DOWN records the press point, and startDrag
 * lifts the row under it. Each ACTION_MOVE then moves the preview, tries a swap in
 * handleCellSwitch and scrolls at the edges, and ACTION_UP or ACTION_CANCEL ends the drag in
 * completeDrop or cancelDrag. Rows are followed by adapter id, not child index, because ListView
 * reuses child views as it scrolls or rebinds. dispatchDraw paints the preview over the rows while
 * dragPreview is set.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * A ListView whose rows can be reordered: a long press lifts the row (a bitmap preview follows
 * the finger), the row swaps with its neighbour when dragged past it (the adapter must be an
 * OnRangeChangedListener), the list scrolls at the edges, and on release the preview settles
 * into the row's new place. (After the DevBytes DynamicListView, on nineoldandroids.)
 */
public class DynamicListView extends ListView {
    private static final int SMOOTH_SCROLL_AMOUNT_AT_EDGE = 15;

    /** 0 lets a long press start a drag; any other value blocks it. */
    public int dragBlockState = 0;
    /**
     * Cleared whenever a drag ends, and when startDrag finds no row under the press.
     */
    boolean dragStarted;
    /** A row is lifted and follows the finger. */
    boolean dragging;
    /** The list scrolls at an edge while a row is lifted. */
    boolean waitingForScrollEnd;
    /** The finger was lifted while the list still scrolled; the drop completes when it stops. */
    boolean dropPending;
    /**
     * Ids of the row above, the lifted row and the row below; -1 means none, as at the list ends
     * or after cancelDrag.
     */
    long aboveItemId = -1L;
    long draggedItemId = -1L;
    long belowItemId = -1L;
    /**
     * Extra offset added to the preview's top on every move; startDrag resets it to 0.
     */
    int totalOffsetY;
    BitmapDrawable dragPreview;
    /**
     * completeDrop reads this to decide whether to drop now or defer; it starts idle.
     */
    int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * The current preview rectangle, and the row's rectangle when the drag began; move offsets are
     * measured from the latter.
     */
    private Rect previewBounds;
    private Rect previewOriginalBounds;
    /**
     * Press point of the last ACTION_DOWN; after a swap, handleCellSwitch moves downY to the last
     * move.
     */
    private int downX = -1;
    private int downY = -1;
    private int lastEventY = -1;
    private int smoothScrollAmount;

    public DynamicListView(Context context) {
        super(context);
        init(context);
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOnItemLongClickListener(new DynamicListViewLongClickListener(this));
        setOnScrollListener(new ListScrollListener(this));
        // The int cast truncates: a density of 1.5 gives 10 px per step, and a density of 2.0
        // gives 7.5, so 7.
        smoothScrollAmount = (int) (SMOOTH_SCROLL_AMOUNT_AT_EDGE / context.getResources().getDisplayMetrics().density);
    }

    /** Lifts the row under the long press. */
    void startDrag() {
        totalOffsetY = 0;
        // Off any row this is INVALID_POSITION, and getChildAt returns null for an out-of-range
        // index, so the check below ends the drag in both cases.
        int position = pointToPosition(downX, downY);
        View selectedView = getChildAt(position - getFirstVisiblePosition());
        if (position == INVALID_POSITION || selectedView == null) {
            dragStarted = false;
            return;
        }
        draggedItemId = getAdapter().getItemId(position);
        // The row is drawn into a bitmap of its own size and then hidden, so only the moving
        // preview shows it.
        Bitmap bitmap = Bitmap.createBitmap(selectedView.getWidth(), selectedView.getHeight(), Bitmap.Config.ARGB_8888);
        selectedView.draw(new Canvas(bitmap));
        dragPreview = new BitmapDrawable(getResources(), bitmap);
        previewOriginalBounds = new Rect(selectedView.getLeft(), selectedView.getTop(),
                selectedView.getRight(), selectedView.getBottom());
        previewBounds = new Rect(previewOriginalBounds);
        dragPreview.setBounds(previewBounds);
        selectedView.setVisibility(INVISIBLE);
        dragging = true;
        updateNeighborIds(draggedItemId);
    }

    /** The shown row whose adapter id is itemId, or null. */
    View getViewForId(long itemId) {
        // Child i shows adapter position first + i, so each shown child is matched by that
        // position's id.
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            if (getAdapter().getItemId(first + i) == itemId) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int getPositionForId(long itemId) {
        View v = getViewForId(itemId);
        return v == null ? -1 : getPositionForView(v);
    }

    void updateNeighborIds(long itemId) {
        int position = getPositionForId(itemId);
        // At position 0 there is no row above, and at the last position none below; a row that is
        // not shown gives -1 for both.
        aboveItemId = position > 0 ? getAdapter().getItemId(position - 1) : -1L;
        belowItemId = position >= 0 && position + 1 < getAdapter().getCount() ? getAdapter().getItemId(position + 1) : -1L;
    }

    /** Swaps the lifted row with the neighbour it was dragged past. */
    void handleCellSwitch() {
        // The original top plus totalOffsetY plus deltaY is the preview's current top, the same
        // value onTouchEvent placed it at.
        final int deltaY = lastEventY - downY;
        int deltaYTotal = previewOriginalBounds.top + totalOffsetY + deltaY;
        View belowView = getViewForId(belowItemId);
        View draggedView = getViewForId(draggedItemId);
        View aboveView = getViewForId(aboveItemId);
        // The preview's top must pass the neighbour's top. With the row below at top 120, a
        // preview top of 121 swaps down and 120 does not.
        boolean isBelow = belowView != null && deltaYTotal > belowView.getTop();
        boolean isAbove = aboveView != null && deltaYTotal < aboveView.getTop();
        if (!isBelow && !isAbove) {
            return;
        }
        View switchView = isBelow ? belowView : aboveView;
        // If the lifted row has scrolled out of view there is nothing to swap, so only the
        // neighbour ids are refreshed.
        if (draggedView == null) {
            updateNeighborIds(draggedItemId);
            return;
        }
        int from = getPositionForView(draggedView);
        int to = getPositionForView(switchView);
        // The adapter is cast to OnRangeChangedListener on the next line, which throws
        // ClassCastException if it is not one, and is told to move the item from from to to.
        long movedId = isBelow ? belowItemId : aboveItemId;
        ((OnRangeChangedListener) getAdapter()).onRangeChanged(from, to);
        if (!getAdapter().hasStableIds()) {
            // Ids are positions: the dragged row now has the switched row's id and back.
            movedId = getAdapter().getItemId(from);
            draggedItemId = getAdapter().getItemId(to);
        }
        // From here deltaY is counted from zero again.
        downY = lastEventY;
        int switchViewStartTop = switchView.getTop();
        // The lifted row's old view is shown again and the neighbour's view hidden; the
        // neighbour's old top and deltaY go to ItemPreDrawListener for the next frame.
        draggedView.setVisibility(VISIBLE);
        switchView.setVisibility(INVISIBLE);
        updateNeighborIds(draggedItemId);
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new ItemPreDrawListener(this, observer, movedId, deltaY, switchViewStartTop));
    }

    /** Keeps scrolling while the lifted row sits at an edge. */
    void finishDragAfterScroll() {
        waitingForScrollEnd = scrollAtEdge(previewBounds);
    }

    private boolean scrollAtEdge(Rect r) {
        int offset = computeVerticalScrollOffset();
        int height = getHeight();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        // Scrolls up only while the preview touches the top and content lies above (offset > 0),
        // and down only while its bottom reaches the view's height and offset + extent < range;
        // each call moves one step.
        if (r.top <= 0 && offset > 0) {
            smoothScrollBy(-smoothScrollAmount, 0);
            return true;
        }
        if (r.top + r.height() >= height && offset + extent < range) {
            smoothScrollBy(smoothScrollAmount, 0);
            return true;
        }
        return false;
    }

    /** Settles the preview into the row's place (or waits for the scroll to stop). */
    void completeDrop() {
        // Looked up before the flags change; null if the row has scrolled out of view.
        View draggedView = getViewForId(draggedItemId);
        if (dragging || dropPending) {
            dragging = false;
            dropPending = false;
            waitingForScrollEnd = false;
            dragStarted = false;
            // The drag flags are already cleared, so a deferred drop leaves only dropPending set;
            // the next completeDrop call then takes the path below.
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                dropPending = true;
                return;
            }
            if (draggedView == null) {
                cancelDrag();
                return;
            }
            // The end rectangle keeps the original left and takes the row's current top. With one
            // value given, the animator starts from the drawable's current bounds.
            previewBounds.offsetTo(previewOriginalBounds.left, draggedView.getTop());
            ObjectAnimator animator = ObjectAnimator.ofObject(dragPreview, "bounds", new RectEvaluator(), previewBounds);
            animator.addUpdateListener(new InvalidateUpdateListener(this));
            animator.addListener(new ReorderAnimatorListener(this, draggedView));
            animator.start();
        } else {
            cancelDrag();
        }
    }

    private void cancelDrag() {
        View draggedView = getViewForId(draggedItemId);
        // completeDrop clears dragging before it calls here, so on that path the row is not made
        // visible again.
        if (dragging && draggedView != null) {
            draggedView.setVisibility(VISIBLE);
        }
        aboveItemId = -1L;
        draggedItemId = -1L;
        belowItemId = -1L;
        dragPreview = null;
        dragging = false;
        dragStarted = false;
        waitingForScrollEnd = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragPreview != null) {
            dragPreview.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                lastEventY = (int) event.getY();
                if (dragging) {
                    // The preview keeps its left edge and follows the finger: original top 200,
                    // downY 300, event at 340 and totalOffsetY 0 give a top of 240.
                    previewBounds.offsetTo(previewOriginalBounds.left,
                            previewOriginalBounds.top + lastEventY - downY + totalOffsetY);
                    dragPreview.setBounds(previewBounds);
                    invalidate();
                    handleCellSwitch();
                    waitingForScrollEnd = false;
                    finishDragAfterScroll();
                    // Returning without super.onTouchEvent keeps ListView from scrolling or
                    // handling taps itself while a row is lifted.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                completeDrop();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return super.onTouchEvent(event);
    }
}
