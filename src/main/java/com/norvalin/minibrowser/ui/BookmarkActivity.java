/*
 * Shows the locally stored bookmarks in a list and switches between a normal toolbar and an edit
 * toolbar whose five bottom icons act on checked items. The list comes from BookmarkDao into the
 * bookmarks field and is handed to BookmarkAdapter. Selection lives in each item's checked flag,
 * and selectedCount is kept alongside it and clamped by updateSelectionCount. Bottom-bar actions
 * copy, share, edit, delete or close, then post message 101 to the handler or reload from the DAO.
 * Importing reads the platform browser's bookmarks, stores them through BookmarkDao and BookMark,
 * and reloads; successful results from the add (102) and edit (103) screens also reload.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Browser;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.BookmarkAdapter;
import com.norvalin.minibrowser.common.DialogUtils;
import com.norvalin.minibrowser.data.BookMark;
import com.norvalin.minibrowser.data.BookmarkItem;
import com.norvalin.minibrowser.providers.BookmarkDao;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 书签浏览activity
 */
public class BookmarkActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used for the adapters, toasts and the clipboard
     * service.
     */
    Context context;
    private LinearLayout normalToolbar;
    private RelativeLayout editToolbar;

    private TextView titleView;
    private TextView editButton;
    private ImageView titleIcon;
    private ImageView historyIcon,addIcon;

    private ListView listView;
    private View emptyView;
    /**
     * Replaced by a fresh list on each reload, and reloadBookmarks builds a new adapter at the
     * same time, so this field and the adapter share one list and check flags set on items are
     * seen by both.
     */
    ArrayList<BookmarkItem> bookmarks;
    private BookmarkAdapter adapter;

    public Handler handler = new BookmarkMessageHandler(this);


    private ImageView closeIcon;
    private ImageView copyIcon;
    private ImageView shareIcon;
    private ImageView moveIcon;
    private ImageView deleteIcon;
    /**
     * Number of checked items. updateSelectionCount changes it by one and clamps it to
     * 0..bookmarks.size(); selectAll, deselectAll and exitListEditMode set it directly.
     */
    public int selectedCount;

    /**
     * True between enterListEditMode and exitListEditMode; it decides back handling and whether
     * updateSelectionCount changes the right header text.
     */
    public boolean editMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, and findViews must run before
        // initList and applyTheme, which use the views it assigns.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bookmark);
        this.context = this;
        setupToolbar();
        findViews();
        initList();
        applyTheme();

    }

    @Override
    protected void exitScreen() {

        super.exitScreen();
    }

    private void applyTheme() {
        final Resources res = getResources();

        findViewById(R.id.bookmark_title).setBackgroundColor(res.getColor(R.color.window_background_color));
        findViewById(R.id.empty_view).setBackgroundColor(res.getColor(R.color.background_color));

        titleIcon.setImageResource(R.drawable.all_title_bookmark);


        titleView.setTextColor(res.getColor(R.color.header_text_color));
        editButton.setTextColor(res.getColor(R.color.window_background_color));
        editButton.setBackgroundDrawable(res.getDrawable(R.drawable.header_back_img));

        // Index 2 of getCompoundDrawables is the right-hand drawable, so the layout must give the
        // button one or setAlpha fails on null; 255 makes it fully opaque.
        Drawable rightDrawable = editButton.getCompoundDrawables()[2];
        rightDrawable.setAlpha(255);


        historyIcon.setImageResource(R.drawable.header_history_img);
        addIcon.setImageResource(R.drawable.header_add_img);

        closeIcon.setImageResource(R.drawable.bottom_close_img);
        copyIcon.setImageResource(R.drawable.bottom_copy_img);
        shareIcon.setImageResource(R.drawable.bottom_share_img);
        moveIcon.setImageResource(R.drawable.bottom_move_img);
        deleteIcon.setImageResource(R.drawable.bottom_delete_img);
        ImageView divider = (ImageView)findViewById(R.id.header_line);
        divider.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.divider_color));
    }



    private void initList() {
        bookmarks = new ArrayList<BookmarkItem>();
        // The DAO result replaces the placeholder list and is the same list the adapter receives.
        bookmarks = BookmarkDao.getAll(getContentResolver());
        adapter = new BookmarkAdapter(context, bookmarks, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BookmarkItemClickListener(this));
        updateEmptyState();
    }

    private void updateEmptyState() {
        // The first setRightText argument follows whether any bookmark exists; the label text is
        // the same in both cases.
        if (bookmarks.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            setRightText(true, getResources().getString(R.string.bookmark_edit));
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            setRightText(false, getResources().getString(R.string.bookmark_edit));
        }
    }

    private void setupToolbar() {
        setSubtitleRes(R.string.bookmark_title);
        bindLeftAction(new BookmarkBackCallback(this));
    }


    /**
     * toolbar初始化
     */
    private void findViews() {
        normalToolbar = (LinearLayout) findViewById(R.id.normalToolbar);
        editToolbar = (RelativeLayout) findViewById(R.id.editToolbar);
        emptyView = findViewById(R.id.empty_view);

        titleView = (TextView) findViewById(R.id.bookmark_title_text);
        editButton = (TextView) findViewById(R.id.bottom_editButton);
        editButton.setOnClickListener(this);
        titleIcon = (ImageView) findViewById(R.id.bookmark_title_icon);
        historyIcon = (ImageView) findViewById(R.id.bottom_bookmarkImg);
        addIcon = (ImageView) findViewById(R.id.header_addImg);


        historyIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.bookmarkList);

        // bottom layout 的 5个image
        closeIcon = (ImageView) findViewById(R.id.bottom_closeImg);
        copyIcon = (ImageView) findViewById(R.id.bottom_copyImg);
        shareIcon = (ImageView) findViewById(R.id.bottom_shareImg);
        moveIcon = (ImageView) findViewById(R.id.bottom_moveImg);
        deleteIcon = (ImageView) findViewById(R.id.bottom_deleteImg);

        closeIcon.setOnClickListener(this);
        copyIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        moveIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);

        setupHeaderListener();
    }


    // 全选，全不选
    private void setupHeaderListener() {

        bindRightAction(new BookmarkEditCallback(this));
    }

    /**
     * 全选
     */
    final void selectAll() {
        for (int index = 0; index < bookmarks.size(); index++) {

            if (!bookmarks.get(index).isChecked()) {
                bookmarks.get(index).setChecked(true);
            }
        }
        adapter.setData(bookmarks, true);
        // With 5 bookmarks, selectedCount becomes 5, and updateSelectionCount(true) raises it to 6
        // then clamps it back to 5, leaving only the delete icon enabled. With a single bookmark
        // the count ends at 1 and all five icons are enabled.
        selectedCount = bookmarks.size();

        updateSelectionCount(true);
        setRightText(true, getResources().getString(R.string.open_in_new_tab_cancel));
    }

    /**
     * 全不选
     */
    final void deselectAll() {


        for (int index = 0; index < bookmarks.size(); index++) {

            if (bookmarks.get(index).isChecked()) {
                bookmarks.get(index).setChecked(false);
            }
        }
        adapter.setData(bookmarks, true);
        // Setting 0 and then calling updateSelectionCount(false) gives -1, which is clamped back
        // to 0 and disables all five icons.
        selectedCount = 0;

        updateSelectionCount(false);
        setRightText(true, getResources().getString(R.string.bookmark_edit_deselectall));
    }



    // ------- Edit Mode ---------------------------------------------

    /**
     * 进入编辑模式
     */
    final void enterListEditMode() {
        editMode = true;
        // The adapter gets the current list together with the new edit flag.
        adapter.setData(bookmarks, editMode);
        normalToolbar.setVisibility(View.GONE);
        editToolbar.setVisibility(View.VISIBLE);

        setRightText(true, getResources().getString(R.string.bookmark_edit_deselectall));

        setSubtitleRes(R.string.bookmark_selected_count);
        // With selectedCount at 0, its initial value and the value exitListEditMode leaves, this
        // call computes -1, clamps it to 0 and starts the session with every action icon disabled.
        updateSelectionCount(false);
    }

    /**
     *
     * 退出编辑模式
     */

    final void exitListEditMode() {

        // Checks and the count are cleared before leaving edit mode, so a later edit session starts
        // with nothing selected.
        for (int index = 0; index < bookmarks.size(); index++) {

            if (bookmarks.get(index).isChecked()) {
                bookmarks.get(index).setChecked(false);
            }
        }
        selectedCount = 0;

        editMode = false;
        adapter.setData(bookmarks, editMode);
        normalToolbar.setVisibility(View.VISIBLE);
        editToolbar.setVisibility(View.GONE);

        setSubtitleRes(R.string.bookmark_title);
        // Restores the edit label and its enabled state from the list size, because edit mode had
        // changed the right text.
        updateEmptyState();
    }


    // --- bottom中的对应事件
    //--------------------------------------------------
    private void copySelected() {
        for (int index = 0; index < bookmarks.size(); index++) {

            if (bookmarks.get(index).isChecked()) {
                final String url = bookmarks.get(index).getUrl();
                // Each checked URL overwrites the clipboard and shows a toast, so with one checked
                // item exactly that URL is copied; onClick calls this only when selectedCount is
                // at most 1.
                ClipboardManager clip = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(url);
                Toast.makeText(context, getResources().getString(R.string.copy_notice), Toast.LENGTH_SHORT).show();
            }
        }
        // Message 101 is posted after the loop even when nothing was checked.
        handler.sendEmptyMessage(101);
    }


    private void shareSelected() {
        for (int index = 0; index < bookmarks.size(); index++) {

            if (bookmarks.get(index).isChecked()) {

                String url = bookmarks.get(index).getUrl();
                String caption = bookmarks.get(index).getTitle();
                // One share call is made per checked bookmark, with the title as caption and the
                // URL as text.
                DialogUtils.shareText(this, caption, url);

            }
        }
        handler.sendEmptyMessage(101);
    }

    /**
     * 编辑选中的书签
     */

    private void editSelected() {
        for (int i = 0; i < bookmarks.size(); i++) {
            if (bookmarks.get(i).isChecked()) {
                String bookmarkTitle = bookmarks.get(i).getTitle();
                String bookmarkUrl = bookmarks.get(i).getUrl();
                Intent intent = new Intent(this, EditBookmarkActivity.class);
                // The editor gets -1 as the id and the checked item's title and URL; request code
                // 103 makes onActivityResult reload the list on RESULT_OK.
                intent.putExtra("EXTRA_ID_BOOKMARK_ID", -1L);
                intent.putExtra("EXTRA_ID_BOOKMARK_TITLE", bookmarkTitle);
                intent.putExtra("EXTRA_ID_BOOKMARK_URL", bookmarkUrl);
                intent.putExtra("EXTRA_ID_BOOKMARK_SERIAL",
                        103);
                startActivityForResult(intent, 103);
            }
        }
    }

    private void deleteSelected() {
        if (bookmarks.size() > 0) {
            // Walks from the end so that removing index i does not shift items not yet visited;
            // with items 0..3 and 1 and 3 checked, removing 3 and then 1 leaves 0 and 2 untouched.
            for (int index = bookmarks.size() - 1; index >= 0; index--) {
                if (bookmarks.get(index).isChecked()) {
                    final String url = bookmarks.get(index).getUrl();
                    // Each checked bookmark is removed by URL from both BookmarkDao and BookMark
                    // before it leaves the in-memory list.
                    BookmarkDao.deleteByUrl(getContentResolver(), url);
                    BookMark.deleteByUrl(url);
                    bookmarks.remove(index);
                }
            }
        }
        if (bookmarks.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // The list is then rebuilt from the DAO, so the screen reflects what is stored rather than
        // the trimmed in-memory list.
        reloadBookmarks();
    }



    /**
     * 从系统浏览器导入书签
     */
    private void importSystemBookmarks() {

        // Only rows flagged as bookmarks are read from the platform Browser provider, most visited
        // first; the loop ends at once if the query returns null.
        Cursor cursor = getContentResolver().query(Browser.BOOKMARKS_URI,
                Browser.HISTORY_PROJECTION, "bookmark = 1", null,
                Browser.BookmarkColumns.VISITS + " DESC");

        while (cursor != null && cursor.moveToNext()) {
            // Imported items are appended unchecked to the current list, so the existing bookmarks
            // are passed to saveBookmarksToDb along with them; insertIfNotExists and addIfMissing
            // decide what is actually stored.
            bookmarks.add(new BookmarkItem(cursor.getString(cursor.getColumnIndex(Browser.BookmarkColumns.TITLE)),
                    cursor.getString(cursor.getColumnIndex(Browser.BookmarkColumns.URL)),
                    cursor.getString(cursor.getColumnIndex(Browser.BookmarkColumns.DATE)), false, 0));
        }

        if (bookmarks.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            saveBookmarksToDb();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_bookmarks_found), Toast.LENGTH_SHORT).show();
        }
        // The cursor is closed after all rows are consumed, and the list is reloaded from the DAO
        // whether or not anything was found.
        if (cursor != null) {
            cursor.close();
        }
        reloadBookmarks();
    }

    /**
     * 重新加载书签
     */

    private void reloadBookmarks() {

        bookmarks = BookmarkDao.getAll(getContentResolver());
        // A new adapter is built because the field now points at a new list; message 101 is then
        // posted.
        adapter = new BookmarkAdapter(context, bookmarks, this);
        listView.setAdapter(adapter);
        handler.sendEmptyMessage(101);
    }


    /**
     * 保存数据
     */

    private void saveBookmarksToDb() {
        for (int index = 0; index < bookmarks.size(); index++) {
            // One ContentValues per item with title, url and date keys, written through
            // insertIfNotExists and mirrored with BookMark.addIfMissing using false for both
            // flags.
            ContentValues cv = new ContentValues();
            cv.put("title", bookmarks.get(index).getTitle());
            cv.put("url", bookmarks.get(index).getUrl());
            cv.put("date", bookmarks.get(index).getDate());
            BookmarkDao.insertIfNotExists(getContentResolver(), cv);
            BookMark.addIfMissing(bookmarks.get(index).getTitle(), bookmarks.get(index).getUrl(), false, false);
        }
    }
    //----------------------------------------------------------------------------------


    private void addBookmark() {
        Intent intent = new Intent(this, EditBookmarkActivity.class);
        // Id -1 with an empty title and URL opens the editor with blank fields; request code 102
        // reloads the list on RESULT_OK.
        intent.putExtra("EXTRA_ID_BOOKMARK_ID", -1L);
        intent.putExtra("EXTRA_ID_BOOKMARK_TITLE", "");
        intent.putExtra("EXTRA_ID_BOOKMARK_URL", "");
        startActivityForResult(intent, 102);
    }



    // ------- Utils ------------------------------------------------------
    public void updateSelectionCount(boolean selected) {


        // Moves the count by one per check change, then clamps it to 0..bookmarks.size(); with 3
        // items and a count of 3, a further true gives 4, which is clamped back to 3.
        if (selected) {
            selectedCount = selectedCount + 1;
        } else {
            selectedCount = selectedCount - 1;
        }


        if (selectedCount <= 0) {
            selectedCount = 0;
        } else if (selectedCount > bookmarks.size()) {
            selectedCount = bookmarks.size();
        }

        // Icon states: 0 selected disables all five, exactly 1 enables all five, and more than 1
        // leaves only delete enabled. This matches onClick, which runs copy, share and move only
        // for at most one selection but runs delete for any count.
        if (selectedCount == 0) {
            closeIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_close_img_disabled));
            copyIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_copy_img_disabled));
            shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_share_img_disabled));
            moveIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_move_img_disabled));
            deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_delete_img_disabled));

        } else if (selectedCount == 1) {
            closeIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_close_img));
            copyIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_copy_img));
            shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_share_img));
            moveIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_move_img));
            deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_delete_img));

        } else {
            closeIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_close_img_disabled));
            copyIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_copy_img_disabled));
            shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_share_img_disabled));
            moveIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_move_img_disabled));
            deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.bottom_delete_img));

        }

        // Outside edit mode the header text is left alone; inside it, the text reads cancel when
        // every item is checked and the deselect-all label otherwise.
        if (editMode) {
            if (selectedCount == bookmarks.size()) {
                setRightText(true, getResources().getString(R.string.open_in_new_tab_cancel));
            } else {
                setRightText(true, getResources().getString(R.string.bookmark_edit_deselectall));
            }
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Both the add (102) and edit (103) screens trigger a reload only on RESULT_OK; other
        // codes and cancelled results are ignored.
        switch (requestCode) {
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    reloadBookmarks();
                }
                break;
            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    reloadBookmarks();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // In edit mode, back posts message 101 instead of closing the screen.
        if (editMode) {
            handler.sendEmptyMessage(101);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // TCAgent page tracking is paired: onPageStart here and onPageEnd in onPause, with the
        // same page name.
        TCAgent.onResume(this);
        TCAgent.onPageStart(this, "BookmarkActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        TCAgent.onPageEnd(this, "BookmarkActivity");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both R.id.bottom_editButton and R.id.bottom_bookmarkImg start the system bookmark
            // import.
            case R.id.bottom_editButton:

                importSystemBookmarks();
                break;
            case R.id.bottom_bookmarkImg:
                importSystemBookmarks();
                break;
            case R.id.header_addImg:
                addBookmark();
                break;

            case R.id.bottom_closeImg:

                // The activity finishes when at least one bookmark is checked; with none checked,
                // nothing happens.
                for (int i = 0; i < bookmarks.size(); i++) {
                    if (bookmarks.get(i).isChecked()) {
                        finish();
                    }
                }
                break;
            case R.id.bottom_copyImg:

                // Copy, share and edit run only with at most one selection, matching the icons
                // that updateSelectionCount enables.
                if (selectedCount <= 1) {
                    copySelected();
                }
                break;
            case R.id.bottom_shareImg:
                if (selectedCount <= 1) {
                    shareSelected();
                }

                break;
            case R.id.bottom_moveImg:
                if (selectedCount <= 1) {
                    editSelected();
                }
                break;
            case R.id.bottom_deleteImg:

                // Delete runs for any number of selections.
                deleteSelected();
                break;
        }
    }

}
