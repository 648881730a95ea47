/*
 * Checks that a download cut off mid-transfer is rebuilt as paused from what is on disk. It starts
 * DownLoadService directly with a start intent carrying a DownloadRequest. The gate latch for the
 * name is never counted down here, so the file stays at 60000 of its 120000 bytes. The test then
 * drops the running manager singleton and the service field, reopens the downloads, and reads the
 * item the new manager builds.
 */
package com.norvalin.minibrowser.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norvalin.minibrowser.download.DownLoadService;
import com.norvalin.minibrowser.download.DownloadItem;
import com.norvalin.minibrowser.download.DownloadRequest;

import org.junit.Test;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/** J8: a download cut off by the end of the process comes back paused, at the bytes on disk. */
public class RestartTest extends DownloadsTestBase {

    @Test
    public void unfinishedDownloadComesBackPausedAfterRestart() throws Exception {
        files.put("movie.mp4", bytes(120000));
        gates.put("movie.mp4", new CountDownLatch(1));
        Intent intent = new Intent(app, DownLoadService.class);
        intent.setAction("com.norvalin.minibrowser.download.start");
        intent.putExtra("key_download_add_task", new DownloadRequest(url("movie.mp4"), null, null, false));
        app.startService(intent);
        serviceRunsUntil("com.norvalin.minibrowser.download.start");
        File target = new File(downloadDir(), "movie.mp4");
        // Polls every 10 ms up to 300 times, about three seconds, for 60000 bytes on disk. If that
        // size is never reached, the assert below fails.
        for (int i = 0; i < 300 && target.length() < 60000; i++) Thread.sleep(10);
        assertEquals(60000, target.length());

        // the process ends: nothing of the running manager survives
        managerItem("movie.mp4").setRunning(false);
        // The old item is marked not running and the static DownloadManager instance is cleared by
        // reflection. This way openDownloads() has to build a fresh manager instead of reusing the
        // live one.
        setStatic("com.norvalin.minibrowser.download.DownloadManager", "instance", null);
        service = null;

        openDownloads();
        waitForBackground();
        DownloadItem item = managerItem("movie.mp4");
        assertNotNull(item);
        assertTrue(item.isPaused());
        // Downloaded bytes must equal the 60000 on disk, and the file size must keep the full
        // 120000, so the item can resume from where it stopped.
        assertEquals(60000, item.getDownloadedBytes());
        assertEquals(120000, item.getFileSize());
    }
}
