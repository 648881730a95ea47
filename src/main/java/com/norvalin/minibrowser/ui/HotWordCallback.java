/*
 * Turns the hot-word server response into HotWordListData for SearchView. The raw text is
 * rewritten before parsing. Only a parse with a non-empty hot list is cached under "hot_word_data"
 * and passed to parseHotWords, and every other outcome shows the empty state.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.data.NetData.HotWordListData;
import com.norvalin.minibrowser.network.ResponseCallback;

class HotWordCallback implements ResponseCallback {
    final SearchView searchView;

    HotWordCallback(SearchView view) {
        searchView = view;
    }

    @Override
    public void onError(VolleyError error) {
        searchView.showEmptyState();
    }

    @Override
    public void onSuccess(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Strips the keys "1": to "99":, then turns ":{" into ":[" and "}}}" into "}]}". E.g.
            // {"hot":{"1":{..},"2":{..}}} becomes {"hot":[{..},{..}]}, so the numbered objects
            // parse as a list; a key "0" or keys from 100 up are left in.
            for (int i = 1; i < 100; i++) {
                content = content.replace("\"" + i + "\":", "");
            }
            content = content.replace(":{", ":[")
                    .replace("}}}", "}]}");

            HotWordListData data = null;

            try {
                data = ClientHolder.getClient().fromJson(content,
                        HotWordListData.class);
            } catch (Exception e) {
                // Because data stays null, the check below shows the empty state a second time.
                searchView.showEmptyState();
                e.printStackTrace();
            }
            if (data == null || data.hot == null || data.hot
                    .isEmpty()) {
                searchView.showEmptyState();
            } else {
                // The rewritten text, not the raw response, is what gets cached.
                searchView.prefsEditor.putString(
                        "hot_word_data", content).apply();
                searchView.parseHotWords(data);
            }
        } else {
            searchView.showEmptyState();
        }
    }
}
