/*
 * Click handler that opens the fragment's picture category, the .jpg, .jpeg, .gif, .png and .bmp
 * files it found.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

/**
 * 图片点击事件监听
 */
class PictureCategoryClickListener implements View.OnClickListener {
    final FileListFragment fragment;

    PictureCategoryClickListener(FileListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCategory(FileGroup.Picture);
    }
}
