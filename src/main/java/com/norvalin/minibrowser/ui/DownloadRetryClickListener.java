/*
 * Retry button handler for a download whose file is gone. It deletes the item's stored record,
 * drops it from the adapter's finished list and, if the item has a url, resets it and sends it to
 * the download service with the exception_reload action.
 */
package com.norvalin.minibrowser.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.norvalin.minibrowser.download.DownLoadService;
import com.norvalin.minibrowser.download.DownloadItem;
import com.norvalin.minibrowser.download.DownloadItemDao;

class DownloadRetryClickListener implements DialogInterface.OnClickListener {

    final DownloadItemClickListener parent;

    final DownloadItem item;

    DownloadRetryClickListener(DownloadItemClickListener parent, DownloadItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        final String url = item.getUrl();
        item.getName();
        // The record and list entry are removed before the url check, so an item with an empty url
        // is dropped and not restarted.
        DownloadItemDao.getInstance().delete(item);
        parent.activity.adapter.removeFinishedTask(item);
        if (!TextUtils.isEmpty(url)) {
            // reset runs before the item is put in the intent, so the service receives the cleared
            // item.
            item.reset();
            Intent data = new Intent(parent.activity,
                    DownLoadService.class);
            data.setAction("com.norvalin.minibrowser.download.exception_reload");
            data.putExtra("key_download_item", item);
            parent.activity.startService(data);
        }
    }
}
