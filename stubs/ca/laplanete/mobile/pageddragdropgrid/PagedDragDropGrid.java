/*
 * Stand-in for PagedDragDropGrid (github mrKlar/PagedDragDropGrid, MIT), which is not served:
 * a paged grid that shows its adapter's items, rowCount x columnCount per page, one page at a
 * time. A tap on an item is reported to the adapter (onItemClick); a long press picks the item
 * up and releasing it over another item of the page reports the move (swapItems). A horizontal
 * fling turns the page.
 */
package ca.laplanete.mobile.pageddragdropgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class PagedDragDropGrid extends ViewGroup {
    private PagedDragDropGridAdapter adapter;
    private int currentPage = 0;
    /** Index (in the page) of the item picked up by a long press, or -1. */
    private int draggedIndex = -1;
    private final GestureDetector detector;

    public PagedDragDropGrid(Context context) {
        this(context, null);
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = indexAt(e.getX(), e.getY());
                if (index >= 0) {
                    adapter.onItemClick(currentPage, index);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                draggedIndex = indexAt(e.getX(), e.getY());
                if (draggedIndex >= 0) {
                    getChildAt(draggedIndex).setAlpha(0.5f);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (draggedIndex < 0 && Math.abs(vx) > Math.abs(vy)) {
                    scrollToPage(vx < 0 ? currentPage + 1 : currentPage - 1);
                }
                return true;
            }
        });
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    /** Rebuilds the shown page from the adapter. */
    public void notifyDataSetChanged() {
        // Only the current page's items are children here, so indexAt and a drag never reach
        // another page. The library's grid holds all pages side by side and moves an item dragged
        // to the edge onto the next page.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int pages = adapter.pageCount();
        if (currentPage >= pages) {
            currentPage = Math.max(0, pages - 1);
        }
        if (pages == 0) {
            return;
        }
        int count = adapter.itemCountInPage(currentPage);
        for (int i = 0; i < count; i++) {
            View item = adapter.view(currentPage, i);
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            addView(item);
        }
        requestLayout();
    }

    public void scrollToPage(int page) {
        if (adapter == null || page < 0 || page >= adapter.pageCount() || page == currentPage) {
            return;
        }
        currentPage = page;
        notifyDataSetChanged();
    }

    public int currentPage() {
        return currentPage;
    }

    private int indexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (draggedIndex >= 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            int from = draggedIndex;
            draggedIndex = -1;
            getChildAt(from).setAlpha(1f);
            int to = action == MotionEvent.ACTION_UP ? indexAt(event.getX(), event.getY()) : -1;
            if (to >= 0 && to != from) {
                adapter.swapItems(currentPage, from, to);
                notifyDataSetChanged();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columns = adapter == null ? 1 : Math.max(1, adapter.columnCount());
        int rows = adapter == null ? 1 : Math.max(1, adapter.rowCount());
        int cellWidth = width / columns;
        int cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(cellHeight * rows, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = adapter == null ? 1 : Math.max(1, adapter.columnCount());
        int cellWidth = (r - l) / columns;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % columns) * cellWidth;
            int top = (i / columns) * child.getMeasuredHeight();
            child.layout(left, top, left + cellWidth, top + child.getMeasuredHeight());
        }
    }
}
