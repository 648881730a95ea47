package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvalin.minibrowser.R;

/**
 * Footer row of the news/video list page: a spinner with "loading" while the next page is asked
 * for, otherwise "tap to load more".
 */
class LoadingFooter extends LinearLayout {
    private final ProgressBar progress;
    private final TextView text;

    LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 48 dp in pixels, e.g. 96 px at density 2.0.
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        text = new TextView(context);
        // Raw pixels, not dp, so the gap shrinks on dense screens.
        text.setPadding(16, 0, 0, 0);
        addView(text);
        // Starts idle: spinner gone and the "tap to load more" text.
        stopLoading();
    }

    void startLoading() {
        progress.setVisibility(VISIBLE);
        text.setText(R.string.news_load_footer);
    }

    void stopLoading() {
        progress.setVisibility(GONE);
        text.setText(R.string.news_more);
    }
}
