package com.norvalin.minibrowser.fancycouverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a FancyCoverFlow: subclasses build the item views in getCoverItemView.
 */
public abstract class CoverFlowAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only forwards, so subclasses implement getCoverItemView rather than overriding getView.
        return getCoverItemView(position, convertView, parent);
    }

    public abstract View getCoverItemView(int position, View convertView, ViewGroup parent);
}
