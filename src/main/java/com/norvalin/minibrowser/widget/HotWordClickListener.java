/*
 * Handles a tap on a hot-word view: the view's Integer tag indexes layout.hotWords, the entry's
 * word is logged with TCAgent as a "HotWord" event, and its url is sent to the activity's handler
 * in a message whose what is 100.
 */
package com.norvalin.minibrowser.widget;

import android.os.Message;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class HotWordClickListener implements android.view.View.OnClickListener {
    final HotWordLinearLayout layout;

    HotWordClickListener(HotWordLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // Each tapped view must carry an Integer tag inside the range of hotWords, or the cast or
        // the get throws.
        TCAgent.onEvent(layout.activity, "HotWord", layout.hotWords.get(((Integer) view.getTag()).intValue()).word);
        Message message = Message.obtain();
        message.what = 100;
        message.obj = layout.hotWords.get(((Integer) view.getTag()).intValue()).url;
        layout.activity.handler.sendMessage(message);
    }
}
