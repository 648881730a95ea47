/*
 * Follows a download-folder choice from the second page of the downloads screen, through the
 * folder picker and back. It then downloads a file through the service to show that the file lands
 * in the chosen folder. The picker is started for a result, so the test builds it from the
 * captured intent and passes its result intent back to the screen with receiveResult. The file
 * server and the service pumping come from DownloadsTestBase.
 */
package com.norvalin.minibrowser.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.FileItem;
import com.norvalin.minibrowser.download.DownLoadService;
import com.norvalin.minibrowser.download.DownloadRequest;
import com.norvalin.minibrowser.ui.ChangeDownloadPathActivity;
import com.norvalin.minibrowser.ui.FileOrDownloadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** J12: a folder chosen in the picker is where the next download goes. */
public class ChangePathTest extends DownloadsTestBase {

    /**
     * Sends a down and then an up touch at (1,1), 50 ms apart, through dispatchTouchEvent. Any
     * touch listener on the view sees the tap, not just a click handler.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void chosenFolderTakesTheNextDownload() throws Exception {
        File mine = new File(Environment.getExternalStorageDirectory(), "MyDownloads");
        // mkdirs() returns false if the folder already exists, so this also fails when a folder is
        // left over from an earlier run.
        assertTrue(mine.mkdirs());
        FileOrDownloadActivity screen = openDownloads();
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        screen.findViewById(R.id.download_dir_category).performClick();
        // The screen's request is captured here. Its intent both starts the picker and identifies
        // the result delivered later.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ChangeDownloadPathActivity picker = Robolectric.buildActivity(ChangeDownloadPathActivity.class,
                pick.intent).setup().get();

        ListView folders = (ListView) picker.findViewById(R.id.selectFolderList);
        // position stays -1 unless the picker lists the new folder. If several rows carry that
        // title, the last one wins.
        int position = -1;
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if ("MyDownloads".equals(((FileItem) folders.getAdapter().getItem(i)).title)) position = i;
        }
        folders.performItemClick(null, position, 0);
        assertEquals(mine.getAbsolutePath(), ((TextView) picker.findViewById(R.id.selectedPath)).getText().toString());
        // Confirming must finish the picker with RESULT_OK, which is what the screen's result
        // handling receives below.
        tap(picker.findViewById(R.id.confirmBtn));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Passes the picker's result intent back under the original request, as the system would,
        // so the screen shows and keeps the new path.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        assertEquals(mine.getAbsolutePath(), ((TextView) screen.findViewById(R.id.download_path)).getText().toString());

        // A 4000-byte file is downloaded after the change. Its exact length in the chosen folder
        // shows that the whole body arrived there.
        files.put("next.pdf", bytes(4000));
        Intent intent = new Intent(app, DownLoadService.class);
        intent.setAction("com.norvalin.minibrowser.download.start");
        intent.putExtra("key_download_add_task", new DownloadRequest(url("next.pdf"), null, null, false));
        app.startService(intent);
        serviceRunsUntil("com.norvalin.minibrowser.download.success");
        assertEquals(4000, new File(mine, "next.pdf").length());
    }
}
