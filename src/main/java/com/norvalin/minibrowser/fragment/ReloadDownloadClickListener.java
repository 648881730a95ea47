/*
 * Positive button of the missing-file dialog: downloads a deleted file again. It first drops the
 * old record from the DAO and from the adapter's finished list. Then, if the item has a URL, it
 * resets the item and sends it to DownLoadService with the reload action.
 */
package com.norvalin.minibrowser.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.norvalin.minibrowser.download.DownLoadService;
import com.norvalin.minibrowser.download.DownloadItem;
import com.norvalin.minibrowser.download.DownloadItemDao;

class ReloadDownloadClickListener implements DialogInterface.OnClickListener {
    final DownloadItemClickListener itemClickListener;
    final DownloadItem downloadItem;

    ReloadDownloadClickListener(DownloadItemClickListener downloadItemClickListener, DownloadItem downloadItem) {
        this.itemClickListener = downloadItemClickListener;
        this.downloadItem = downloadItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String url = downloadItem.getUrl();
        String name = downloadItem.getName();
        DownloadItemDao.getInstance().delete(downloadItem);
        itemClickListener.downloadListFragment.adapter.removeFinishedTask(downloadItem);
        // Without a URL nothing can be fetched, so the item is only removed.
        if (!TextUtils.isEmpty(url)) {
            // reset runs on the same object that is then put into the intent as an extra.
            downloadItem.reset();
            Intent intent = new Intent(itemClickListener.downloadListFragment.context, DownLoadService.class);
            intent.setAction("com.norvalin.minibrowser.download.exception_reload");
            intent.putExtra("key_download_item", downloadItem);
            itemClickListener.downloadListFragment.context.startService(intent);
        }
    }
}
