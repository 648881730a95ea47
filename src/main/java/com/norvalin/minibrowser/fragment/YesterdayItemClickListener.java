/*
 * Opens a yesterday history entry in the main browser activity, but only when the owning history
 * fragment is not in edit mode.
 */
package com.norvalin.minibrowser.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.norvalin.minibrowser.common.UrlUtils;
import com.norvalin.minibrowser.ui.MainActivity;
import com.tendcloud.tenddata.TCAgent;

class YesterdayItemClickListener implements AdapterView.OnItemClickListener {
  final HistoryFragment owner;

  YesterdayItemClickListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * A valid URL opens directly. Otherwise a non-null keyword becomes a search URL, opened only if
   * it is non-empty, and with neither the raw URL is opened as it is. The event is logged and the
   * host activity finishes even when nothing opened.
   */
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (!this.owner.editMode) {
      String keyword = (this.owner.yesterdayItems.get(position)).getKeyword();
      String url = (this.owner.yesterdayItems.get(position)).getUrl();
      if (URLUtil.isValidUrl(url)) {
        MainActivity.instance.openUrl(url);
      } else if (keyword != null) {
        url = UrlUtils.buildSearchUrl(owner.context, keyword);
        if (!TextUtils.isEmpty(url)) {
          MainActivity.instance.openUrl(url);
        }
      } else {
        MainActivity.instance.openUrl(url);
      }
      TCAgent.onEvent(owner.context, "History_Event", url);
      this.owner.hostActivity.finish();
    }
  }
}
