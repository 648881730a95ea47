/*
 * Feeds scroll callbacks into DynamicListView's drag logic. onScroll records the visible window.
 * While a drag with a valid item id is active, a change in either the first visible position or
 * the end of the visible range makes the list refresh its neighbour ids and check for a cell
 * switch. onScrollStateChanged copies the state to the list. When scrolling becomes idle with
 * items visible, a drag waiting for the scroll to end is finished first; otherwise a pending drop
 * is completed.
 */
package com.norvalin.minibrowser.widget;

import android.widget.AbsListView;

class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
    final DynamicListView list;
    /**
     * -1 means no earlier callback; the first onScroll fills these from the current values, so
     * nothing counts as changed on that call.
     */
    private int previousFirstItem = -1;
    private int previousVisibleCount = -1;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int scrollState;

    ListScrollListener(DynamicListView list) {
        this.list = list;
    }

    private void onScrollIdle() {

        // State 0 is AbsListView's idle state; nothing happens while scrolling or when no items
        // are visible.
        if (visibleItemCount <= 0 || scrollState != 0)
            return;
        if (list.dragging && list.waitingForScrollEnd) {
            list.finishDragAfterScroll();
            return;
        }
        if (list.dropPending) {
            list.completeDrop();
            return;
        } else {
            return;
        }

    }

    public void checkFirstItemChanged() {
        // Example: the first visible item moving from 3 to 4 during a drag triggers the update;
        // with no drag, or with draggedItemId at -1, nothing happens.
        if (firstVisibleItem != previousFirstItem && list.dragging && list.draggedItemId != -1L) {
            list.updateNeighborIds(list.draggedItemId);
            list.handleCellSwitch();
        }
    }

    public void checkCountChanged() {
        // Compares the index just past the last visible item, for example 3+5=8 against 3+6=9, so
        // a change at the bottom is caught even when the first item stays the same.
        if (firstVisibleItem + visibleItemCount != previousFirstItem + previousVisibleCount
                && list.dragging && list.draggedItemId != -1L) {
            list.updateNeighborIds(list.draggedItemId);
            list.handleCellSwitch();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        previousFirstItem = previousFirstItem == -1 ? firstVisibleItem : previousFirstItem;
        previousVisibleCount = previousVisibleCount == -1 ? visibleItemCount :previousVisibleCount;

        checkFirstItemChanged();
        checkCountChanged();

        // Stored after the checks, so the next call compares against this one.
        previousFirstItem = firstVisibleItem;
        previousVisibleCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        list.scrollState = scrollState;
        onScrollIdle();
    }
}
