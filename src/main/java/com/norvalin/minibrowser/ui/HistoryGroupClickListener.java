package com.norvalin.minibrowser.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.norvalin.minibrowser.common.UrlUtils;
import com.norvalin.minibrowser.data.BookmarkItem;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * A tap on a row of one of MyHistoryActivity's groups: outside edit mode opens its url in the
 * browser (or searches its words) and closes the screen.
 */
abstract class HistoryGroupClickListener implements AdapterView.OnItemClickListener {
    final MyHistoryActivity activity;

    HistoryGroupClickListener(MyHistoryActivity activity) {
        this.activity = activity;
    }

    /** The group list the tapped ListView shows. */
    abstract List<BookmarkItem> items();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap does nothing here and the screen stays open.
        if (!activity.editMode) {
            String keyword = items().get(position).getKeyword();
            String url = items().get(position).getUrl();
            // A valid URL opens directly; otherwise a stored keyword is searched with the chosen
            // engine, and an empty search URL opens nothing.
            if (URLUtil.isValidUrl(url)) {
                MainActivity.instance.openUrl(url);
            } else if (keyword != null) {
                url = UrlUtils.buildSearchUrl(activity, keyword);
                if (!TextUtils.isEmpty(url)) {
                    MainActivity.instance.openUrl(url);
                }
            } else {
                MainActivity.instance.openUrl(url);
            }
            // The event is logged and the screen closes even when nothing opened; url then holds
            // the search URL or the stored value.
            TCAgent.onEvent(activity, "History_Event", url);
            activity.finish();
        }
    }
}
