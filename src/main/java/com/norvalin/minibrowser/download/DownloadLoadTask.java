/*
 * Reads the items that the DAO's queryFailed returns on a background thread. Then, on the UI
 * thread, it makes each item agree with its partial file on disk and appends it to the download
 * manager's list.
 */
package com.norvalin.minibrowser.download;

import android.os.AsyncTask;

import java.io.File;
import java.util.List;

class DownloadLoadTask extends AsyncTask<Void, Void, List<DownloadItem>> {

    DownloadLoadTask(DownloadManager manager) {
        this.manager = manager;
    }

    final DownloadManager manager;

    @Override
    protected List<DownloadItem> doInBackground(Void... params) {
        return DownloadItemDao.getInstance().queryFailed();
    }

    protected void restoreItems(List<DownloadItem> result) {
        if (result != null && result.size() > 0) {
            for (DownloadItem downloadItem : result) {
                if (downloadItem != null) {
                    downloadItem.setPaused(true);
                    File targetFile = new File(downloadItem.getDirectory(),
                            downloadItem.getName());
                    // Each item comes back paused. Its byte count is made to agree with the file.
                    // With an unknown size, any data on disk is discarded. A file shorter than
                    // recorded (800 bytes against 1000) is deleted and both counters are reset. A
                    // longer file (1500 against 1000) raises the count to 1500.
                    if (downloadItem.getFileSize() < 0) {
                        if (targetFile.length() > 0) {
                            targetFile.delete();
                            downloadItem.setDownloadedBytes(0);
                        }
                    } else if (targetFile.length() < downloadItem.getDownloadedBytes()) {
                        targetFile.delete();
                        downloadItem.setDownloadedBytes(0);
                        downloadItem.setFileSize(-1);
                    } else if (targetFile.length() > downloadItem.getDownloadedBytes()) {
                        downloadItem.setDownloadedBytes(targetFile.length());
                    }
                    // Appended at the end, whereas addItem puts new items at the front.
                    manager.items.add(downloadItem);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(List<DownloadItem> result) {
        restoreItems(result);
    }
}
