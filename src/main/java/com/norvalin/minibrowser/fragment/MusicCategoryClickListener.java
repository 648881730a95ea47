/*
 * Click handler that opens the fragment's music category, the .mp3, .aac and .wma files found by
 * its scan.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

/**
 * 音乐点击事件监听
 */
class MusicCategoryClickListener implements View.OnClickListener {
    final FileListFragment fragment;

    MusicCategoryClickListener(FileListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCategory(FileGroup.Music);
    }
}
