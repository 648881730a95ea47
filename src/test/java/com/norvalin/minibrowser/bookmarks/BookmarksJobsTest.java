/*
 * Runs the bookmark and history jobs end to end on a started MainActivity: the two-tab screen
 * opened from the menu, adding the current page, folder navigation, creating, renaming, moving and
 * deleting entries, day-grouped history, and the older single-purpose screens. Rows are seeded
 * through BookMarkTable or the history helper, screens are opened from the intents the menu or a
 * tap produced, and clicks drive them. idle lets queued work finish before each check. Opening a
 * row is checked by the URL last loaded into MainActivity's current WebView and by the list screen
 * finishing.
 */
package com.norvalin.minibrowser.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.NetData.BookMarkTable;
import com.norvalin.minibrowser.providers.BookmarkDao;
import com.norvalin.minibrowser.providers.HistoryDao;
import com.norvalin.minibrowser.ui.AddBookMarkActivity;
import com.norvalin.minibrowser.ui.BookMarkFolderList;
import com.norvalin.minibrowser.ui.BookMarkOrHistroyActivity;
import com.norvalin.minibrowser.ui.BookmarkActivity;
import com.norvalin.minibrowser.ui.ChildBookMarkList;
import com.norvalin.minibrowser.ui.CreateBookMarkDirActivity;
import com.norvalin.minibrowser.ui.EditBookmarkActivity;
import com.norvalin.minibrowser.ui.MainActivity;
import com.norvalin.minibrowser.ui.MyHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Bookmarks and history, one test per job, each from its start in the running app. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksJobsTest extends BookmarksTestBase {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Reads the URL last loaded by the shadow of MainActivity.instance's current WebView, which is
     * how every open-a-row check below confirms navigation.
     */
    private String loadedUrl() {
        return shadowOf(MainActivity.instance.getCurrentWebView()).getLastLoadedUrl();
    }

    /**
     * Reads a view's text by id; the view must be a TextView (EditText qualifies), or the cast
     * throws.
     */
    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void menuOpensBookmarksAndHistoryInTwoTabsAndAddsTheCurrentPage() {
        startMain();
        BookMarkOrHistroyActivity screen = open(BookMarkOrHistroyActivity.class,
                tapMenu(R.string.Main_MenuBookHistory));
        // The first child of the tab container holds the tab views themselves: exactly two,
        // labelled Bookmarks and History.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.my_tabs3)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Bookmarks", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("History", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Clicking the second tab must move the pager to item 1 and switch the header text to
        // History.
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager3)).getCurrentItem());
        assertEquals("History", text(screen, R.id.cancel_text));

        main.openUrl("http://example.com/page");
        idle();
        // tapMenu hands back the intent the add-bookmark item started, which carries type 0. The
        // page loaded just above prefills the URL field.
        Intent add = tapMenu(R.string.addbookmark);
        assertEquals(AddBookMarkActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(0, add.getIntExtra("type", -1));
        AddBookMarkActivity adder = open(AddBookMarkActivity.class, add);
        assertEquals("http://example.com/page", text(adder, R.id.WebPage_url_edit));
        ((EditText) adder.findViewById(R.id.WebPage_title_edit)).setText("Example page");
        adder.findViewById(R.id.server_txt).performClick();
        assertEquals("书签创建成功", ShadowToast.getTextOfLatestToast());
        // Saving stores the row under parent id "1", which every test here uses for the top level.
        List<BookMarkTable> rows = BookMarkTable.queryAllByParentID("1");
        assertEquals(1, rows.size());
        assertEquals("Example page", rows.get(0).Title);
        assertEquals("http://example.com/page", rows.get(0).Url);
    }

    @Test
    public void tappingABookmarkOpensItAndAFolderOpensItsNestedList() {
        startMain();
        // Seeds one top-level bookmark and a folder News holding a subfolder and a bookmark. The
        // fifth argument is 1 for top-level rows and 2 for rows inside the folder.
        BookMarkTable.createBookMark("Top", "http://example.com/top", "1", false, 1, false);
        BookMarkTable.createBookMark("News", "", "1", true, 1, false);
        // The folder's id is read back from the table so the nested rows can name it as their
        // parent.
        String news = BookMarkTable.queryFolderByParent("1").get(0).id;
        BookMarkTable.createBookMark("Sport", "", news, true, 2, false);
        BookMarkTable.createBookMark("Inner", "http://example.com/inner", news, false, 2, false);

        BookMarkOrHistroyActivity screen = open(BookMarkOrHistroyActivity.class,
                tapMenu(R.string.Main_MenuBookHistory));
        ListView list = (ListView) screen.findViewById(R.id.lv_bookmark);
        // The top level has two rows, and row 0 is the folder because folders list first.
        assertEquals(2, list.getCount());
        tapRow(list, 0); // folders come first
        ChildBookMarkList folder = follow(screen, ChildBookMarkList.class);
        assertEquals("News", text(folder, R.id.folder_title_text));
        ListView inner = (ListView) folder.findViewById(R.id.folder_bookmark_list);
        assertEquals(2, inner.getCount());
        tapRow(inner, 0);
        ChildBookMarkList nested = follow(folder, ChildBookMarkList.class);
        assertEquals("Sport", text(nested, R.id.folder_title_text));
        // Row 1 of the folder list is the inner bookmark; tapping it loads its URL and finishes
        // the folder screen.
        tapRow(inner, 1);
        assertEquals("http://example.com/inner", loadedUrl());
        assertTrue(folder.isFinishing());

        // Back on the top list, row 1 is the bookmark, and opening it finishes the combined screen
        // as well.
        tapRow(list, 1);
        assertEquals("http://example.com/top", loadedUrl());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addFolderRenameMoveAndDeleteBookmarks() {
        startMain();
        BookMarkTable.createBookMark("Page", "http://example.com/page", "1", false, 1, false);
        BookMarkOrHistroyActivity screen = open(BookMarkOrHistroyActivity.class,
                tapMenu(R.string.Main_MenuBookHistory));
        ListView list = (ListView) screen.findViewById(R.id.lv_bookmark);

        // The title button opens folder creation. Once answer passes that screen back, the list
        // must hold the new folder plus the seeded bookmark.
        screen.findViewById(R.id.txt_top_title).performClick();
        CreateBookMarkDirActivity dir = follow(screen, CreateBookMarkDirActivity.class);
        ((EditText) dir.findViewById(R.id.edit_dir_name)).setText("Work");
        dir.findViewById(R.id.txt_right).performClick();
        assertEquals("文件夹创建成功", ShadowToast.getTextOfLatestToast());
        answer(screen, dir);
        assertEquals(2, list.getCount());

        // rename: edit mode, check the folder, "edit"
        screen.findViewById(R.id.complete_text).performClick();
        idle();
        // Each edit step follows one pattern: complete_text enters edit mode, reload_view in a row
        // checks that row, then a toolbar button acts on the checked rows.
        tapInRow(list, 0, R.id.reload_view);
        screen.findViewById(R.id.txt_top_btn_left_one2).performClick();
        CreateBookMarkDirActivity rename = follow(screen, CreateBookMarkDirActivity.class);
        assertEquals("Work", text(rename, R.id.edit_dir_name));
        ((EditText) rename.findViewById(R.id.edit_dir_name)).setText("Projects");
        rename.findViewById(R.id.txt_right).performClick();
        answer(screen, rename);
        // Adapter item 0 is still the folder after the rename, since folders stay first.
        assertEquals("Projects", ((BookMarkTable) list.getAdapter().getItem(0)).Title);

        // move the bookmark into the folder
        screen.findViewById(R.id.complete_text).performClick();
        idle();
        tapInRow(list, 1, R.id.reload_view);
        screen.findViewById(R.id.txt_top_btn_left_one).performClick();
        BookMarkFolderList picker = follow(screen, BookMarkFolderList.class);
        // The picker's row 0 is the only folder. Confirming moves the bookmark into it, which
        // leaves a single row at the top level.
        tapRow((ListView) picker.findViewById(R.id.bookmark_list), 0);
        picker.findViewById(R.id.create_confirm_button).performClick();
        answer(screen, picker);
        assertEquals(1, list.getCount());
        String folderId = BookMarkTable.queryFolderByParent("1").get(0).id;
        assertEquals("Page", BookMarkTable.queryAllByParentID(folderId).get(0).Title);

        // delete the folder with what it holds
        screen.findViewById(R.id.complete_text).performClick();
        idle();
        tapInRow(list, 0, R.id.reload_view);
        // After the dialog's positive button, deleting the checked folder also removes the
        // bookmark inside it, so the table ends empty and rl_layout_one becomes visible.
        screen.findViewById(R.id.txt_top_btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        idle();
        assertEquals(0, BookMarkTable.queryForAll().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_layout_one).getVisibility());
    }

    @Test
    public void historyGroupsVisitsByDayOpensARowAndClearsAll() throws Exception {
        startMain();
        // Each offset is (now − midnight) plus a span. Subtracted from the current time, it places
        // the visit that span before today's midnight: 30 days, 3 days and half a day, which fall
        // into last month, last week and yesterday.
        long midnight = BookmarksRulesTest.todayMidnight();
        history("Older page", "http://example.com/older", System.currentTimeMillis() - midnight + 30 * DAY);
        history("Week page", "http://example.com/week", System.currentTimeMillis() - midnight + 3 * DAY);
        history("Yesterday page", "http://example.com/yesterday",
                System.currentTimeMillis() - midnight + DAY / 2);
        // a visit the browser records when a page finishes loading
        main.openUrl("http://example.com/today");
        idle();
        shadowOf(main.getCurrentWebView()).getWebViewClient()
                .onPageFinished(main.getCurrentWebView(), "http://example.com/today");
        // Polls for up to 100 × 20 ms = 2 s until four rows exist, instead of assuming the
        // callback's write has finished when the call returns.
        for (int i = 0; i < 100 && HistoryDao.getAll(main.getContentResolver()).size() < 4; i++) {
            Thread.sleep(20);
        }

        BookMarkOrHistroyActivity screen = open(BookMarkOrHistroyActivity.class,
                tapMenu(R.string.Main_MenuBookHistory));
        ((ViewPager) screen.findViewById(R.id.pager3)).setCurrentItem(1);
        idle();
        ListView today = (ListView) screen.findViewById(R.id.today);
        // Each of the four day groups (today, yesterday, last week, last month) must hold exactly
        // one row.
        assertEquals(1, today.getCount());
        assertEquals(1, ((ListView) screen.findViewById(R.id.yesterday)).getCount());
        assertEquals(1, ((ListView) screen.findViewById(R.id.last_week)).getCount());
        assertEquals(1, ((ListView) screen.findViewById(R.id.last_month)).getCount());
        ListView week = (ListView) screen.findViewById(R.id.last_week);
        // Clicking the header expands the last-week list, and the list must be visible before its
        // row is tapped.
        screen.findViewById(R.id.last_week_header).performClick();
        idle();
        assertEquals(View.VISIBLE, week.getVisibility());
        tapRow(week, 0);
        assertEquals("http://example.com/week", loadedUrl());
        assertTrue(screen.isFinishing());

        // The screen is opened again because tapping the row finished the previous one. Edit
        // followed by delete clears all history and shows emptyView.
        screen = open(BookMarkOrHistroyActivity.class, tapMenu(R.string.Main_MenuBookHistory));
        screen.findViewById(R.id.edit_button).performClick();
        screen.findViewById(R.id.delete).performClick();
        idle();
        assertEquals(0, HistoryDao.getAll(screen.getContentResolver()).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void olderBookmarkAndHistoryScreensWorkWhenStartedByTheirIntents() {
        startMain();
        // The older BookmarkActivity starts with its empty view showing, and its header add image
        // opens EditBookmarkActivity.
        BookmarkActivity bookmarks = open(BookmarkActivity.class, new Intent(main, BookmarkActivity.class));
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.empty_view).getVisibility());
        bookmarks.findViewById(R.id.header_addImg).performClick();
        EditBookmarkActivity editor = follow(bookmarks, EditBookmarkActivity.class);
        ((EditText) editor.findViewById(R.id.edit_bookmark_title)).setText("Example");
        ((EditText) editor.findViewById(R.id.edit_bookmark_url)).setText("http://example.com/");
        editor.findViewById(R.id.edit_bookmark_save).performClick();
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
        answer(bookmarks, editor);
        ListView list = (ListView) bookmarks.findViewById(R.id.bookmarkList);
        assertEquals(1, list.getCount());
        assertEquals(1, BookmarkDao.getAll(main.getContentResolver()).size());
        tapRow(list, 0);
        assertEquals("http://example.com/", loadedUrl());
        assertTrue(bookmarks.isFinishing());

        // 1000 ms before now falls on today, so the row appears in today_list.
        history("Seen", "http://example.com/seen", 1000);
        MyHistoryActivity old = open(MyHistoryActivity.class, new Intent(main, MyHistoryActivity.class));
        assertEquals("History", text(old, R.id.left_text));
        ListView today = (ListView) old.findViewById(R.id.today_list);
        assertEquals(1, today.getCount());
        tapRow(today, 0);
        assertEquals("http://example.com/seen", loadedUrl());
        assertTrue(old.isFinishing());
    }
}
