/*
 * Deletes the download list's selected entries through the fragment's adapter when clicked. The
 * adapter is read at click time, after findViews has set it.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

class ClearDownloadsClickListener implements View.OnClickListener {

    final DownloadListFragment downloadListFragment;

    ClearDownloadsClickListener(DownloadListFragment downloadListFragment) {
        this.downloadListFragment = downloadListFragment;
    }

    @Override
    public void onClick(View v) {
        downloadListFragment.adapter.deleteSelected();
    }
}
