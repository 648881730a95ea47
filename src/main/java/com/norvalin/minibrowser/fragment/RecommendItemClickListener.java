/*
 * Handles taps on the home fragment's recommended-site grid. The add cell opens the add-site
 * screen. Any other cell sends its address to the host activity's handler as message 100, and the
 * click is logged with that address.
 */
package com.norvalin.minibrowser.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.minibrowser.ui.AddApplicationFragmentActivity;
import com.tendcloud.tenddata.TCAgent;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment host;

    RecommendItemClickListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps before recommendData has been loaded do nothing.
        if (host.recommendData != null) {

            String url;
            // Position 4 always uses a fixed address, whatever the list holds there, and is never
            // treated as the add cell.
            if (position == 4) {
                url = "http://u.360.cn/lite/portal.php?flag=nohead&s=qch_np_lm_216633";
            } else if (host.recommendData.recommendedList.get(position).isAdd) {
                // The add cell opens the add-site screens.
                host.activity.startActivity(new Intent(host.activity, AddApplicationFragmentActivity.class));
                return;
            } else {
                // Positions index recommendedList directly, including the home site cell that
                // RecommendResponseListener appends last.
                url = host.recommendData.recommendedList.get(position).Href;
            }
            Message msg = Message.obtain();
            msg.what = 100;
            msg.obj = url;
            host.activity.handler.sendMessage(msg);
            TCAgent.onEvent(host.activity, "Recommend_Click_times", url);
        }
    }
}
