/*
 * Shows bookmarks and folders as rows with a title, an optional URL line, a folder or page icon,
 * and a checkbox that appears only in edit mode. updateBookMarks replaces the rows, resets the
 * selection count and calls setActionsEnabled(false, false) on the activity if one is set. Each
 * bind then attaches a CheckClickListener that receives this adapter, the row's bookmark, its
 * holder and its position.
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
import com.norvalin.minibrowser.data.NetData.BookMarkTable;
import com.norvalin.minibrowser.ui.BookMarkOrHistroyActivity;

import java.util.ArrayList;
import java.util.List;

public class BookMarkFragmentAdapter extends BaseAdapter {
    /**
     * Set through setActivity and may stay null, in which case updateBookMarks skips the
     * setActionsEnabled call.
     */
    BookMarkOrHistroyActivity activity;
    Context context;
    private Boolean editMode = false;
    /**
     * Reset to 0 on every updateBookMarks; it is package-visible, so other code in this package
     * can read or change it.
     */
    int selectedCount = 0;
    private List<BookMarkTable> items = new ArrayList<BookMarkTable>();

    public BookMarkFragmentAdapter(Context context) {
        this.context = context;
    }

    public void setActivity(BookMarkOrHistroyActivity activity)  {
        this.activity = activity;
    }

    public void updateBookMarks(List<BookMarkTable> bookMarkTables,boolean isEdit) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not change the rows.
        this.items.clear();
        this.items.addAll(bookMarkTables);
        this.editMode = isEdit;
        selectedCount = 0;
        if (this.activity != null) {
            activity.setActionsEnabled(false, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FragmentViewHolder holder;
        if(convertView == null){
            convertView = ((LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_bookmark, parent, false);
            holder = new FragmentViewHolder(this);
            holder.titleView  = (TextView) convertView.findViewById(R.id.title_view);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.desc_view);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
            holder.actionView = (ImageView) convertView.findViewById(R.id.reload_view);
            // The holder is stored in the tag so a recycled row skips the findViewById calls and
            // takes the else branch.
            convertView.setTag(holder);
        }else{
            holder = (FragmentViewHolder) convertView.getTag();
        }
        BookMarkTable bookMark = items.get(position);
        if (bookMark != null) {
            holder.subtitleView.setText(bookMark.Url);
            // An empty or null URL hides the subtitle line so the title stands alone.
            if (TextUtils.isEmpty(bookMark.Url)) {
                holder.subtitleView.setVisibility(View.GONE);
                holder.titleView.setText(bookMark.Title);
            } else {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(bookMark.Url);
                holder.titleView.setText(bookMark.Title);
            }

            if (editMode) {
                holder.actionView.setVisibility(View.VISIBLE);
            } else {
                holder.actionView.setVisibility(View.GONE);
            }

            if (bookMark.IsDir) {
                holder.iconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_bookmark_folder));
            } else {
                holder.iconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_favicon));
            }

            if (!bookMark.isChecked) {
                holder.actionView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_checkbox_normal));
            } else {
                holder.actionView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_checkbox_check));
            }

            // A new listener is set on each bind so a recycled row never acts on the bookmark it
            // showed before.
            holder.actionView.setOnClickListener(new CheckClickListener(this,bookMark,holder,position));

        }
        return convertView;
    }
}
