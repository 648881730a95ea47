/*
 * Click handler that opens the fragment's other category, the archive, torrent and .exe files
 * found by its scan.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

/**
 * 其他点击事件
 */
class OtherCategoryClickListener implements View.OnClickListener {
    final FileListFragment fragment;

    OtherCategoryClickListener(FileListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCategory(FileGroup.Other);
    }
}
