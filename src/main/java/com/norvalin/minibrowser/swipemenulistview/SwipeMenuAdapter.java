/*
 * getView builds each row once, placing the wrapped adapter's view and a freshly created menu in a
 * SwipeLayout that holds a back-reference to this adapter. Recycled rows are closed and rebound in
 * place. onItemClick is the path from a row's menu tap to the list's listener, and it decides
 * whether the row closes afterwards. Every other ListAdapter method delegates to the wrapped
 * adapter, including observer registration, so the wrapped adapter's data changes reach the list.
 */
package com.norvalin.minibrowser.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's own adapter: every row view is put into a SwipeLayout together with the menu
 * the list's MenuCreator makes for it, and menu taps go to the list's OnMenuItemClickListener.
 */
public class SwipeMenuAdapter implements WrapperListAdapter {

    private final SwipeMenuListView listView;
    private final Context context;
    private final ListAdapter adapter;

    public SwipeMenuAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter) {
        this.listView = listView;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeLayout layout;
        if (convertView == null) {
            // The wrapped adapter gets null here, so it creates a new view for the row.
            View contentView = adapter.getView(position, null, parent);
            // The menu is made once per SwipeLayout, so a recycled row keeps the menu built when
            // it was created.
            SwipeMenu menu = new SwipeMenu(context);
            if (listView.menuCreator != null) {
                listView.menuCreator.create(menu);
            }
            layout = new SwipeLayout(contentView, menu, this,
                    listView.getCloseInterpolator(), listView.getOpenInterpolator());
        } else {
            layout = (SwipeLayout) convertView;
            // A recycled row shows another item, so its menu starts closed.
            layout.closeMenu();
            // The return value is ignored, so the wrapped adapter must fill in and reuse the view
            // it is given.
            adapter.getView(position, layout.getContentView(), parent);
        }
        // Later menu taps report this position, which changes as the row is recycled.
        layout.setPosition(position);
        return layout;
    }

    /** A tap on item index of the menu of the row layout. */
    void onItemClick(SwipeLayout layout, SwipeMenu menu, int index) {
        // With no listener set, the row closes after the tap.
        boolean keepOpen = false;
        if (listView.onMenuItemClickListener != null) {
            keepOpen = listView.onMenuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
        }
        if (!keepOpen) {
            layout.smoothCloseMenu();
        }
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
