package com.norvalin.minibrowser.ui;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final SearchView searchView;

    ProgressHandler(SearchView view) {
        super();
        searchView = view;
    }

	@Override
    public void handleMessage(Message msg) {
        // Message 1000 drives the animation: all six bars get scrollX as progress and scrollY as
        // secondary progress.
        switch (msg.what) {
            case 1000:
                searchView.progressBar1.setProgress(searchView.scrollX);
                searchView.progressBar1.setSecondaryProgress(searchView.scrollY);
                searchView.progressBar2.setProgress(searchView.scrollX);
                searchView.progressBar2.setSecondaryProgress(searchView.scrollY);
                searchView.progressBar3.setProgress(searchView.scrollX);
                searchView.progressBar3.setSecondaryProgress(searchView.scrollY);
                searchView.progressBar4.setProgress(searchView.scrollX);
                searchView.progressBar4.setSecondaryProgress(searchView.scrollY);
                searchView.progressBar5.setProgress(searchView.scrollX);
                searchView.progressBar5.setSecondaryProgress(searchView.scrollY);
                searchView.progressBar6.setProgress(searchView.scrollX);
                searchView.progressBar6.setSecondaryProgress(searchView.scrollY);
                // scrollX rises 5 per step and scrollY trails it by 60. At scrollX 165, scrollY is
                // 105, which is over 100, so both reset.
                searchView.scrollX += 5;
                searchView.scrollY = searchView.scrollX - 60;
                if (searchView.scrollY > 100) {
                    searchView.scrollX = 0;
                    searchView.scrollY = 0;
                }
                // One sweep takes 33 steps of 20 ms, about 0.66 s, then pauses 2 s before the next
                // sweep.
                if (searchView.scrollX == 0) {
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
