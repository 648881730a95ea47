/*
 * Handles a tap on a row in today's history group, unless edit mode is on. It opens the row's URL
 * in MainActivity, or a search built from the row's title when the URL is not valid. It then logs
 * a History_Event with the URL used and closes the history screen. MainActivity.instance must
 * already be set.
 */
package com.norvalin.minibrowser.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.norvalin.minibrowser.common.UrlUtils;
import com.norvalin.minibrowser.ui.MainActivity;
import com.tendcloud.tenddata.TCAgent;

/**
 * 历史条目点击事件监听
 */
class TodayItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final HistoryFragment fragment;

    TodayItemClickListener(HistoryFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (!fragment.editMode) {
            // position indexes todayItems directly, so the adapter must show that list in the same
            // order.
            String keyWord = fragment.todayItems.get(position).getTitle();
            String url = fragment.todayItems.get(position).getUrl();
            if (URLUtil.isValidUrl(url)) {
                MainActivity.instance.openUrl(url);
            } else if (keyWord != null) {
                url = UrlUtils.buildSearchUrl(fragment.context, keyWord);
                if (!TextUtils.isEmpty(url)) {
                    MainActivity.instance.openUrl(url);
                }
            } else {
                MainActivity.instance.openUrl(url);
            }
            TCAgent.onEvent(fragment.context, "History_Event", url);
            fragment.hostActivity.finish();
        }
    }
}
