/*
 * On every global layout pass, measures how much of SearchView's root view lies outside the
 * visible window frame. It stores the root height, that gap and the visible height on the view,
 * and reports each crossing of the marginTop dimension to MainActivity's handler.
 */
package com.norvalin.minibrowser.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.norvalin.minibrowser.R;

class SearchViewLayoutListener implements ViewTreeObserver
        .OnGlobalLayoutListener {
    final SearchView searchView;

    SearchViewLayoutListener(SearchView view) {
        searchView = view;
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        searchView.rootLayout.getWindowVisibleDisplayFrame(r);
        searchView.rootViewHeight = searchView.rootLayout.getRootView()
                .getHeight();

        // Root height minus visible height minus the frame's top: a root of 1920 with frame top 50
        // and height 1100 gives 770, which counts as shown when the marginTop dimension is below
        // 770.
        searchView.marginTop = searchView.rootViewHeight - r.height() - r.top;

        searchView.screenHeight = r.height();
        // The keyboardShown checks make each message fire once per change: 102 when the gap drops
        // to the marginTop dimension or below, 101 when it rises above it.
        if (searchView.marginTop <= (int) searchView.getResources()
                .getDimension(R.dimen.marginTop) && searchView
                .keyboardShown) {
            searchView.keyboardShown = false;
            MainActivity.instance.handler.sendEmptyMessage(102);
        } else if (searchView.marginTop > (int) searchView
                .getResources().getDimension(R.dimen.marginTop) &&
                !searchView.keyboardShown) {
            searchView.keyboardShown = true;
            MainActivity.instance.handler.sendEmptyMessage(
                    101);
        }
    }
}
