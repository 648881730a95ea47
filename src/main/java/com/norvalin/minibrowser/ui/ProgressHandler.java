/*
 * Animates six SearchView progress bars from one shared progress pair, driven by message 1000 that
 * the handler posts to itself. Each message copies progress and secondaryProgress into every bar,
 * advances the pair, then reposts itself. The loop therefore runs until the pending messages are
 * removed, and some caller must send the first 1000 message to start it.
 */
package com.norvalin.minibrowser.ui;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final SearchView searchView;

    ProgressHandler(SearchView view) {
        // The no-argument Handler constructor binds to the looper of the thread that builds it, so
        // that thread must have one, such as the UI thread.
        super();
        searchView = view;
    }

	@Override
    public void handleMessage(Message msg) {
        // Message 1000 drives the animation: all six bars show progress and secondaryProgress.
        switch (msg.what) {
            case 1000:
                searchView.progressBar1.setProgress(searchView.progress);
                searchView.progressBar1.setSecondaryProgress(searchView.secondaryProgress);
                searchView.progressBar2.setProgress(searchView.progress);
                searchView.progressBar2.setSecondaryProgress(searchView.secondaryProgress);
                searchView.progressBar3.setProgress(searchView.progress);
                searchView.progressBar3.setSecondaryProgress(searchView.secondaryProgress);
                searchView.progressBar4.setProgress(searchView.progress);
                searchView.progressBar4.setSecondaryProgress(searchView.secondaryProgress);
                searchView.progressBar5.setProgress(searchView.progress);
                searchView.progressBar5.setSecondaryProgress(searchView.secondaryProgress);
                searchView.progressBar6.setProgress(searchView.progress);
                searchView.progressBar6.setSecondaryProgress(searchView.secondaryProgress);
                // progress rises 5 per step and secondaryProgress trails it by 60. At progress 165,
                // secondaryProgress is 105, which is over 100, so both reset.
                searchView.progress += 5;
                // The secondary value is recomputed from progress at each step. For example,
                // progress 40 gives -20, which the bars clamp to 0, so the trailing band appears
                // only once progress passes 60.
                searchView.secondaryProgress = searchView.progress - 60;
                if (searchView.secondaryProgress > 100) {
                    searchView.progress = 0;
                    searchView.secondaryProgress = 0;
                }
                // After a reset, progress is 0, so the next sweep waits 2000 ms. Otherwise steps
                // follow every 20 ms, so one sweep of 33 steps takes about 0.66 s.
                if (searchView.progress == 0) {
                    // 当进度条滚动结束以后，再二秒再滚动
                    sendEmptyMessageDelayed(1000, 2000);
                } else {
                    //没有结束，匀速滚动
                    sendEmptyMessageDelayed(1000, 20);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
