/*
 * Holds its own copy of the site list, which setSites replaces wholesale before refreshing the
 * list. getView reuses a recycled row when it is given one and sets every field each time, so no
 * text or icon from the row's earlier site remains. The icon loads through the shared ImageLoader
 * with the app's display options.
 */
package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.data.NetData.AddApplicationTable;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the recommended-sites tab: icon, name, description and an add/added mark.
 */
class AddListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Filled only through setSites; it starts empty, so the list shows no rows until then.
     */
    private final List<AddApplicationTable> sites = new ArrayList<AddApplicationTable>();

    AddListAdapter(Context context) {
        this.context = context;
    }

    void setSites(List<AddApplicationTable> list) {
        // Clear then add copies the contents, so later changes to the caller's list do not alter
        // the rows.
        sites.clear();
        sites.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public AddApplicationTable getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setSites calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_site, parent, false);
        }
        AddApplicationTable site = sites.get(position);
        // Loaded through ImageLoader rather than set directly, so the picture can appear after
        // getView returns.
        ImageLoader.getInstance().displayImage(site.IconUrl,
                (ImageView) convertView.findViewById(R.id.add_site_icon), CommonUtils.displayImageOptions);
        ((TextView) convertView.findViewById(R.id.add_site_name)).setText(site.Name);
        ((TextView) convertView.findViewById(R.id.add_site_description)).setText(site.Discription);
        ((TextView) convertView.findViewById(R.id.add_site_state))
                .setText(site.isAdded ? R.string.add_site_added : R.string.add_site_add);
        return convertView;
    }
}
