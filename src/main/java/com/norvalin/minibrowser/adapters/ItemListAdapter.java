/*
 * Lists history entries as BookmarkItem rows showing a title, a subtitle and a check icon. A view
 * holder stored on each row saves child lookups for recycled rows. Each bind redraws the check
 * image from the item's checked flag and attaches a fresh ItemCheckClickListener. Check icons are
 * visible only while editable is true.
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
import com.norvalin.minibrowser.fragment.HistoryFragment;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {

	private Context context;
	private List<BookmarkItem> items;
	/**
	 * Decides whether check icons are shown; it starts false.
	 */
	private Boolean editable = false;
	private HistoryFragment listener;

	public ItemListAdapter(Context context, List<BookmarkItem> items,HistoryFragment listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	/**
	 * Positions outside the list make List.get throw IndexOutOfBoundsException.
	 */
	public BookmarkItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemHolder itemHolder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with the parent but attachToRoot false gives the row the parent's layout
			// params without attaching it.
			convertView = inflater.inflate(R.layout.list_history_item, parent,
					false);
			itemHolder = new ItemHolder(this);
			itemHolder.titleView = (TextView) convertView
					.findViewById(R.id.history_item_title);

            itemHolder.subtitleView = (TextView) convertView
					.findViewById(R.id.history_item_subtitle);

            itemHolder.iconView = (ImageView) convertView
					.findViewById(R.id.history_item_icon);

            itemHolder.actionView = (ImageView) convertView
					.findViewById(R.id.action);

			itemHolder.checkView = (ImageView) convertView
					.findViewById(R.id.history_item_check);

			// The holder travels with the view as its tag, so a recycled view skips findViewById.
			convertView.setTag(itemHolder);

		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}

		BookmarkItem item = getItemAt(position);

        itemHolder.titleView.setText(item.getTitle());

        itemHolder.subtitleView.setText(item.getSubtitle());

		if (editable) {
            itemHolder.checkView.setVisibility(View.VISIBLE);
		} else {
            itemHolder.checkView.setVisibility(View.GONE);
		}
        // The image is set on every bind because a recycled view may still show the previous
        // item's check state.
        if(item.isChecked()){
            itemHolder.checkView.setImageResource(R.drawable.view_check);
        }else{
            itemHolder.checkView
                    .setImageResource(R.drawable.view_check_disabled);
        }
        // A new listener per bind binds the icon to this position's item and holder.
        itemHolder.checkView.setOnClickListener(new ItemCheckClickListener(this,item,itemHolder));

		return convertView;
	}

}
