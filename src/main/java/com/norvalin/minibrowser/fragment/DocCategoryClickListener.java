/*
 * Click handler that opens the fragment's document category, the .html, .txt and .doc files found
 * by its scan.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

/**
 * doc文件点击事件
 */
class DocCategoryClickListener implements View.OnClickListener {
    final FileListFragment fragment;

    DocCategoryClickListener(FileListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCategory(FileGroup.Doc);
    }
}
