/*
 * Downloads one item into a file under the item's folder, resuming from the bytes already saved
 * with an HTTP Range request. It reports progress, success, failure, pause and cancel by starting
 * DownLoadService with the matching action and the item attached. When only Wi-Fi is allowed and
 * the network is another type, run() can post ShowConfirmDialogTask to the UI thread and block on
 * this object until ResumeClickListener or SkipClickListener wakes it. Pause and cancel work
 * through the item's paused and running flags and the enabled flag, which the copy loop checks
 * before each read.
 */
package com.norvalin.minibrowser.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.DownloadAdapter;
import com.norvalin.minibrowser.common.NetworkChecker;
import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.ui.MainActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask implements Runnable {

    private String cookie;

    private String errorText;
    
    DownloadItem item;
    
    private boolean enabled = true;
    
    private final int bufferSize = 4096;

    private String fileName;
    
    /**
     * Set by the prompt's buttons before they notify the monitor; true makes run() return after
     * its wait.
     */
    boolean stopped;
    
    private File saveDir;
    
    private String url;
    
    Context context;
    
    AlertDialog.Builder dialogBuilder;
    
    /**
     * Notifies the object that run() waits on, ending a wait without touching stopped.
     */
    public void wakeUp() {
        synchronized (this) {
            this.notify();
        }
    }
    
    final DownloadTask monitor;
    

    DownloadTask(Context context, DownloadItem item) {
        this.context = context;
        this.monitor = this;
        this.item = item;
        // Running is part of canDownload, so clearing it elsewhere stops the copy loop and leads
        // to the cancel report at the end of run().
        this.item.setRunning(true);
        this.url = item.getUrl();
        this.fileName = item.getName();
        this.saveDir = item.getFile();
        // Cookies that the WebView cookie store holds for this URL are sent with the request.
        cookie = CookieManager.getInstance().getCookie(url);
        errorText = context.getResources().getString(R.string.download_error);
    }
    
    /**
     * Disabling the task first makes canDownload false, so the end of run() reports nothing more.
     * The item is then written to the DAO, marked paused with the message, and handed to the
     * service under the failed action.
     */
    private void markFailed(String errorMessage) {
        setEnabled(false);
        DownloadItemDao.getInstance().update(item);
        item.setPaused(true);
        item.setErrorMessage(errorMessage);
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.minibrowser.download.failed");
        intent.putExtra("key_download_item", item);
        context.startService(intent);
    }
    
    private void sendUpdateBroadcast() {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.minibrowser.download.update");
        intent.putExtra("key_download_item", item);
        context.startService(intent);
    }
    
    private void sendSuccessBroadcast() {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.minibrowser.download.success");
        intent.putExtra("key_download_item", item);
        context.startService(intent);
    }
    
    private void sendPauseBroadcast() {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.minibrowser.download.pause");
        intent.putExtra("key_download_item", item);
        context.startService(intent);
    }
    
    private void sendCancelBroadcast() {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("com.norvalin.minibrowser.download.cancel");
        intent.putExtra("key_download_item", item);
        context.startService(intent);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The separator suffix keeps a sibling such as "/sdcard/dl2/x" from passing as inside
            // "/sdcard/dl". Canonical paths resolve ".." and links, so a name like "../x" falls
            // outside. An IOException also counts as outside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean canDownload() {
        return enabled && item.isRunning();
    }


    @Override
    public void run() {
        int netWorkType = NetworkChecker.getNetworkType(context);
        // A type of -1 ends the task with only a toast, posted through the main looper so it is
        // shown on the UI thread; the item is not marked failed.
        if (netWorkType == -1) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(
                    context,
                    context.getResources().getString(
                            R.string.check_nework_status), Toast.LENGTH_SHORT)
                    .show());
            return;
        }
        if (AppSettings.getInstance(context).isOnlyDownloadInWifi()
                && netWorkType != ConnectivityManager.TYPE_WIFI) {

            // The prompt only appears when DownloadAdapter.instance is set and the item is not
            // queued; otherwise the queued flag is cleared and the download goes ahead on the
            // current network.
            if ((DownloadAdapter.instance != null && !item.isQueued())) {
                item.setQueued(false);
                MainActivity.instance.runOnUiThread(new ShowConfirmDialogTask(this));

                // Blocks until a prompt button or wakeUp notifies this task; an interrupt also
                // ends the wait and run() carries on.
                synchronized (monitor) {
                    try {
                        monitor.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                item.setQueued(false);
            }

        }

        // Set by the prompt's cancel button, ending the task without any report.
        if (stopped) {
            return;
        }

        if (saveDir == null) {
            markFailed(errorText);
            return;
        }
        if (!canDownload()) {
            return;
        }
        HttpURLConnection urlConnection = null;
        BufferedInputStream input = null;
        RandomAccessFile output = null;
        File targetFile = new File(saveDir, fileName);
        if (!isInsideDir(saveDir, targetFile)) {
            markFailed(errorText);
            return;
        }
        // Same reconciliation as DownloadLoadTask: a recorded 1000 bytes against a 1500-byte file
        // resumes from 1500, while a shorter file restarts from 0 with an unknown size.
        if (item.getFileSize() < 0) {
            if (targetFile.length() > 0) {
                targetFile.delete();
                item.setDownloadedBytes(0);
            }
        } else if (targetFile.length() < item.getDownloadedBytes()) {
            targetFile.delete();
            item.setDownloadedBytes(0);
            item.setFileSize(-1);
        } else if (targetFile.length() > item.getDownloadedBytes()) {
            item.setDownloadedBytes(targetFile.length());
        }
        try {
            URL realUrl = new URL(url);
            urlConnection = (HttpURLConnection) realUrl.openConnection();
            // Identity encoding keeps the body uncompressed, so byte counts and offsets match the
            // file.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.setRequestProperty("cookie", cookie);
            // Only sent when a size is known: 1000 bytes saved of 5000 gives "bytes=1000-5000".
            if (item.getFileSize() >= 0) {
                urlConnection.setRequestProperty("Range",
                        "bytes=" + item.getDownloadedBytes() + "-"
                                + item.getFileSize());
            }
            InputStream stream = urlConnection.getInputStream();
            // A 200 answer ignored the Range and carries the whole body, so it is written from 0.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                item.setDownloadedBytes(0);
            }
            // In "rwd" mode, content is written through to storage on each write. The seek puts
            // new bytes after the kept part, or at 0 after a 200 reply.
            output = new RandomAccessFile(targetFile, "rwd");
            output.seek(item.getDownloadedBytes());
            int lenght = urlConnection.getContentLength();
            // A missing size is taken from Content-Length and stored; it stays -1 when the server
            // sends none.
            if (item.getFileSize() <= 0) {
                item.setFileSize(lenght);
                DownloadItemDao.getInstance().update(item);
            }
            input = new BufferedInputStream(stream);
            byte[] buffer = new byte[bufferSize];
            int count;
            long bytesRead = item.getDownloadedBytes();
            long timeStampSinceLastUpdate = System.currentTimeMillis();
            while (canDownload() && !item.isPaused()) {
                count = input.read(buffer);
                // The stream ending short of a known size is a failure; otherwise success is
                // decided after the loop from the byte counts.
                if (count == -1) {
                    if (item.getFileSize() > 0 && bytesRead < item.getFileSize()) {
                        markFailed("文件下载失败!");
                    }
                    break;
                }
                output.write(buffer, 0, count);
                bytesRead += count;
                item.setDownloadedBytes(bytesRead);
                // Progress goes to the service at most about twice a second, not for every buffer.
                if (System.currentTimeMillis() - timeStampSinceLastUpdate > 500) {
                    timeStampSinceLastUpdate = System.currentTimeMillis();
                    sendUpdateBroadcast();
                }
            }
            // Saved whatever the outcome, so a later restore starts from these bytes.
            DownloadItemDao.getInstance().update(item);
            // Success needs a positive size that has been fully reached; isDownloadOk keeps an
            // item already marked done from being reported again.
            if (item.getDownloadedBytes() >= item.getFileSize()
                    && item.getFileSize() > 0) {
                if (!item.isDownloadOk()) {
                    sendSuccessBroadcast();
                }
            } else {
                // While still allowed to run, a paused item is reported as paused. With an unknown
                // size, a stream that ended with the count equal to the file length (3000 and
                // 3000) counts as success. Once disallowed, only a cleared running flag is
                // reported, as cancel; a task disabled by markFailed has already reported its
                // failure.
                if (canDownload()) {
                    if (item.isPaused()) {
                        sendPauseBroadcast();
                    } else {
                        if (item.getDownloadedBytes() > 0
                                && (item.getDownloadedBytes() == targetFile
                                        .length() && item.getFileSize() < 0)) {
                            sendSuccessBroadcast();
                        }
                    }
                } else {
                    if (!item.isRunning()) {
                        sendCancelBroadcast();
                    }
                }
            }
        } catch (MalformedURLException e) {
            markFailed(e.getMessage());
        } catch (IOException e) {
            markFailed(e.getMessage());
        } finally {
            // The streams close and the connection is dropped on every path; errors while closing
            // are ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignore) {

                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignore) {

                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
