/*
 * Lists bookmark folders as rows whose icon is pushed right by a left margin that grows with each
 * folder's Index, so depth shows as indentation, with a check mark on each folder whose isChecked
 * flag is set. The caller supplies the list through setBookMarks, and getView reads it for each
 * row.
 */
package com.norvalin.minibrowser.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.NetData.BookMarkTable;

import java.util.ArrayList;
import java.util.List;

public class BookMarkFolderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so getCount returns 0 before setBookMarks is first called.
     */
    private List<BookMarkTable> bookMarks;

    public BookMarkFolderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        bookMarks = new ArrayList<BookMarkTable>();
    }

    public void setBookMarks(List<BookMarkTable> bookMarks) {
        // Keeps the caller's list itself rather than a copy, so later edits to it show up once the
        // adapter is notified again.
        this.bookMarks = bookMarks;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bookMarks.size();
    }

    @Override
    public Object getItem(int position) {
        return bookMarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bookmark_folder, null);
        }

        // No holder is kept in the tag, so the three views are found by id again on every bind,
        // whether the row is new or recycled.
        TextView titleView  = (TextView) convertView.findViewById(R.id.title_view);
        ImageView checkView = (ImageView) convertView.findViewById(R.id.check_view);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon_view);
        BookMarkTable bookMark = bookMarks.get(position);
        if (bookMark != null) {
            int size = bookMarks.size();
            // indent step shrinks as the folder list grows
            int width = 50;
            if (size <= 10) {
                // Example: with 8 folders and Index 2 the margin is 50 + 2 * 90 = 230 pixels; with
                // 25 folders the same Index gives 50 + 2 * 30 = 110.
                width = 50 + bookMark.Index * 90;
            } else if (size <= 20) {
                width = 50 + bookMark.Index * 60;
            } else if (size <= 30) {
                width = 50 + bookMark.Index * 30;
            } else if (size <= 40) {
                width = 50 + bookMark.Index * 15;
            } else {
                width = 50 + bookMark.Index * 3;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the dp15 dimension is converted by getDimension and
            // truncated to int for the top and bottom margins.
            params.setMargins(width, (int) context.getResources().getDimension(R.dimen.dp15), 0, (int) context.getResources().getDimension(R.dimen.dp15));
            iconView.setLayoutParams(params);
            titleView.setText(bookMark.Title);
            if (bookMark.isChecked) {
                checkView.setVisibility(View.VISIBLE);

            } else {
                checkView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
