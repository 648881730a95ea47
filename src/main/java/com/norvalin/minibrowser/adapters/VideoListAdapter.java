/*
 * Lists videos with a thumbnail, title, relative publish time and a formatted view count, reusing
 * the news row layout. setVideos replaces the list, appendVideos adds to its end, and getBean
 * returns null for positions outside the loaded data.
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
import com.norvalin.minibrowser.data.NetData.VideoData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<VideoData.VideosBean> videos;

    public VideoListAdapter(Context context) {
        this.videos = new ArrayList<VideoData.VideosBean>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    private String formatViewCount(int viewCount) {
        // The pattern ".00" always prints two decimals, so 12345 shows as "1.23" plus 万.
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        // Counts below 10000 print as a plain number after the viewer prefix.
        if (viewCount < 10000) {
            return "观看人数: " + viewCount;
        } else if (viewCount > 100000000) {
            return "观看人数: " + decimalFormat.format((float) viewCount / 100000000) + "亿";
        } else {
            // Counts from 10000 up to 100000000 are divided by 10000 as float, so 56789 prints
            // 5.68 followed by 万.
            return "观看人数: " + decimalFormat.format((float) viewCount / 10000) + "万";
        }
    }

    public VideoData.VideosBean getVideo(int position) {
        return videos.get(position);
    }

    /** The video at a list position, or null past the data (e.g. the footer row). */
    public VideoData.VideosBean getBean(int position) {
        return position >= 0 && position < getCount() ? getVideo(position) : null;
    }

    public void setVideos(List<VideoData.VideosBean> videos) {
        this.videos.clear();
        // Copies into the adapter's own list, so the caller's list stays separate from the rows.
        this.videos.addAll(videos);
        this.notifyDataSetChanged();
    }

    public void appendVideos(List<VideoData.VideosBean> videos) {

        // New videos go after the existing ones, so rows already on screen keep their positions.
        this.videos.addAll(videos);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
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
        // The size_view field of the shared news layout holds the view count here.
        TextView viewCount = (TextView) convertView.findViewById(R.id.size_view);

        if (videos != null && videos.size() > 0) {
            ImageLoader.getInstance().displayImage(videos.get(position).getThumbnail(), thumbnail, CommonUtils.displayImageOptions);
            title.setText(videos.get(position).getTitle());
            time.setText(CommonUtils.formatRelativeTime(context, videos.get(position).getPublished()));
            viewCount.setText(formatViewCount(videos.get(position).getView_count()));
        }
        return convertView;
    }
}
