/*
 * Retries a download from the retry dialog's OK button. An earlier record with the same key, in
 * the manager's list or in the DAO's querySucceeded results, is stopped and its notification is
 * cancelled, and its database row and file are removed. The item is then added afresh and handed
 * to DownLoadService under the reload action.
 */
package com.norvalin.minibrowser.download;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ReloadClickListener implements DialogInterface.OnClickListener {
    
    final DownloadManager manager;
    final DownloadItem item;

    ReloadClickListener(DownloadManager manager, DownloadItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<DownloadItem> list = new ArrayList<DownloadItem>();
        list.addAll(manager.items);
        list.addAll(DownloadItemDao.getInstance().querySucceeded());
        DownloadItem target = null;
        for (DownloadItem downloadItem : list) {
            if (downloadItem != null) {
                if (downloadItem.getKey().equals(item.getKey())) {
                    target = downloadItem;
                    target.setRunning(false);
                    NotificationHelper.getInstance(manager.context).cancelNotification(
                            target.getName());
                    // The copy is cleared just before the break, so the loop never advances over
                    // the changed list.
                    list.clear();
                    DownloadItemDao.getInstance().delete(target);
                    File file = target.getTargetFile();
                    if(file != null && file.exists()) {
                        file.delete();
                    }
                    break;
                }
            }
        }
        // A record marked done stays in the manager's list; an unfinished one leaves it, and
        // addItem puts the retried item at the front.
        if (target != null && !target.isDownloadOk()) {
            manager.items.remove(target);
        }
        manager.addItem(item);
        DownloadItemDao.getInstance().saveOrUpdate(item);
        Intent intent = new Intent(manager.context, DownLoadService.class);
        intent.setAction("com.norvalin.minibrowser.download.reload");
        intent.putExtra("key_download_item", item);
        manager.context.startService(intent);
    }
}
