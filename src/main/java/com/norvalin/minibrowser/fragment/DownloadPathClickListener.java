/*
 * Click handler that starts ChangeDownloadPathActivity from the fragment with request code 1001,
 * so the result returns to the fragment rather than to its activity.
 */
package com.norvalin.minibrowser.fragment;

import android.content.Intent;
import android.view.View;

import com.norvalin.minibrowser.ui.ChangeDownloadPathActivity;

/**
 * 下载目录点击事件
 */
class DownloadPathClickListener implements View.OnClickListener {
    final FileListFragment fragment;

    DownloadPathClickListener(FileListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, ChangeDownloadPathActivity.class);
        fragment.startActivityForResult(intent, 1001);
    }
}
