/*
 * Writes 100-byte files into the download folder and checks the file pages. It covers the
 * per-category counts on the second page of the downloads screen, opening an APK through an
 * install service intent, and renaming through FileEditDialog with its refusals of an empty or
 * existing name. It also covers deleting selected files, not opening a file of unknown type, and
 * the count and category list of the older FileManagerActivity. Category screens and the edit
 * dialog are started by the app and built by the test from the captured intent. A result is passed
 * back with receiveResult so the screen recounts.
 */
package com.norvalin.minibrowser.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.dialog.FileEditDialog;
import com.norvalin.minibrowser.ui.FileManagerActivity;
import com.norvalin.minibrowser.ui.FileManagerItemActivity;
import com.norvalin.minibrowser.ui.FileOrDownloadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J9, J10 and the older file manager: files by category, opened, renamed and deleted. */
public class FilesTest extends DownloadsTestBase {

    void put(String... names) throws Exception {
        // Writes the same 100-byte pattern for each name into the download folder, replacing any
        // file already there.
        for (String name : names) Files.write(new File(downloadDir(), name).toPath(), bytes(100));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Kept so the category screen's result can later be delivered against the same request intent.
     */
    Intent appsIntent;

    FileManagerItemActivity openApps(FileOrDownloadActivity screen) {
        screen.findViewById(R.id.apk_category).performClick();
        appsIntent = started(FileManagerItemActivity.class, null);
        return Robolectric.buildActivity(FileManagerItemActivity.class, appsIntent).setup().get();
    }

    void select(FileManagerItemActivity apps, int position) {
        ListView list = (ListView) apps.findViewById(R.id.fileList);
        // Binds a fresh row for the position and clicks its checkbox. Callers turn selection on
        // with right_text first.
        list.getAdapter().getView(position, null, list).findViewById(R.id.select_cb).performClick();
    }

    @Test
    public void filesByCategoryOpenRenameAndDelete() throws Exception {
        put("a.apk", "b.apk", "c.jpg", "d.mp3", "e.txt", "f.zip", "g.mp4");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk",
                "application/vnd.android.package-archive");
        FileOrDownloadActivity screen = openDownloads();
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        // The seven files split into two APKs and one file in each other category.
        assertEquals("2", text(screen, R.id.apk_count));
        assertEquals("1", text(screen, R.id.picture_count));
        assertEquals("1", text(screen, R.id.music_count));
        assertEquals("1", text(screen, R.id.video_count));
        assertEquals("1", text(screen, R.id.doc_count));
        assertEquals("1", text(screen, R.id.other_count));

        FileManagerItemActivity apps = openApps(screen);
        ListView list = (ListView) apps.findViewById(R.id.fileList);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // Clicking an APK starts a service, not an activity. Its install action carries the file
        // path as an extra, used below to find the file.
        Intent install = shadowOf(app).getNextStartedService();
        assertEquals("com.norvalin.minibrowser.install_apk", install.getAction());
        String first = install.getStringExtra("key_install_apk");

        apps.findViewById(R.id.right_text).performClick();
        select(apps, 0);
        apps.findViewById(R.id.btn_left).performClick();
        Intent edit = started(FileEditDialog.class, null);
        FileEditDialog dialog = Robolectric.buildActivity(FileEditDialog.class, edit).setup().get();
        EditText name = (EditText) dialog.findViewById(R.id.edit_item_name);
        // An empty name is refused with a toast. The new name is then given without an extension,
        // and the file keeps .apk in the same folder.
        name.setText("");
        dialog.findViewById(R.id.button_new_ok).performClick();
        assertEquals(app.getString(R.string.file_not_null), ShadowToast.getTextOfLatestToast());
        name.setText("renamed");
        dialog.findViewById(R.id.button_new_ok).performClick();
        idle();
        assertFalse(new File(first).exists());
        File renamed = new File(new File(first).getParent(), "renamed.apk");
        assertTrue(renamed.exists());

        apps.findViewById(R.id.right_text).performClick();
        select(apps, 0);
        apps.findViewById(R.id.btn_right).performClick();
        // btn_right deletes the selected file from disk, and the list shrinks to the one file
        // left.
        assertFalse(renamed.exists());
        assertEquals(1, list.getAdapter().getCount());

        apps.onBackPressed();
        // Delivering RESULT_OK back to the screen makes it recount, so one APK is shown.
        shadowOf(screen).receiveResult(appsIntent, Activity.RESULT_OK, null);
        idle();
        assertEquals("1", text(screen, R.id.apk_count));
    }

    @Test
    public void existingNameIsRefusedAndUnknownTypeIsNotOpened() throws Exception {
        put("a.apk", "b.apk", "x.rmvb");
        FileOrDownloadActivity screen = openDownloads();
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        FileManagerItemActivity apps = openApps(screen);
        apps.findViewById(R.id.right_text).performClick();
        select(apps, 0);
        apps.findViewById(R.id.btn_left).performClick();
        FileEditDialog dialog = Robolectric.buildActivity(FileEditDialog.class,
                started(FileEditDialog.class, null)).setup().get();
        String current = ((EditText) dialog.findViewById(R.id.edit_item_name)).getText().toString();
        ((EditText) dialog.findViewById(R.id.edit_item_name)).setText("a".equals(current) ? "b" : "a");
        dialog.findViewById(R.id.button_new_ok).performClick();
        assertEquals(app.getString(R.string.file_is_same), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(downloadDir(), "a.apk").exists() && new File(downloadDir(), "b.apk").exists());

        screenController.pause().resume();
        screen.findViewById(R.id.video_category).performClick();
        FileManagerItemActivity videos = Robolectric.buildActivity(FileManagerItemActivity.class,
                started(FileManagerItemActivity.class, null)).setup().get();
        ((ListView) videos.findViewById(R.id.fileList)).performItemClick(null, 0, 0);
        // x.rmvb has no MIME mapping in this test, so clicking it starts neither an activity nor a
        // service.
        assertTrue(startedActivities().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void olderFileManagerCountsAndOpensCategory() throws Exception {
        put("a.apk", "c.jpg", "d.jpg");
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        // The older manager shows the download folder as its path and counts both JPG files in the
        // picture category, which then lists both of them.
        assertEquals(downloadDir().getAbsolutePath(), text(manager, R.id.current_path));
        assertEquals("2", text(manager, R.id.text_count_picture));
        manager.findViewById(R.id.picture_layout).performClick();
        Intent intent = started(FileManagerItemActivity.class, null);
        FileManagerItemActivity pictures = Robolectric.buildActivity(FileManagerItemActivity.class, intent)
                .setup().get();
        assertEquals(2, ((ListView) pictures.findViewById(R.id.fileList)).getAdapter().getCount());
    }
}
