/*
 * Binds history entries to recycled rows showing a title and subtitle, plus a check icon visible
 * only in edit mode. updateItems swaps the list and the mode together and redraws, so turning edit
 * mode on or off goes through it. The checked state lives on each BookmarkItem, not in the row, so
 * it survives scrolling and recycling.
 */
package com.norvalin.minibrowser.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.BookmarkItem;
import com.norvalin.minibrowser.ui.MyHistoryActivity;

import java.util.ArrayList;

/**
 * Rows of one history group in MyHistoryActivity; in edit mode each row shows a check icon whose
 * clicks flip the item and report the change to the activity.
 */
public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BookmarkItem> items;
    private MyHistoryActivity activity;
    private boolean editMode = false;

    public HistoryAdapter(Context context, ArrayList<BookmarkItem> items,
            MyHistoryActivity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void updateItems(ArrayList<BookmarkItem> data, boolean mode) {
        this.items = data;
        this.editMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_history_item,
                    parent, false);
        }
        final BookmarkItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.history_item_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.history_item_subtitle)).setText(item.getSubtitle());
        final ImageView checkView = (ImageView) convertView.findViewById(R.id.history_item_check);
        // Uses GONE rather than hiding, so outside edit mode the icon takes no room in the row.
        checkView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkView.setImageResource(item.isChecked() ? R.drawable.view_check
                : R.drawable.view_check_disabled);
        // A new listener is attached on every bind, since a recycled row must act on the item it
        // now shows, not on its earlier one.
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(!item.isChecked());
                checkView.setImageResource(item.isChecked() ? R.drawable.view_check
                        : R.drawable.view_check_disabled);
                // The activity learns only whether this item is now checked, not which item it is.
                activity.updateSelection(item.isChecked());
            }
        });
        return convertView;
    }
}
