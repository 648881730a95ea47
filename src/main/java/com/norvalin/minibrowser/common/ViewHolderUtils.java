package com.norvalin.minibrowser.common;

import android.util.SparseArray;
import android.view.View;

/**
 * Row view lookups cached in the row's tag, so a recycled row finds its child views without
 * searching again.
 */
public class ViewHolderUtils {
    @SuppressWarnings("unchecked")
    public static View findViewCached(View convertView, int id) {
        // The row's tag must be unset or this cache; any other tag object throws
        // ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            // A null result is stored, so a missing id is searched for again on every call.
            holder.put(id, child);
        }
        return child;
    }
}
