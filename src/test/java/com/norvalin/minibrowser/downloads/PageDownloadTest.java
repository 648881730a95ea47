/*
 * Tests a download started from a link in a page on MainActivity, through the confirmation dialog,
 * to the download service and the saved file. Each test stores bytes in files under a name and
 * fires the current WebView's download listener with url() of that name. It then clicks the
 * positive button of the newest alert dialog and waits until the service reaches the success
 * action. Finally it compares the file in downloadDir() with the stored bytes. The confirmation
 * has to come before serviceRunsUntil, because the service only starts once the offer is accepted.
 */
package com.norvalin.minibrowser.downloads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.download.DownloadItemDao;
import com.norvalin.minibrowser.ui.FileOrDownloadActivity;
import com.norvalin.minibrowser.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** J1, J7, Wi-Fi only: a download link in a page, from the browser screen. */
public class PageDownloadTest extends DownloadsTestBase {

    /**
     * Builds and sets up MainActivity, then calls the WebView's download listener as a page link
     * would. contentDisposition is either null or an attachment header whose filename becomes the
     * saved name. The idle() afterwards lets the offer dialog appear, so confirm() finds it. The
     * activity is returned so a test can fire further links on the same WebView.
     */
    private MainActivity openPageLink(String name, String contentDisposition) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this, getNextStartedService() in the Wi-Fi test would return the service
        // MainActivity started instead of null.
        shadowOf(app).clearStartedServices(); // the push service MainActivity starts
        shadowOf(main.getCurrentWebView()).getDownloadListener()
                .onDownloadStart(url(name), "ua", contentDisposition, "application/octet-stream", 0);
        idle();
        return main;
    }

    /**
     * Accepts whichever alert dialog is newest, so it must run right after the offer it means to
     * accept is shown.
     */
    private static void confirm() {
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * After success the newest dialog is the open-downloads dialog, and its open action has to
     * start FileOrDownloadActivity.
     */
    @Test
    public void linkInPageIsDownloadedWithNotificationsAndOpenDownloadsDialog() throws Exception {
        files.put("song.mp3", bytes(50000));
        openPageLink("song.mp3", null);
        confirm();
        // serviceRunsUntil returns the actions seen on the way, so a failure reported before the
        // success would show up in this list.
        List<String> actions = serviceRunsUntil("com.norvalin.minibrowser.download.success");
        assertFalse(actions.toString(), actions.contains("com.norvalin.minibrowser.download.failed"));

        assertArrayEquals(files.get("song.mp3"), Files.readAllBytes(new File(downloadDir(), "song.mp3").toPath()));
        assertEquals("song.mp3", DownloadItemDao.getInstance().querySucceeded().get(0).getName());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());

        // ShadowDialog.getLatestDialog() is read only after the service succeeds, so the dialog it
        // returns is the one shown on completion rather than the offer.
        Dialog openDialog = ShadowDialog.getLatestDialog();
        openDialog.findViewById(R.id.action_open_download).performClick();
        started(FileOrDownloadActivity.class, null);
    }

    /**
     * "50%.zip" is not in files, so only its offer is checked: the message must end with the URL
     * exactly as given, with the bare % left alone. The second link is served from report.zip but
     * names the file 100%.zip, and the saved file keeps that name.
     */
    @Test
    public void barePercentInLinkOrNameIsKept() throws Exception {
        files.put("report.zip", bytes(3000));
        MainActivity main = openPageLink("50%.zip", null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().endsWith(url("50%.zip")));

        shadowOf(main.getCurrentWebView()).getDownloadListener()
                .onDownloadStart(url("report.zip"), "ua", "attachment; filename=100%.zip", "application/zip", 0);
        idle();
        // The newest alert is now the second offer, so this accepts report.zip and not 50%.zip.
        confirm();
        serviceRunsUntil("com.norvalin.minibrowser.download.success");
        assertArrayEquals(files.get("report.zip"), Files.readAllBytes(new File(downloadDir(), "100%.zip").toPath()));
    }

    @Test
    public void sameNameAsksAndDownloadsAgain() throws Exception {
        files.put("doc.txt", bytes(3000));
        MainActivity main = openPageLink("doc.txt", null);
        confirm();
        serviceRunsUntil("com.norvalin.minibrowser.download.success");
        File target = new File(downloadDir(), "doc.txt");
        // Overwriting the finished file with one byte lets the last check tell whether the second
        // download really replaced it with the 3000 served bytes.
        Files.write(target.toPath(), new byte[] {1});

        shadowOf(main.getCurrentWebView()).getDownloadListener()
                .onDownloadStart(url("doc.txt"), "ua", null, "text/plain", 0);
        idle();
        confirm();
        // The wait stops at the start action because the service then asks about the existing name
        // with the faild_reload_info message. Accepting runs the download to success, and
        // querySucceeded() must still hold a single record.
        serviceRunsUntil("com.norvalin.minibrowser.download.start");
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.faild_reload_info), shadowOf(retry).getMessage().toString());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        serviceRunsUntil("com.norvalin.minibrowser.download.success");
        assertArrayEquals(files.get("doc.txt"), Files.readAllBytes(target.toPath()));
        assertEquals(1, DownloadItemDao.getInstance().querySucceeded().size());
    }

    /**
     * With Wi-Fi only set, confirming starts no service and shows a dialog with cancel_btn
     * instead. In this test, clicking cancel_btn is what lets the download run. The file is saved
     * as holiday.mp4 from the Content-Disposition header, not as clip.mp4.
     */
    @Test
    public void wifiOnlyAsksBeforeUsingMobileData() throws Exception {
        files.put("clip.mp4", bytes(8000));
        AppSettings.getInstance(app).setOnlyDownloadInWifi(true);
        openPageLink("clip.mp4", "attachment; filename=holiday.mp4");
        confirm();
        assertTrue(shadowOf(app).getNextStartedService() == null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask.findViewById(R.id.cancel_btn));
        ask.findViewById(R.id.cancel_btn).performClick();
        serviceRunsUntil("com.norvalin.minibrowser.download.success");
        assertArrayEquals(files.get("clip.mp4"), Files.readAllBytes(new File(downloadDir(), "holiday.mp4").toPath()));
    }
}
