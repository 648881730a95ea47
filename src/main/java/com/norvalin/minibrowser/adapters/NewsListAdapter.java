/*
 * Lists news items with a thumbnail, title and relative publish time, revealing the loaded data
 * twelve rows per page. appendNews adds items and raises the page, getCount caps the visible rows
 * at page times twelve, and getDataCount reports the full loaded size, so the two differ while
 * more data is held than shown.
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
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.data.NetData.NewsData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 1 and is raised by each appendNews; getCount multiplies it by 12 to get the
     * visible cap.
     */
    private int page = 1;
    private boolean loadedMore = false;
    private List<NewsData.NewsBean> newsBeans;

    public NewsListAdapter(Context context) {
        this.newsBeans = new ArrayList<NewsData.NewsBean>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public int getDataCount(){
        return newsBeans == null ? 0 : newsBeans.size();
    }

    public NewsData.NewsBean getNews(int position){
        return newsBeans.get(position);
    }

    /** The news item at a list position, or null past the data (e.g. the footer row). */
    public NewsData.NewsBean getBean(int position){
        // Bounded by getCount, the visible count, not by the full data size, so an item that is
        // loaded but not yet revealed also gives null.
        return position >= 0 && position < getCount() ? getNews(position) : null;
    }

    public void setNews(List<NewsData.NewsBean> newsBeans) {
        // Replaces the contents but leaves page as it is, so the cap set by earlier appends still
        // applies.
        this.newsBeans.clear();
        this.newsBeans.addAll(newsBeans);
        this.notifyDataSetChanged();
    }

    public void appendNews(List<NewsData.NewsBean> newsBeans) {
        // page rises even when the list is null, which reveals up to twelve more of the items
        // already loaded.
        page++;
        loadedMore = true;
        if (newsBeans != null) {
            this.newsBeans.addAll(newsBeans);
        }
        this.notifyDataSetChanged();
    }

    // Shows at most 12 items per loaded page.
    @Override
    public int getCount() {
        // Example: 30 items at page 1 show 12; after one appendNews, page 2 shows 24; with only 5
        // items the size 5 is returned.
        return newsBeans == null ? 0 : (newsBeans.size() > page * 12 ? page * 12 : newsBeans.size());
    }

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_video, null);
        }

        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.ic_view);
        TextView title = (TextView) convertView.findViewById(R.id.title_view);
        TextView time = (TextView) convertView.findViewById(R.id.time_view);

        NewsData.NewsBean bean = getNews(position);
        if (bean != null) {
            ImageLoader.getInstance().displayImage(bean.getImg_url(), thumbnail, CommonUtils.displayImageOptions);
            title.setText(bean.getTitle());
            time.setText(CommonUtils.formatRelativeTime(context, newsBeans.get(position).getPtime()));
        }
        return convertView;
    }
}
