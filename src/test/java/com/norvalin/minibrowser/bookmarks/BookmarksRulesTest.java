/*
 * Checks the edge rules behind the bookmark and history screens. These cover validation and
 * duplicates when adding, which checked rows a delete or move acts on, state after the last
 * bookmark goes, editing inside a folder, and the folder picker's exclusions and duplicate
 * refusal. They also cover the older BookmarkActivity's title bar and selection, history
 * de-duplication and grouping at midnight, and an upgrade from schema 2. Most tests seed rows
 * straight through BookMarkTable, BookmarkDao or HistoryDao, open one screen by an explicit
 * intent, drive it by clicks, then assert on a toast, a widget's state or the stored rows.
 */
package com.norvalin.minibrowser.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.BookmarkItem;
import com.norvalin.minibrowser.data.CityData;
import com.norvalin.minibrowser.data.NetData.BookMarkTable;
import com.norvalin.minibrowser.db.DatabaseHelper;
import com.norvalin.minibrowser.providers.BookmarkDao;
import com.norvalin.minibrowser.providers.HistoryDao;
import com.norvalin.minibrowser.ui.AddBookMarkActivity;
import com.norvalin.minibrowser.ui.BookMarkFolderList;
import com.norvalin.minibrowser.ui.BookMarkOrHistroyActivity;
import com.norvalin.minibrowser.ui.BookmarkActivity;
import com.norvalin.minibrowser.ui.ChildBookMarkList;
import com.norvalin.minibrowser.ui.EditBookmarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The rules the bookmark and history jobs rest on, where a slip gave a wrong result. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksRulesTest extends BookmarksTestBase {

    /**
     * Formats now as a yyyy-MM-dd string and parses it back, which drops the time of day and gives
     * today's local midnight in epoch milliseconds. BookmarksJobsTest uses it as well.
     */
    static long todayMidnight() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        return day.parse(day.format(new Date())).getTime();
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Maps items to titles in order, so a whole list can be compared as one string such as "[Two,
     * Uno]".
     */
    private static List<String> titles(List<BookmarkItem> items) {
        List<String> t = new ArrayList<String>();
        for (BookmarkItem i : items) {
            t.add(i.getTitle());
        }
        return t;
    }

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Opens a new AddBookMarkActivity with no extras and fills both fields, so each call starts
     * from a fresh screen.
     */
    private AddBookMarkActivity adder(String title, String url) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddBookMarkActivity.class);
        AddBookMarkActivity a = open(AddBookMarkActivity.class, i);
        ((EditText) a.findViewById(R.id.WebPage_title_edit)).setText(title);
        ((EditText) a.findViewById(R.id.WebPage_url_edit)).setText(url);
        return a;
    }

    @Test
    public void addingABookmarkRefusesMissingInvalidAndRepeatedEntries() {
        startMain();
        // With an empty title the save button is disabled, so it is never clicked here.
        AddBookMarkActivity a = adder("", "http://example.com/");
        assertFalse("no title, no save", a.findViewById(R.id.server_txt).isEnabled());
        // "about:home" is refused with search_error_url and a blank URL with add_url_errortext.
        // Neither attempt stores a row.
        a = adder("Home", "about:home");
        a.findViewById(R.id.server_txt).performClick();
        assertEquals(a.getString(R.string.search_error_url), ShadowToast.getTextOfLatestToast());
        a = adder("Home", "   ");
        a.findViewById(R.id.server_txt).performClick();
        assertEquals(a.getString(R.string.add_url_errortext), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BookMarkTable.queryForAll().size());

        // The first save of this title and URL succeeds. The same pair again shows the
        // already-exists toast and keeps the screen open, leaving one row.
        adder("Home", "http://example.com/").findViewById(R.id.server_txt).performClick();
        a = adder("Home", "http://example.com/");
        a.findViewById(R.id.server_txt).performClick();
        assertEquals("书签已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(1, BookMarkTable.queryForAll().size());
    }

    @Test
    public void folderDeleteTakesOnlyTheItemsCheckedThisTime() {
        startMain();
        // Folder F holds bookmarks A and B.
        BookMarkTable.createBookMark("F", "", "1", true, 1, false);
        String f = BookMarkTable.queryFolderByParent("1").get(0).id;
        BookMarkTable.createBookMark("A", "http://a.example/", f, false, 2, false);
        BookMarkTable.createBookMark("B", "http://b.example/", f, false, 2, false);
        Intent i = new Intent(main, ChildBookMarkList.class).putExtra("ID", f).putExtra("title", "F");
        ChildBookMarkList folder = open(ChildBookMarkList.class, i);
        ListView list = (ListView) folder.findViewById(R.id.folder_bookmark_list);
        folder.findViewById(R.id.bookmark_edit_button).performClick();
        // First round: check row 0, press delete, cancel the dialog. Then row 0 is unchecked and
        // row 1 checked, so only row 1 should go. A delete that also took the row checked in the
        // cancelled round would leave nothing, not row 0's title.
        tapInRow(list, 0, R.id.check);
        folder.findViewById(R.id.bottom_copy_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_negative).performClick();
        tapInRow(list, 0, R.id.check); // unchecked again
        tapInRow(list, 1, R.id.check);
        String kept = ((BookMarkTable) list.getAdapter().getItem(0)).Title;
        folder.findViewById(R.id.bottom_copy_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        idle();
        List<BookMarkTable> left = BookMarkTable.queryAllByParentID(f);
        assertEquals(1, left.size());
        assertEquals(kept, left.get(0).Title);
    }

    @Test
    public void oneCheckedFolderLeftAfterUncheckingABookmarkCannotBeMoved() {
        startMain();
        // Folder F holds a subfolder in row 0 and a bookmark in row 1. Both are checked, then the
        // bookmark is unchecked, so only a folder stays checked and bottom_delete_button must be
        // disabled.
        BookMarkTable.createBookMark("F", "", "1", true, 1, false);
        String f = BookMarkTable.queryFolderByParent("1").get(0).id;
        BookMarkTable.createBookMark("Sub", "", f, true, 2, false);
        BookMarkTable.createBookMark("A", "http://a.example/", f, false, 2, false);
        ChildBookMarkList folder = open(ChildBookMarkList.class,
                new Intent(main, ChildBookMarkList.class).putExtra("ID", f).putExtra("title", "F"));
        ListView list = (ListView) folder.findViewById(R.id.folder_bookmark_list);
        folder.findViewById(R.id.bookmark_edit_button).performClick();
        tapInRow(list, 0, R.id.check); // the folder
        tapInRow(list, 1, R.id.check);
        tapInRow(list, 1, R.id.check); // the bookmark unchecked again
        assertFalse(folder.findViewById(R.id.bottom_delete_button).isEnabled());

        // The same rule on the top-level screen: folder F in row 0 is checked, Top in row 1 is
        // checked and unchecked again, and txt_top_btn_left_one (the move button in the jobs test)
        // must be disabled.
        BookMarkTable.createBookMark("Top", "http://top.example/", "1", false, 1, false);
        BookMarkOrHistroyActivity screen = open(BookMarkOrHistroyActivity.class,
                new Intent(main, BookMarkOrHistroyActivity.class));
        list = (ListView) screen.findViewById(R.id.lv_bookmark);
        screen.findViewById(R.id.complete_text).performClick();
        idle();
        tapInRow(list, 0, R.id.reload_view);
        tapInRow(list, 1, R.id.reload_view);
        tapInRow(list, 1, R.id.reload_view);
        assertFalse(screen.findViewById(R.id.txt_top_btn_left_one).isEnabled());
    }

    @Test
    public void deletingTheLastBookmarkLeavesNothingToEdit() {
        // Deleting the only bookmark must empty the adapter and hide the complete_text edit
        // toggle.
        startMain();
        BookMarkTable.createBookMark("Only", "http://only.example/", "1", false, 1, false);
        BookMarkOrHistroyActivity screen = open(BookMarkOrHistroyActivity.class,
                new Intent(main, BookMarkOrHistroyActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.lv_bookmark);
        screen.findViewById(R.id.complete_text).performClick();
        idle();
        tapInRow(list, 0, R.id.reload_view);
        screen.findViewById(R.id.txt_top_btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.complete_text).getVisibility());
        // back on the bookmark tab after visiting history, the edit button stays hidden
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.pager3)).setCurrentItem(1);
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.pager3)).setCurrentItem(0);
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.complete_text).getVisibility());
    }

    @Test
    public void editingABookmarkInsideAFolderKeepsItThere() {
        startMain();
        BookMarkTable.createBookMark("F", "", "1", true, 1, false);
        String f = BookMarkTable.queryFolderByParent("1").get(0).id;
        BookMarkTable.createBookMark("Old", "http://old.example/", f, false, 2, false);
        Intent i = new Intent(main, ChildBookMarkList.class).putExtra("ID", f).putExtra("title", "F");
        ChildBookMarkList folder = open(ChildBookMarkList.class, i);
        ListView list = (ListView) folder.findViewById(R.id.folder_bookmark_list);
        folder.findViewById(R.id.bookmark_edit_button).performClick();
        tapInRow(list, 0, R.id.check);
        // With the folder's one bookmark checked, bottom_share_button opens AddBookMarkActivity
        // prefilled with it. After the save, the row must still sit in F, the top level must still
        // hold only F, and the list must show the new title.
        folder.findViewById(R.id.bottom_share_button).performClick();
        AddBookMarkActivity edit = follow(folder, AddBookMarkActivity.class);
        assertEquals("Old", text(edit, R.id.WebPage_title_edit));
        ((EditText) edit.findViewById(R.id.WebPage_title_edit)).setText("New");
        edit.findViewById(R.id.server_txt).performClick();
        answer(folder, edit);
        List<BookMarkTable> inFolder = BookMarkTable.queryAllByParentID(f);
        assertEquals(1, inFolder.size());
        assertEquals("New", inFolder.get(0).Title);
        assertEquals(1, BookMarkTable.queryAllByParentID("1").size());
        assertEquals("New", ((BookMarkTable) list.getAdapter().getItem(0)).Title);
    }

    @Test
    public void folderPickerHidesTheMovedFolderTreeAndRefusesADuplicate() {
        startMain();
        // Setup: folders A (holding A1) and B at the top level, plus a bookmark Same stored both
        // at the top level and inside B.
        BookMarkTable.createBookMark("A", "", "1", true, 1, false);
        String a = BookMarkTable.queryFolderByParent("1").get(0).id;
        BookMarkTable.createBookMark("A1", "", a, true, 2, false);
        BookMarkTable.createBookMark("B", "", "1", true, 1, false);
        BookMarkTable.createBookMark("Same", "http://same.example/", "1", false, 1, false);
        String b = null;
        // B's id is found by title, so the test does not depend on the order in which the query
        // returns folders.
        for (BookMarkTable t : BookMarkTable.queryFolderByParent("1")) {
            if (t.Title.equals("B")) {
                b = t.id;
            }
        }
        BookMarkTable.createBookMark("Same", "http://same.example/", b, false, 2, false);

        // When folder A is being moved, the picker lists only B, because neither A nor its
        // subfolder A1 may be a target.
        BookMarkFolderList picker = open(BookMarkFolderList.class,
                new Intent(main, BookMarkFolderList.class).putExtra("type", 1).putExtra("ID", a));
        ListView list = (ListView) picker.findViewById(R.id.bookmark_list);
        assertEquals(1, list.getCount());
        assertEquals("B", ((BookMarkTable) list.getAdapter().getItem(0)).Title);

        String same = null;
        // The top-level non-folder row is the top-level copy of Same, and its id is the one to
        // move.
        for (BookMarkTable t : BookMarkTable.queryAllByParentID("1")) {
            if (!t.IsDir) {
                same = t.id;
            }
        }
        picker = open(BookMarkFolderList.class,
                new Intent(main, BookMarkFolderList.class).putExtra("type", 1).putExtra("ID", same));
        list = (ListView) picker.findViewById(R.id.bookmark_list);
        // For a bookmark, all three folders are listed. Row 2 is B, which already holds an
        // identical Same, so confirming shows the duplicate toast and the picker stays open.
        assertEquals(3, list.getCount()); // A, A1 beneath it, B
        tapRow(list, 2);
        picker.findViewById(R.id.create_confirm_button).performClick();
        assertEquals("该目录下存在相同的书签或文件夹", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void pickerConfirmForABookmarkDeletedMeanwhileDoesNothing() {
        startMain();
        BookMarkTable.createBookMark("B", "", "1", true, 1, false);
        BookMarkTable.createBookMark("Gone", "http://gone.example/", "1", false, 1, false);
        // Row 1 under parent "1" is the bookmark, since the folder sorts first.
        BookMarkTable gone = BookMarkTable.queryAllByParentID("1").get(1);
        BookMarkFolderList picker = open(BookMarkFolderList.class,
                new Intent(main, BookMarkFolderList.class).putExtra("type", 1).putExtra("ID", gone.id));
        // The bookmark is deleted after the picker opened with its id. Confirming must then
        // neither finish the picker nor create any row, leaving only folder B.
        gone.deleteData();
        tapRow((ListView) picker.findViewById(R.id.bookmark_list), 0);
        picker.findViewById(R.id.create_confirm_button).performClick();
        assertFalse(picker.isFinishing());
        assertEquals(1, BookMarkTable.queryForAll().size());
    }

    @Test
    public void olderBookmarkScreenTitleActionsAndEditByIntent() {
        startMain();
        // Two rows go in through BookmarkDao with the fixed date from values.
        BookmarkDao.insertIfNotExists(resolver(), values("One", "http://one.example/"));
        BookmarkDao.insertIfNotExists(resolver(), values("Two", "http://two.example/"));
        BookmarkActivity screen = open(BookmarkActivity.class, new Intent(main, BookmarkActivity.class));
        View right = screen.findViewById(R.id.right_text);
        View left = screen.findViewById(R.id.left_text);
        // As the inline notes mark, right_text steps through Edit, Select all and Cancel, so
        // selectedCount goes to 2 and then back to 0. left_text leaves edit mode when in it and
        // closes the screen when not.
        right.performClick(); // "Edit"
        idle();
        assertTrue(screen.editMode);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.editToolbar).getVisibility());
        right.performClick(); // "Select all"
        assertEquals(2, screen.selectedCount);
        right.performClick(); // "Cancel"
        assertEquals(0, screen.selectedCount);
        left.performClick(); // "Select bookmarks": leaves edit mode
        idle();
        assertFalse(screen.editMode);
        right.performClick();
        idle();
        ListView list = (ListView) screen.findViewById(R.id.bookmarkList);
        tapInRow(list, 1, R.id.check);
        // With row 1 checked, bottom_moveImg starts the editor, and the intent's
        // EXTRA_ID_BOOKMARK_ID must equal -1.
        screen.findViewById(R.id.bottom_moveImg).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(-1L, edit.getLongExtra("EXTRA_ID_BOOKMARK_ID", 0L));
        EditBookmarkActivity editor = open(EditBookmarkActivity.class, edit);
        ((EditText) editor.findViewById(R.id.edit_bookmark_title)).setText("Uno");
        editor.findViewById(R.id.edit_bookmark_save).performClick();
        assertEquals("Bookmark updated", ShadowToast.getTextOfLatestToast());
        // The editor's result code is handed back to the screen by hand. After it, the stored
        // titles must read [Two, Uno] and edit mode must have ended.
        shadowOf(screen).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        idle();
        assertEquals("[Two, Uno]", titles(BookmarkDao.getAll(resolver())).toString());
        assertFalse(screen.editMode);
        left.performClick(); // "Bookmarks": closes
        assertTrue(screen.isFinishing());
    }

    @Test
    public void olderBookmarkScreenStartsEachEditSessionWithNothingSelected() {
        startMain();
        BookmarkDao.insertIfNotExists(resolver(), values("One", "http://one.example/"));
        BookmarkDao.insertIfNotExists(resolver(), values("Two", "http://two.example/"));
        BookmarkActivity screen = open(BookmarkActivity.class, new Intent(main, BookmarkActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.bookmarkList);
        View right = screen.findViewById(R.id.right_text);
        right.performClick(); // "Edit"
        idle();
        // Rows 0 and 1 are checked in the first session, edit mode is left and entered again, and
        // only row 1 is checked. The copy must then put row 1's URL alone on the clipboard.
        tapInRow(list, 0, R.id.check);
        tapInRow(list, 1, R.id.check);
        screen.findViewById(R.id.left_text).performClick(); // leaves edit mode
        idle();
        right.performClick();
        idle();
        tapInRow(list, 1, R.id.check);
        screen.findViewById(R.id.bottom_copyImg).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager)
                screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(((BookmarkItem) list.getAdapter().getItem(1)).getUrl(), clip.getText().toString());
    }

    /**
     * Builds bookmark values with a title, a URL and a fixed date string in yyyy-MM-dd HH:mm:ss
     * form.
     */
    private static android.content.ContentValues values(String title, String url) {
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("title", title);
        cv.put("url", url);
        cv.put("date", "2020-01-01 10:00:00");
        return cv;
    }

    @Test
    public void historyKeepsOneRowPerUrlNewestFirstAndGroupsAtMidnight() throws Exception {
        startMain();
        long midnight = todayMidnight();
        long now = System.currentTimeMillis();
        history("Earlier", "http://earlier.example/", now - (midnight - 7 * 86400000L - 1000));
        history("Week", "http://week.example/", now - (midnight - 7 * 86400000L));
        history("Yesterday", "http://yesterday.example/", now - (midnight - 1000));
        history("First", "http://again.example/", now - (midnight - 2 * 86400000L));
        history("Today", "http://today.example/", now - midnight);
        history("Again", "http://again.example/", now - midnight);
        assertEquals("[Again, Today, Yesterday, Week, Earlier]", titles(HistoryDao.getAll(resolver())).toString());

        BookMarkOrHistroyActivity screen = open(BookMarkOrHistroyActivity.class,
                new Intent(main, BookMarkOrHistroyActivity.class));
        // The boundaries: exact midnight counts as today (Again and Today), midnight − 1 s as
        // yesterday, midnight − 7 days as last week, and one second earlier as last month.
        assertEquals(2, ((ListView) screen.findViewById(R.id.today)).getCount());
        assertEquals(1, ((ListView) screen.findViewById(R.id.yesterday)).getCount());
        assertEquals(1, ((ListView) screen.findViewById(R.id.last_week)).getCount());
        assertEquals(1, ((ListView) screen.findViewById(R.id.last_month)).getCount());
    }

    /** An install at schema 2 gets the two new bookmark columns and the city table on its upgrade to 3, and keeps its rows. */
    @Test
    public void upgradeFromSchemaTwoKeepsTheBookmarks() throws Exception {
        // Builds a schema-2 file by hand under the helper's database name: a bookmark table
        // without the newer columns, no city table, one row, and version 2. "Index" is quoted
        // because INDEX is an SQL keyword.
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("extbrowser.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("DROP TABLE IF EXISTS T_Book_Mark_Table");
        db.execSQL("DROP TABLE IF EXISTS T_City_Data");
        db.execSQL("CREATE TABLE T_Book_Mark_Table (id VARCHAR PRIMARY KEY, Title VARCHAR, ParentID VARCHAR,"
                + " Url VARCHAR, IsDir BOOLEAN, \"Index\" INTEGER)");
        db.execSQL("INSERT INTO T_Book_Mark_Table VALUES ('a', 'Old', '1', 'http://old.example/', 0, 1)");
        db.setVersion(2);
        db.close();
        // Getting a DAO and querying opens the database at its current version, which upgrades the
        // file. The old row must survive, and countOf must find the city table present and empty.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        try {
            List<BookMarkTable> rows = helper.<Dao<BookMarkTable, String>, BookMarkTable>getDao(BookMarkTable.class)
                    .queryForAll();
            assertEquals(1, rows.size());
            assertEquals("Old", rows.get(0).Title);
            assertEquals(0, helper.<Dao<CityData, String>, CityData>getDao(CityData.class).countOf());
        } finally {
            // Closing in finally releases the database file even when an assertion fails.
            helper.close();
        }
    }
}
