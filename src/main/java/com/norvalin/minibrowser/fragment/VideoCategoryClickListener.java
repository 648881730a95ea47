/*
 * Click handler that opens the fragment's video category, the .avi, .rmvb, .rm, .flash, .mp4, .mid
 * and .3gp files found by its scan.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

/**
 * 视频点击事件监听
 */
class VideoCategoryClickListener implements View.OnClickListener {
    final FileListFragment fragment;

    VideoCategoryClickListener(FileListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCategory(FileGroup.Video);
    }
}
