/*
 * Click handler that tells the download activity's adapter to delete its selected entries.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

class DownloadClearClickListener implements View.OnClickListener {

    final DownloadActivity activity;

    DownloadClearClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adapter.deleteSelected();
    }

}
