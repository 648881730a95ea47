/*
 * Forwards count, items, ids and views to the wrapped adapter, and relays its change notices so
 * the ListView refreshes when the inner data changes. setLinkedAdapter must be called with the
 * list showing this adapter before any swipe works. The adapter never removes rows itself: a long
 * enough swipe only reports the row's position to the listener, and the row springs back.
 */
package com.norvalin.minibrowser.adapters;

import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norvalin.minibrowser.listview.CheckedItemsListener;

/**
 * Wraps a list adapter and lets rows of the linked ListView be swiped away sideways: a row
 * dragged further than a third of its width is reported to the listener as checked.
 */
public class TabListAdapter extends BaseAdapter {
    private final BaseAdapter inner;
    private final CheckedItemsListener listener;
    private ListView listView;

    public TabListAdapter(BaseAdapter inner, CheckedItemsListener listener) {
        this.inner = inner;
        this.listener = listener;
        inner.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setLinkedAdapter(ListView listView) {
        this.listView = listView;
        // Replaces any touch listener the list already had.
        listView.setOnTouchListener(new SwipeTouchListener());
    }

    @Override
    public int getCount() {
        return inner.getCount();
    }

    @Override
    public Object getItem(int position) {
        return inner.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return inner.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inner.getView(position, convertView, parent);
        // Recycled rows may still carry a swipe's offset or fade, so each bound view starts
        // centred and opaque.
        view.setTranslationX(0);
        view.setAlpha(1f);
        return view;
    }

    /** Follows one finger: a mainly horizontal drag moves the row, letting go far enough removes it. */
    private class SwipeTouchListener implements View.OnTouchListener {
        private float downX, downY;
        private int downPosition = AbsListView.INVALID_POSITION;
        private View downView;
        private boolean swiping;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int slop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    swiping = false;
                    // Gets the row under the finger as an adapter position. Subtracting the first
                    // visible position turns it into a child index; for example, position 7 with 5
                    // first visible is child 2.
                    downPosition = listView.pointToPosition((int) downX, (int) downY);
                    downView = downPosition == AbsListView.INVALID_POSITION ? null
                            : listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
                    // Returning false lets the list still handle the tap, long press and scroll.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (downView == null) {
                        return false;
                    }
                    float dx = event.getX() - downX;
                    // The drag becomes a swipe only once it is past the touch slop and more
                    // horizontal than vertical. From then on, the list's parents may not intercept
                    // the gesture.
                    if (!swiping && Math.abs(dx) > slop
                            && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                        swiping = true;
                        listView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (swiping) {
                        downView.setTranslationX(dx);
                        // Fades with distance: on a 300-pixel row, a dx of 150 gives alpha 0.5,
                        // and 300 or more gives 0.
                        downView.setAlpha(Math.max(0f, 1f - Math.abs(dx) / downView.getWidth()));
                        // Consuming moves keeps the list from scrolling while a row slides.
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!swiping || downView == null) {
                        downView = null;
                        return false;
                    }
                    float distance = Math.abs(event.getX() - downX);
                    View view = downView;
                    int position = downPosition;
                    downView = null;
                    swiping = false;
                    view.setTranslationX(0);
                    view.setAlpha(1f);
                    // Only a lifted finger past a third of the width counts, so a 300-pixel row
                    // needs more than 100; a cancel never reports.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && distance > view.getWidth() / 3f) {
                        listener.onItemsChecked(listView, new int[]{position});
                    }
                    return true;
            }
            return false;
        }
    }
}
