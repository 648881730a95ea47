/*
 * Click handler that asks the file list fragment to open its APK category; the fragment blocks
 * repeat launches until it resumes.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

/**
 * apk点击事件
 */
class ApkCategoryClickListener implements View.OnClickListener {
    final FileListFragment fragment;

    ApkCategoryClickListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCategory(FileGroup.Apk);
    }
}
