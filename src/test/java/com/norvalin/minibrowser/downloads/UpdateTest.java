/*
 * Builds a CheckVersionData from JSON with Gson and opens UpdateTipsDialog with it. The test
 * checks the size label, then clicks download, which must finish the dialog and run the download
 * service to success. After that an ACTION_VIEW intent with the APK MIME type has to point at the
 * downloaded file, which keeps its full 30000 bytes and the last segment of the URL as its name.
 */
package com.norvalin.minibrowser.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.NetData.CheckVersionData;
import com.norvalin.minibrowser.dialog.UpdateTipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** J13: the update prompt downloads the new version and hands it to the installer. */
public class UpdateTest extends DownloadsTestBase {

    @Test
    public void updateDownloadsAndInstallsTheNewVersion() throws Exception {
        files.put("minibrowser-2.0.apk", bytes(30000));
        CheckVersionData data = new Gson().fromJson("{\"DownloadUrl\":\"" + url("minibrowser-2.0.apk")
                + "\",\"Logs\":\"Faster tabs\",\"ApkSize\":\"29 KB\"}", CheckVersionData.class);
        Intent intent = new Intent(app, UpdateTipsDialog.class).putExtra("UpdateData", data);
        UpdateTipsDialog dialog = Robolectric.buildActivity(UpdateTipsDialog.class, intent).setup().get();
        // The label is the update_tips_apk_size string followed directly by ApkSize from the JSON,
        // "29 KB", with nothing in between.
        assertEquals(app.getString(R.string.update_tips_apk_size) + "29 KB",
                ((TextView) dialog.findViewById(R.id.text_new_release_size)).getText().toString());

        dialog.findViewById(R.id.button_download).performClick();
        assertTrue(dialog.isFinishing());
        serviceRunsUntil("com.norvalin.minibrowser.download.success");
        idle();
        // idle() comes first so the installer intent, started after the success, is already
        // recorded when started() looks for it by action.
        Intent install = started(null, Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(30000, apk.length());
        assertEquals("minibrowser-2.0.apk", apk.getName());
    }
}
