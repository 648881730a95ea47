/*
 * Turns status messages posted by DownLoadService into notification updates on the handler's
 * thread. The what code selects the NotificationHelper call; on success it also either installs a
 * self-update APK or opens the downloads dialog.
 */
package com.norvalin.minibrowser.download;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * 下载Handler类
 *
 */
class DownloadHandler extends Handler {

    /**
     * Supplies the Context for every lookup; it is read when messages arrive, after onCreate has
     * set it.
     */
    final DownLoadService service;

    DownloadHandler(DownLoadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes match the senders in DownLoadService: 0 start, 2 success, 3 failed, 4 paused, 5
        // resumed. Every code except 2 carries the file name as a String.
        switch (msg.what) {
            case 0:
                String startMessage = (String) msg.obj;
                NotificationHelper.getInstance(service.context).showStart(startMessage);
                break;
            case 4:
                String pauseMessage = (String) msg.obj;
                NotificationHelper.getInstance(service.context).showPaused(pauseMessage);
                break;
            case 5:
                String downloadingMessage = (String) msg.obj;
                NotificationHelper.getInstance(service.context).showDownloading(downloadingMessage);
                break;
            case 3:
                String failedMessage = (String) msg.obj;
                NotificationHelper.getInstance(service.context).showFailed(failedMessage);
                break;
            case 2:
                DownloadItem item = (DownloadItem) msg.obj;
                NotificationHelper.getInstance(service.context).showSuccess(item.getName());
                // The APK path is directory plus name, the same file that
                // DownloadItem.getTargetFile points to.
                if (item.isSelfUpdate()) {
                	File file = new File(item.getDirectory(), item.getName());
                	DownloadManager.getInstance(service.context).installApk(service.context,file);
                }else{//处理默认弹出下载成功对话框
                	DownloadManager.getInstance(service.context).showOpenDownloadsDialog();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
