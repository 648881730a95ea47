/*
 * Downloads single files from the local test server through DownLoadService and checks how the end
 * of a body is judged. A body with no Content-Length and an unrecognised type completes with the
 * generic notification icon. A .3gp file gets the video icon. A body cut to half its stated length
 * fails, leaves the item paused and records nothing as succeeded.
 */
package com.norvalin.minibrowser.downloads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.download.DownLoadService;
import com.norvalin.minibrowser.download.DownloadItemDao;
import com.norvalin.minibrowser.download.DownloadRequest;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The end-of-body rules of DownloadTask and the notification of a file of unknown type. */
public class DownloadRulesTest extends DownloadsTestBase {

    /**
     * Starts one download and pumps the service until its final broadcast. Names starting with
     * "cut" are expected to end in failure and all others in success. The returned list holds
     * every action handled on the way, for use in assertion messages.
     */
    List<String> download(String name) throws Exception {
        Intent intent = new Intent(app, DownLoadService.class);
        intent.setAction("com.norvalin.minibrowser.download.start");
        intent.putExtra("key_download_add_task", new DownloadRequest(url(name), null, null, false));
        app.startService(intent);
        return serviceRunsUntil(name.startsWith("cut") ? "com.norvalin.minibrowser.download.failed"
                : "com.norvalin.minibrowser.download.success");
    }

    @Test
    public void bodyOfUnknownSizeAndTypeSucceedsWithGenericIcon() throws Exception {
        files.put("data.bin", bytes(9000));
        // With the name in noLength, the server passes 0 as the length, so HttpServer sends the
        // body chunked with no Content-Length.
        noLength.add("data.bin");
        List<String> actions = download("data.bin");
        assertFalse(actions.toString(), actions.contains("com.norvalin.minibrowser.download.failed"));
        // The saved file must match the served bytes exactly, and the database must hold it as
        // succeeded.
        assertArrayEquals(files.get("data.bin"), Files.readAllBytes(new File(downloadDir(), "data.bin").toPath()));
        assertEquals("data.bin", DownloadItemDao.getInstance().querySucceeded().get(0).getName());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification posted during the download must carry the generic file icon.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            assertEquals(R.drawable.notification_other_file_renewal, n.icon);
        }
    }

    @Test
    public void threeGpVideoGetsTheVideoIcon() throws Exception {
        files.put("clip.3gp", bytes(5000));
        download("clip.3gp");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The list is checked for being non-empty first, so the loop cannot pass just because
        // nothing was posted.
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            assertEquals(R.drawable.notification_vedioicon, n.icon);
        }
    }

    @Test
    public void bodyEndingBeforeItsLengthFails() throws Exception {
        files.put("cut.zip", bytes(40000));
        // The server promises 40000 bytes but sends 20000 and then closes, so the stream ends
        // early.
        cutShort.add("cut.zip");
        List<String> actions = download("cut.zip");
        assertFalse(actions.toString(), actions.contains("com.norvalin.minibrowser.download.success"));
        // An early end leaves the manager's item paused rather than finished, and no succeeded
        // record is written.
        assertTrue(managerItem("cut.zip").isPaused());
        assertTrue(DownloadItemDao.getInstance().querySucceeded().isEmpty());
    }
}
