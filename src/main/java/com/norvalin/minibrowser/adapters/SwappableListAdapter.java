/*
 * Keeps items in its own list and refreshes the view after each change; onRangeChanged swaps two
 * positions. Every notify also notifies the adapter set through setLinkedAdapter, so that second
 * adapter redraws along with this one.
 */
package com.norvalin.minibrowser.adapters;

import android.widget.BaseAdapter;

import com.norvalin.minibrowser.widget.OnRangeChangedListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SwappableListAdapter<T> extends BaseAdapter implements OnRangeChangedListener {
    protected List<T> items;
    private BaseAdapter linkedAdapter;

    public SwappableListAdapter() {
        this(null);
    }

    public SwappableListAdapter(List<T> items) {
        // Copies the given items, so later edits here leave the caller's list unchanged; a null
        // list leaves it empty.
        this.items = new ArrayList<T>();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void clear() {
        items.clear();
        this.notifyDataSetChanged();

    }
    public void removeAt(int index) {
        items.remove(index);
        this.notifyDataSetChanged();

    }

    // Swaps the items at the two positions.
    @Override
    public void onRangeChanged(int from, int to) {
        T t = getItem(from);
        // Each setAt notifies, so one swap triggers two refreshes, in the linked adapter as well.
        setAt(from, getItem(to));
        setAt(to, t);
    }

    public void setAt(int index, T t) {
        items.set(index, t);
        this.notifyDataSetChanged();

    }

    public void setLinkedAdapter(BaseAdapter adapter) {
        linkedAdapter = adapter;
    }

    public void remove(T t) {
        // Removes the first element equal to t by equals; nothing changes if none matches.
        items.remove(t);
        notifyDataSetChanged();

    }

    public void addAll(Collection<? extends T> collection) {
        items.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (linkedAdapter != null) {
            linkedAdapter.notifyDataSetChanged();
        }
    }
}
