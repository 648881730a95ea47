/*
 * Lists a folder's BookMarkTable entries, bookmarks or folders, for the ChildBookMarkList screen,
 * which also serves as the Context for inflating and resources. setData copies the entries into
 * the adapter's own list, sets edit mode, zeroes checkedCount and disables the screen's two
 * buttons. getView binds title, URL, a folder or bookmark icon and a check mark. Each check click
 * goes through ChildBookmarkClickListener, which keeps checkedCount and enables the buttons only
 * when exactly one row is checked.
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
import com.norvalin.minibrowser.ui.ChildBookMarkList;

import java.util.ArrayList;
import java.util.List;

public class ChildBookmarkAdapter extends BaseAdapter {

    /**
     * Owner screen, package-private so that ChildBookmarkClickListener can reach its buttons, its
     * resources and setItemChecked.
     */
    ChildBookMarkList bookmarkList;

    /**
     * An owned list: setData refills it instead of keeping the caller's list, so later caller
     * edits need another setData.
     */
    private List<BookMarkTable> items = new ArrayList<BookMarkTable>();

    private Boolean editMode = false;
    /**
     * Count of checked rows. It is reset by setData and raised or lowered by
     * ChildBookmarkClickListener.
     */
    int checkedCount = 0;

    public ChildBookmarkAdapter(ChildBookMarkList list) {
        super();
        this.bookmarkList = list;
    }

    public void setData(List<BookMarkTable> data, boolean mode) {
        items.clear();
        items.addAll(data);
        this.editMode = mode;
        // A new list starts with nothing counted, so both buttons are disabled before the redraw;
        // a null owner skips that call.
        checkedCount = 0;
        if (bookmarkList != null) {
            bookmarkList.setButtonsEnabled(false, false);
        }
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
        ChildBookmarkViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) bookmarkList
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 用于将一个xml定义的view实例化
            view = inflater.inflate(R.layout.bookmark_item_layout, parent,
                    false);

            ChildBookmarkViewHolder mHolder = new ChildBookmarkViewHolder(this);
            mHolder.titleView = (TextView) view.findViewById(R.id.title);
            mHolder.urlView = (TextView) view.findViewById(R.id.url);
            mHolder.iconView = (ImageView) view.findViewById(R.id.icon);
            mHolder.checkView = (ImageView) view.findViewById(R.id.check);
            view.setTag(mHolder);

            holder = mHolder;
        } else {
            holder = (ChildBookmarkViewHolder) view.getTag();
        }

        final BookMarkTable item = items.get(position);

        if (item != null) {
            holder.urlView.setText(item.Url);
            // A null or empty Url hides the URL line. VISIBLE is set again in the else branch
            // because a recycled row may still be hidden.
            if (TextUtils.isEmpty(item.Url)) {
                holder.urlView.setVisibility(View.GONE);
                holder.titleView.setText(item.Title);
            } else {
                holder.urlView.setVisibility(View.VISIBLE);
                holder.urlView.setText(item.Url);
                holder.titleView.setText(item.Title);
            }

            // Check visibility follows edit mode. Icon, check image and a fresh
            // ChildBookmarkClickListener, which carries this row's position for setItemChecked,
            // are set on every bind so a recycled row shows its current entry.
            if (editMode) {
                // 是否为编辑模式
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }

            // 判断是 书签还是文件夹
            if (item.IsDir) {
                holder.iconView.setImageDrawable(bookmarkList.getResources()
                        .getDrawable(R.drawable.file_header_icon));
            } else {
                holder.iconView.setImageDrawable(bookmarkList.getResources()
                        .getDrawable(R.drawable.bookmark_item_icon));
            }
            // 条目是否选中
            if (!item.isChecked) {
                holder.checkView.setImageDrawable(bookmarkList.getResources()
                        .getDrawable(R.drawable.file_unselected_sm_icon));
            } else {
                holder.checkView.setImageDrawable(bookmarkList.getResources()
                        .getDrawable(R.drawable.file_selected_sm_icon));
            }

            // 条目的点击事件
            holder.checkView.setOnClickListener(new ChildBookmarkClickListener(
                    this, item, holder, position));
        }
        return view;
    }

}
