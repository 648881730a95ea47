/*
 * Tests the downloads list on the downloads screen and on the older DownloadActivity while real
 * downloads run through the service against the local server. Rows are fetched by asking the
 * list's adapter for a freshly bound view at the item's position, so clicks on their buttons reach
 * the adapter's handlers. Pausing relies on a gate: the server sends half the body, then waits on
 * the file's latch, which the test opens only after the pause click. Resuming then sends a Range
 * request, or gets the whole body again when the server ignores Range.
 */
package com.norvalin.minibrowser.downloads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.download.DownLoadService;
import com.norvalin.minibrowser.download.DownloadItem;
import com.norvalin.minibrowser.download.DownloadItemDao;
import com.norvalin.minibrowser.download.DownloadRequest;
import com.norvalin.minibrowser.ui.DownloadActivity;
import com.norvalin.minibrowser.ui.FileOrDownloadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/** J3-J6: the downloads screen lists, pauses, resumes, opens and deletes downloads. */
public class DownloadsScreenTest extends DownloadsTestBase {

    /**
     * Set by openScreen(), or list is set directly by a test, and both are read by row() and
     * position().
     */
    FileOrDownloadActivity screen;
    ListView list;

    void startDownload(String name) {
        Intent intent = new Intent(app, DownLoadService.class);
        intent.setAction("com.norvalin.minibrowser.download.start");
        intent.putExtra("key_download_add_task", new DownloadRequest(url(name), null, null, false));
        app.startService(intent);
    }

    void openScreen() throws Exception {
        screen = DownloadsTestBase.openDownloads();
        list = (ListView) screen.findViewById(R.id.listview);
    }

    /** The row showing the named item, bound by the list's own adapter. */
    View row(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof DownloadItem && name.equals(((DownloadItem) o).getName())) {
                // getView with a null convertView builds and binds a new row, whether or not the
                // ListView has laid out its children.
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    int position(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof DownloadItem && name.equals(((DownloadItem) o).getName())) return i;
        }
        // -1 means the item is not listed, which the delete test uses to check removal.
        return -1;
    }

    /** Starts the gated download of name from the screen and pauses it once 100000 bytes are in. */
    private DownloadItem pausedPastHalf(String name) throws Exception {
        openScreen();
        startDownload(name);
        // Waiting for the start broadcast means the task is running and the manager holds the item
        // before it is looked up.
        serviceRunsUntil("com.norvalin.minibrowser.download.start");
        DownloadItem item = managerItem(name);
        // Polls up to 300 times at 10 ms, about 3 s in total, for the gated first half to be
        // counted (100000 of a 200000-byte body). The loop ends at the limit even if that count
        // was never reached.
        for (int i = 0; i < 300 && item.getDownloadedBytes() < 100000; i++) Thread.sleep(10);

        // Clicking the state button of a running item must mark it paused at once, before the
        // service has handled anything.
        row(name).findViewById(R.id.download_state).performClick();
        assertTrue(item.isPaused());
        // Opening the gate frees the server's blocked response. The service is then pumped until
        // the pause broadcast has been handled.
        gates.get(name).countDown();
        serviceRunsUntil("com.norvalin.minibrowser.download.pause");
        return item;
    }

    @Test
    public void pausedDownloadResumesWithRange() throws Exception {
        byte[] body = bytes(200000);
        files.put("big.zip", body);
        gates.put("big.zip", new CountDownLatch(1));
        DownloadItem item = pausedPastHalf("big.zip");
        long done = item.getDownloadedBytes();
        assertTrue(done + " of " + body.length, done >= 100000 && done < body.length);

        row("big.zip").findViewById(R.id.download_state).performClick();
        serviceRunsUntil("com.norvalin.minibrowser.download.success");
        // The resume asks for the bytes already held up to body.length. For example, done 100000
        // gives "bytes=100000-200000", and the server clamps the end to 199999, sending 100000
        // bytes with status 206.
        assertEquals("bytes=" + done + "-" + body.length, ranges.get(0));
        assertArrayEquals(body, Files.readAllBytes(new File(downloadDir(), "big.zip").toPath()));
        idle();
        // idle() lets the list refresh after success. The finished row's view type is then
        // compared with the value the older-screen test also expects.
        assertEquals(2, list.getAdapter().getItemViewType(position("big.zip")));
    }

    @Test
    public void pausedDownloadResumedFromServerIgnoringRangeIsWhole() throws Exception {
        byte[] body = bytes(200000);
        files.put("big.zip", body);
        gates.put("big.zip", new CountDownLatch(1));
        // The server answers the resume with 200 and the whole body. The latch is already at zero,
        // so that response is not held, and the file must still equal the body byte for byte.
        noRange.add("big.zip");
        pausedPastHalf("big.zip");

        row("big.zip").findViewById(R.id.download_state).performClick();
        serviceRunsUntil("com.norvalin.minibrowser.download.success");
        assertArrayEquals(body, Files.readAllBytes(new File(downloadDir(), "big.zip").toPath()));
    }

    @Test
    public void olderDownloadScreenListsAndFollowsDownloads() throws Exception {
        files.put("notes.txt", bytes(1000));
        files.put("pic.png", bytes(2000));
        startDownload("notes.txt");
        serviceRunsUntil("com.norvalin.minibrowser.download.success");
        // The older DownloadActivity is built directly with an explicit intent, after one download
        // has already finished.
        DownloadActivity older = Robolectric.buildActivity(DownloadActivity.class,
                new Intent(app, DownloadActivity.class)).setup().get();
        list = (ListView) older.findViewById(R.id.listview);
        assertNotNull(row("notes.txt"));
        startDownload("pic.png");
        serviceRunsUntil("com.norvalin.minibrowser.download.success");
        idle();
        assertEquals(2, list.getAdapter().getItemViewType(position("pic.png")));
    }

    @Test
    public void finishedDownloadOpensAndSelectedOnesAreDeleted() throws Exception {
        files.put("notes.txt", bytes(1000));
        files.put("pic.png", bytes(2000));
        // txt is mapped to text/plain here, so opening the finished file produces a view intent
        // with that type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        startDownload("notes.txt");
        serviceRunsUntil("com.norvalin.minibrowser.download.success");
        startDownload("pic.png");
        serviceRunsUntil("com.norvalin.minibrowser.download.success");
        openScreen();

        // Clicking a finished row starts an ACTION_VIEW activity for the file, found by action
        // because it names no component.
        list.performItemClick(row("notes.txt"), position("notes.txt"), 0);
        Intent open = started(null, Intent.ACTION_VIEW);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        assertTrue(open.getData().getPath().endsWith("/notes.txt"));

        // right_text turns on selection. A row's finish_select box then marks pic.png, and the
        // empty_view bar, now visible, deletes the marked items.
        screen.findViewById(R.id.right_text).performClick();
        row("pic.png").findViewById(R.id.finish_select).performClick();
        View deleteBar = screen.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, deleteBar.getVisibility());
        deleteBar.performClick();
        assertFalse(new File(downloadDir(), "pic.png").exists());
        assertTrue(new File(downloadDir(), "notes.txt").exists());
        // Only the unselected file stays on disk, in the succeeded records and in the list.
        assertEquals(1, DownloadItemDao.getInstance().querySucceeded().size());
        assertEquals(-1, position("pic.png"));
        assertNotNull(row("notes.txt"));
    }
}
