/*
 * Each row shows a title line and an optional URL line from a SuggestionItem. Its click listener
 * is replaced on every bind, so it always acts on the row's current item. The list given to the
 * constructor is kept as is, and null counts as no rows.
 */
package com.norvalin.minibrowser.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.SuggestionItem;
import com.norvalin.minibrowser.ui.MainActivity;

import java.util.ArrayList;

/**
 * Rows of the search view's history and suggestion lists. No item listener is set on those
 * lists, so each row handles its own tap: a row without URL (a typed keyword) searches its
 * title, any other row opens its URL.
 */
public class SuggestionListAdapter extends BaseAdapter {
    private final MainActivity activity;
    private final ArrayList<SuggestionItem> items;

    public SuggestionListAdapter(MainActivity activity, ArrayList<SuggestionItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the item type directly, so callers need no cast.
     */
    @Override
    public SuggestionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.suggestion_item, parent, false);
        }
        final SuggestionItem item = getItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.suggestion_title);
        TextView url = (TextView) convertView.findViewById(R.id.suggestion_url);
        // With no title, the URL moves up into the title line and the second line is hidden so the
        // URL isn't shown twice.
        if (TextUtils.isEmpty(item.getTitle())) {
            title.setText(item.getUrl());
            url.setVisibility(View.GONE);
        } else {
            title.setText(item.getTitle());
            url.setText(item.getUrl());
            // Hidden when the item has a title but no URL, as for a typed keyword.
            url.setVisibility(TextUtils.isEmpty(item.getUrl()) ? View.GONE : View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL marks a keyword, so the title becomes a search; otherwise the URL
                // opens directly.
                if (TextUtils.isEmpty(item.getUrl())) {
                    activity.getSearchView().loadSearchUrl(item.getTitle());
                } else {
                    activity.getSearchView().openUrl(item.getUrl());
                }
            }
        });
        return convertView;
    }
}
