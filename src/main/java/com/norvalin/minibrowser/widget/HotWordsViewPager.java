/*
 * Pager whose auto-advance runs through a Handler: start queues message 0 three seconds ahead and
 * stop removes it. What message 0 does is up to HotWordsAutoScrollHandler.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of hot-word pages that turns to the next page every 3 seconds while started.
 */
public class HotWordsViewPager extends ViewPager {
    private final Handler scrollHandler = new HotWordsAutoScrollHandler(this);

    public HotWordsViewPager(Context context) {
        super(context);
    }

    public HotWordsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removing first keeps repeated start calls from queueing several turns.
        scrollHandler.removeMessages(0);
        scrollHandler.sendEmptyMessageDelayed(0, 3000L);
    }

    public void stop() {
        scrollHandler.removeMessages(0);
    }
}
