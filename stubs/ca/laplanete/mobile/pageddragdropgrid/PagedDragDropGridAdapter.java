/*
 * Stand-in for the adapter interface of PagedDragDropGrid (github mrKlar/PagedDragDropGrid,
 * MIT), which is not served. Only the members the stand-in grid and the app use.
 */
package ca.laplanete.mobile.pageddragdropgrid;

import android.view.View;

public interface PagedDragDropGridAdapter {

    /** Number of pages. */
    int pageCount();

    /** Number of items on the given page. */
    int itemCountInPage(int page);

    /** The view of one item. */
    View view(int page, int index);

    /** Rows and columns of a page. */
    int rowCount();

    int columnCount();

    /** A tap on an item. */
    void onItemClick(int page, int index);

    /** An item dragged onto another item of the same page. */
    void swapItems(int pageIndex, int itemIndexA, int itemIndexB);
}
