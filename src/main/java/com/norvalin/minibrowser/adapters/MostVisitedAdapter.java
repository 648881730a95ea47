/*
 * Feeds the most-visited cover flow from a list of HistoryRecord entries. Each card shows a site
 * icon and a name, with the title's first character drawn in place of an icon when none is found.
 * The icon is looked up first among the recommended sites, by matching a name plus a slash against
 * the URL, and a match there is written back to history. It is then looked up in the stored
 * history record for that URL. openSite logs an analytics event and passes the URL to the main
 * activity's handler.
 */
package com.norvalin.minibrowser.adapters;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.DisplayOptionsFactory;
import com.norvalin.minibrowser.common.ViewUtils;
import com.norvalin.minibrowser.common.WebsiteList;
import com.norvalin.minibrowser.data.HistoryRecord;
import com.norvalin.minibrowser.data.NetData.MostVisitedData;
import com.norvalin.minibrowser.fancycouverflow.CoverFlowAdapter;
import com.norvalin.minibrowser.fancycouverflow.FancyCoverFlow;
import com.norvalin.minibrowser.ui.MainActivity;
import com.norvalin.minibrowser.widget.MostVisitedLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class MostVisitedAdapter extends CoverFlowAdapter {
    private ArrayList<HistoryRecord> items;
    private MainActivity activity;
    private DisplayImageOptions displayOptions;
    // 最佳匹配的网站列表
    private ArrayList<MostVisitedData> mostVisited;

    /**
     * Both lists are kept by reference; mostVisited may be null, which just skips the
     * recommended-site search.
     */
    public MostVisitedAdapter(MainActivity activity , ArrayList<HistoryRecord> items,ArrayList<MostVisitedData> mostVisited) {
        this.items = items;
        this.activity = activity;
        this.mostVisited = mostVisited;
        // Display options that show the generic site icon as a placeholder.
        displayOptions = DisplayOptionsFactory.createOptions(R.drawable.icon_site);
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
    public View getCoverItemView(int position, View convertView, ViewGroup parent) {
        //recycling
        MostVisitedLinearLayout view;
        // A recycled view gets the placeholder icon and no first character back, then is bound
        // below like a newly inflated one.
        if (convertView != null) {
            view = (MostVisitedLinearLayout) convertView;
            ImageLoader.getInstance().displayImage(null, (ImageView) view.findViewById(R.id.icon_of_site),
                    displayOptions);
            view.findViewById(R.id.title_of_site_for_icon).setVisibility(View.GONE);
        } else {
            view = (MostVisitedLinearLayout) ViewUtils
                    .inflateLayout(activity, R.layout.cover_flow_item);
            // New cards get a fixed width and height from dimension resources; recycled ones keep
            // the params set here.
            FancyCoverFlow.LayoutParams lp = new FancyCoverFlow.LayoutParams(
                    (int) activity.getResources().getDimension(R.dimen.most_visited_item_width),
                    (int) activity.getResources().getDimension(R.dimen.most_visited_item_height));
            view.setLayoutParams(lp);
        }

        ImageView iconView = (ImageView) view.findViewById(R.id.icon_of_site);
        TextView titleTextView = (TextView) view.findViewById(R.id.title_of_site);

        TextView titleTextViewForIcon = (TextView) view.findViewById(R.id.title_of_site_for_icon);
        String url = items.get(position).url;
        // 是否还没有找到网站图标（需要用标题首字代替）
        boolean shouldFind = true;
        // 或者这儿先在最佳匹配中找，找到对应名称的
        for (int i = 0; mostVisited != null&& i < mostVisited.size(); i++) {
            if (mostVisited.get(i).Name != null && mostVisited.get(i).IconUrl != null) {
                if ((mostVisited.get(i).Name+"/").equals(url)) {
                    //found
                    ImageLoader.getInstance().displayImage(mostVisited.get(i).IconUrl, iconView,
                            displayOptions);
                    // 更新历史记录中的网站图标为最佳匹配的图标
                    HistoryRecord.updateIcon(url, mostVisited.get(i).IconUrl);
                    shouldFind = false;
                    titleTextViewForIcon.setVisibility(View.GONE);
                    break;
                }
            }
        }
        // 历史记录中的url有匹配的image时使用它
        HistoryRecord historyRecord = HistoryRecord.findByUrl(url);
        if (historyRecord!=null && historyRecord.iconUrl != null){
            ImageLoader.getInstance().displayImage(historyRecord.iconUrl, iconView,
                    displayOptions);
            titleTextViewForIcon.setVisibility(View.GONE);
            shouldFind = false;
        }
        // A known site name from WebsiteList takes priority over the record's own title.
        String title = WebsiteList.getWebsiteName(url , activity);
        if (title != null){
            titleTextView.setText(title);
        }else{
            titleTextView.setText(items.get(position).title);
        }
        // Uses the title's first character, e.g. News shows N; with a null title the label is left
        // as it was.
        if (items.get(position).title != null && shouldFind) {
            titleTextViewForIcon.setText(items.get(position).title.substring(0, 1));
            titleTextViewForIcon.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public void openSite(int position){
        // Records without a URL do nothing; otherwise an analytics event tagged MostVisited is
        // logged and the URL is sent as message code 100 to the activity's handler.
        if (items.get(position).url != null){
            TCAgent.onEvent(activity, "MostVisited", items.get(
                    position).url);
            // Message.obtain takes a message from the shared pool instead of allocating a new one.
            Message msg = Message.obtain();
            msg.what = 100;
            msg.obj = items.get(position).url;
            activity.handler.sendMessage(msg);
        }
    }
}
