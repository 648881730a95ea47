/*
 * Advances a HotWordsViewPager by one page every 3000 ms once message 0 is posted. The pager is
 * held through a WeakReference so queued messages do not keep it alive. Once the pager is gone or
 * has at most one child, no further message is sent and the loop stops.
 */
package com.norvalin.minibrowser.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class HotWordsAutoScrollHandler extends Handler {
    private WeakReference<HotWordsViewPager> pagerRef;

    public HotWordsAutoScrollHandler(HotWordsViewPager pager) {
        pagerRef = new WeakReference<>(pager);
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // Clearing pending 0 messages first keeps a single scroll timer even when callers post
            // 0 several times.
            removeMessages(0);
            if (pagerRef.get() != null && pagerRef.get().getChildCount() > 1) {
                int next = pagerRef.get().getCurrentItem() + 1;
                pagerRef.get().setCurrentItem(next, true);
                sendEmptyMessageDelayed(0, 3000L);
            }
            break;
        default:
            break;
        }

    }
}
