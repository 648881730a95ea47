/*
 * Feeds a list with BookmarkItem rows showing a title, an optional URL and a check mark. Recycled
 * rows reuse a BookmarkViewHolder kept in the view tag, and setData swaps the list and edit mode
 * before a redraw. Check marks show only in edit mode and are drawn from each item's checked flag.
 * A click on one goes through BookmarkToggleListener, which flips the flag and reports the change
 * to the BookmarkActivity held here.
 */
package com.norvalin.minibrowser.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.BookmarkItem;
import com.norvalin.minibrowser.ui.BookmarkActivity;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends BaseAdapter {

    /**
     * Package-private so that BookmarkToggleListener can load drawables from context and send
     * selection changes to activity.
     */
    Context context;
    BookmarkActivity activity;
    /**
     * The constructor and setData store the caller's list reference, so the caller's later edits
     * show at the next redraw.
     */
    private List<BookmarkItem> items;

    private int selectedCount = 0;
    private Boolean editMode = false;

    public BookmarkAdapter(Context context, List<BookmarkItem> items,
            BookmarkActivity activity) {
        super();
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    /**
     * List and mode change together, so one notifyDataSetChanged redraws every row with the new
     * check visibility.
     */
    public void setData(ArrayList<BookmarkItem> data, boolean mode) {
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
        BookmarkViewHolder holder = null;
        View view = convertView;
        // With no row to recycle, the row is inflated with attachToRoot false so the ListView can
        // add it itself; its child views are looked up once and kept in the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 用于将一个xml定义的view实例化
            view = inflater.inflate(R.layout.bookmark_item_layout, parent,
                    false);

            BookmarkViewHolder mHolder = new BookmarkViewHolder(this);
            mHolder.titleView = (TextView) view.findViewById(R.id.title);
            mHolder.urlView = (TextView) view.findViewById(R.id.url);
            mHolder.iconView = (ImageView) view.findViewById(R.id.icon);
            mHolder.moreView = (ImageView) view.findViewById(R.id.more);
            mHolder.checkView = (ImageView) view.findViewById(R.id.check);
            view.setTag(mHolder);

            holder = mHolder;
        } else {
            holder = (BookmarkViewHolder) view.getTag();
        }

        BookmarkItem item = items.get(position);
        holder.urlView.setText(item.getUrl());
        // A null or empty URL hides the URL line. The else branch must set VISIBLE again because a
        // recycled row may still be hidden from an earlier item.
        if (TextUtils.isEmpty(item.getUrl())) {
            holder.urlView.setVisibility(View.GONE);
            holder.titleView.setText(item.getTitle());
        } else {
            holder.urlView.setVisibility(View.VISIBLE);
            holder.urlView.setText(item.getUrl());
            holder.titleView.setText(item.getTitle());
        }

        // Visibility and check image are set on every bind, and a new BookmarkToggleListener
        // replaces the old one, so a recycled check view always shows and toggles the item now
        // bound.
        if (editMode) {
            // 是否为编辑模式
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }

        // 条目是否选中
        if (!item.isChecked()) {
            holder.checkView.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.file_unselected));
        }else {
            holder.checkView.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.file_selected));
        }

        // 条目的点击事件
        holder.checkView.setOnClickListener(new BookmarkToggleListener(this,
                item, holder));
        return view;
    }

}
