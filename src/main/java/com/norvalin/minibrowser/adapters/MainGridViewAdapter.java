/*
 * Fills a grid of site entry cells, each a ContentEntryView built in code rather than inflated,
 * with an icon and a name. setEntries copies the list in and chooses between edit mode, where
 * every cell shows the edit icon, and normal mode, where an add entry shows the add icon and the
 * others load their IconUrl through ImageLoader.
 */
package com.norvalin.minibrowser.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.data.NetData.SiteEntranceNewData;
import com.norvalin.minibrowser.widget.ContentEntryView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainGridViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SiteEntranceNewData> entries;
    private boolean editMode = false;

    public MainGridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        entries = new ArrayList<SiteEntranceNewData>();
    }

    public void setEntries(List<SiteEntranceNewData> entries,boolean isEdit) {
        editMode = isEdit;
        // Clearing and refilling the adapter's own list keeps the caller's list separate from the
        // cells shown.
        this.entries.clear();
        this.entries.addAll(entries);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =  new ContentEntryView(context);
        }

        if(editMode){
            ((ContentEntryView)convertView).setIcon(context.getResources().getDrawable(R.drawable.entry_icon_edit));
        }else if(entries != null && entries.size() > 0) {
           if(entries.get(position).isAdd) {
                ((ContentEntryView)convertView).icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_main_add));
            }else{
                // ImageLoader fetches the icon from IconUrl into the cell's icon view using the
                // shared display options from CommonUtils.
                ImageLoader.getInstance().displayImage(entries.get(position).IconUrl, ((ContentEntryView)convertView).icon, CommonUtils.displayImageOptions);
            }
        }

        // The name is set in both modes, so edit mode changes only the icon.
        if(entries != null && entries.size() > 0) {
            ((ContentEntryView) convertView).title.setText(entries.get(position).Name);
        }
        return convertView;
    }
}
