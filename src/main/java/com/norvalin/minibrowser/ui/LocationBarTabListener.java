/*
 * Page listener that keeps the location bar in step with the current tab. Progress updates show
 * the bar and hide it at 100. Page start shows the url, the stop icon and the loading flag. Page
 * finish shows the title or the url, the refresh icon, records history and logs an analytics
 * event. Title changes update both the tab's custom title and the bar text.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;
import android.view.View;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.HomePageHelper;
import com.norvalin.minibrowser.tabcontoller.PageListenerAdapter;
import com.norvalin.minibrowser.tabcontoller.TabWebView;
import com.tendcloud.tenddata.TCAgent;

class LocationBarTabListener extends PageListenerAdapter {

    final LocationBar locationBar;

    LocationBarTabListener(LocationBar locationBar) {
        this.locationBar = locationBar;
    }

    @Override
    public void onProgressChanged(TabWebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar is made visible on each update, because a finished load earlier may have set it
        // to GONE.
        if (locationBar.progressBar
                .getVisibility() != View.VISIBLE) {
            locationBar.progressBar
                    .setVisibility(View.VISIBLE);
        }
        locationBar.progressBar
                .setProgress(newProgress);
        // Reaching 100 hides the bar right after setting it, so a complete load leaves no visible
        // progress.
        if (newProgress == 100) {
            locationBar.progressBar
                    .setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(TabWebView view, String url) {
        // The custom title is cleared at every start so a previous page's title is not kept.
        view.setCustomTitle(null);
        // With a null url or no url text view, nothing is updated and the base callback is
        // skipped.
        if (url != null
                && locationBar.urlText != null) {
            locationBar.urlText
                    .setText(url);
            locationBar.progressBar
                    .setVisibility(View.VISIBLE);
            locationBar.actionIcon
                    .setImageResource(R.drawable.ic_action_stop);
            locationBar.loading = true;
            // The search view's state is set to 0 whenever a page starts loading.
            locationBar.mainActivity
                    .getSearchView().state = 0;
            view.setLoading(true);
            super.onPageStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(TabWebView view, String url) {
        locationBar.progressBar
                .setVisibility(View.GONE);
        // A null title falls back to showing the url; the history entry is recorded with type 2
        // and the raw title, which may be null.
        String title = view.getTitle();
        if (title == null) {
            locationBar.urlText.setText(url);
        } else {
            locationBar.urlText.setText(title);
        }
        locationBar.actionIcon
                .setImageResource(R.drawable.ic_action_refresh);
        locationBar.loading = false;
        locationBar.mainActivity.recordHistory(view.getTitle(), url, 2);

        // The analytics event uses the title when there is one; otherwise it uses the url, but
        // only for a non-empty url that HomePageHelper does not treat as a blank page.
        if (title != null) {
            TCAgent.onEvent(
                    locationBar.mainActivity, "Statistics_Search_Details",
                    title);
        } else {
            if (!TextUtils.isEmpty(url) && !HomePageHelper.getInstance().isBlankPage(url)) {
                TCAgent.onEvent(
                        locationBar.mainActivity, "Statistics_Search_Details",
                        url);
            }
        }
        view.setLoading(false);
        super.onPageFinished(view, url);
    }

    @Override
    public void onTitleChanged(TabWebView view, String title) {
        view.setCustomTitle(title);
        locationBar.urlText.setText(title);
        super.onTitleChanged(view, title);
    }
}
