/*
 * Shows a list of FileItem menu entries, each drawn as an icon from its iconResId and its title.
 * Rows are inflated from the layout id given at construction, and that layout must contain
 * menu_item_icon_image and menu_item_name.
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
import com.norvalin.minibrowser.common.ViewHolderUtils;
import com.norvalin.minibrowser.data.FileItem;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

	private Context context;
	private int layoutId;
	/**
	 * May be null; getCount then reports 0 and getEntry returns null.
	 */
	private List<FileItem> entries;
	private LayoutInflater inflater;

	public MenuAdapter(Context context, int layoutId, List<FileItem> entries) {
		this.context = context;
		this.layoutId = layoutId;
		this.entries = entries;
		inflater = LayoutInflater.from(this.context);
	}

	public FileItem getEntry(int position) {
		return this.entries == null ? null : this.entries.get(position);
	}

	@Override
	public int getCount() {
		return this.entries == null ? 0 : this.entries.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated without a parent root; recycled rows skip inflation and are only rebound.
			view = inflater.inflate(this.layoutId, null);
		}
		ImageView iconView = (ImageView) ViewHolderUtils.findViewCached(
				view, R.id.menu_item_icon_image);
		TextView nameView = (TextView) ViewHolderUtils.findViewCached(
				view, R.id.menu_item_name);
		FileItem entry = getEntry(position);
		// Icon and title are set on every bind so a recycled row never keeps an earlier entry's
		// content.
		iconView.setImageDrawable(context.getResources().getDrawable(
				entry.iconResId));
		nameView.setText(entry.title);

		return view;
	}

}
