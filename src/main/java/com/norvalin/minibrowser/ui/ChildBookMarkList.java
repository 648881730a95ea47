/*
 * Shows the bookmarks stored under one parent ID, taken from the intent's 'ID' extra, with the
 * folder title from the 'title' extra. loadBookmarks queries BookMarkTable by that parent, fills
 * the shared bookmarks list and the adapter, and resets the normal and edit bars. It runs at
 * creation and again after a successful result for request code 1000 or 1001. Clicks go to
 * separate listener classes that receive this activity and work on its fields. Among these fields
 * are the selection flags that pick the delete dialog's message.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.ChildBookmarkAdapter;
import com.norvalin.minibrowser.data.NetData.BookMarkTable;
import com.norvalin.minibrowser.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹内书签列表
 */

public class ChildBookMarkList extends Activity {

    // 控件
    ChildBookmarkAdapter adapter;
    /**
     * Filled from BookMarkTable by loadBookmarks and passed to the adapter; setItemChecked sets
     * the isChecked flag on these items directly.
     */
    List<BookMarkTable> bookmarks;
    List<BookMarkTable> checkedItems;
    private ListView listView;
    private TextView backButton, titleView, newFolderButton;
    ChildBookMarkList activity;
    private TextView moveButton;
    TextView editButton;
    RelativeLayout normalBar, editBar;

    /**
     * Selection flags read by showDeleteDialog to choose its message; isEditMode is reset to false
     * on every load.
     */
    boolean isEditMode = false, hasFolderSelected = false, hasBookmarkSelected = false;


    // 数据
    String parentId = "1";
    /**
     * The default parent ID and title are replaced by the intent extras in onCreate, which give
     * null when an extra is absent.
     */
    private String folderTitle = "书签";

    private TextView editItemButton;
    private TextView deleteButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_folder_list);

        activity = this;

        parentId = getIntent().getStringExtra("ID");
        folderTitle = getIntent().getStringExtra("title");

        // findViews creates the adapter and the lists that loadBookmarks fills, and setListeners
        // needs the buttons it finds, so this order is required.
        findViews();
        loadBookmarks();
        setListeners();

    }

    private void setListeners() {

        backButton.setOnClickListener(new ChildBookMarkBackClickListener(this));


        listView.setOnItemClickListener(new ChildBookMarkItemClickListener(this));

        newFolderButton.setOnClickListener(new ChildAddDirClickListener(this));
        editButton.setOnClickListener(new ChildEditToggleClickListener(this));
        moveButton.setOnClickListener(new ChildMoveClickListener(this));


        deleteButton.setOnClickListener(new ChildDeleteClickListener(this));
        editItemButton.setOnClickListener(new ChildEditItemClickListener(this));
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.folder_title_text);
        backButton = (TextView) findViewById(R.id.bookmark_back_button);
        listView = (ListView) findViewById(R.id.folder_bookmark_list);

        newFolderButton = (TextView) this.findViewById(R.id.header_select_all);

        adapter = new ChildBookmarkAdapter(this);
        listView.setAdapter(adapter);

        bookmarks = new ArrayList<BookMarkTable>();
        checkedItems = new ArrayList<BookMarkTable>();


        normalBar = (RelativeLayout) findViewById(R.id.normalBar);
        editBar = (RelativeLayout) findViewById(R.id.folder_edit_bar);


        // The field names differ from the view ids: moveButton is the bottom_delete_button view,
        // editItemButton is the share view, and deleteButton is the copy view.
        moveButton = (TextView) findViewById(R.id.bottom_delete_button);
        editItemButton = (TextView) findViewById(R.id.bottom_share_button);
        deleteButton = (TextView) findViewById(R.id.bottom_copy_button);

        editButton = (TextView) findViewById(R.id.bookmark_edit_button);

    }


    /**
     * 加载当前文件夹下的书签
     */


    final void loadBookmarks() {


        // 初始化数据，
        isEditMode = false;

        titleView.setText(folderTitle);
        List<BookMarkTable> children = BookMarkTable.queryAllByParentID(parentId);
        // With children, the list contents are replaced and the edit button is shown; with none,
        // the list view and edit button are hidden.
        if (children != null && children.size() > 0) {
            bookmarks.clear();
            bookmarks.addAll(children);
            listView.setVisibility(View.VISIBLE);
            adapter.setData(bookmarks, false);

            editButton.setVisibility(View.VISIBLE);
            editButton.setText("编辑");
        } else {
            listView.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        }
        // Every load ends on the normal bar with the edit bar hidden, consistent with isEditMode
        // being false.
        editBar.setVisibility(View.GONE);
        normalBar.setVisibility(View.VISIBLE);
    }


    /** 弹出删除确认dialog
     */
    final void showDeleteDialog(){

        // No dialog appears unless at least one folder or bookmark is selected; the message then
        // names folders, bookmarks or both.
        if (hasBookmarkSelected || hasFolderSelected) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);

            builder.setTitle(getResources().getString(R.string.confirm));
            if (hasFolderSelected && hasBookmarkSelected) {
                builder.setMessage("删除所选的书签和文件夹");
            } else if (hasFolderSelected) {
                builder.setMessage("删除所选的文件夹");
            } else if (hasBookmarkSelected) {
                builder.setMessage("删除所选的书签");
            }

            builder.setNegativeButton(getResources().getString(R.string.open_in_new_tab_cancel), new ChildDialogCancelListener(this));

            builder.setPositiveButton(getResources().getString(R.string.delete), new ChildDeleteConfirmListener(this));

            builder.create().show();
        }
    }

    /**
     * 设置列表项的选中状态
     *
     * @param position
     * @param isChecked
     */
    public void setItemChecked(int position, boolean isChecked) {

        // Positions at or beyond the list size are ignored instead of throwing.
        if (position < bookmarks.size()) {
            bookmarks.get(position).isChecked = isChecked;
        }
    }

    public void setButtonsEnabled(boolean enableMove, boolean enableEdit) {

        moveButton.setEnabled(enableMove);
        editItemButton.setEnabled(enableEdit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Successful results for 1000 and 1001 both reload the folder; anything else is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                loadBookmarks();
            } else if (requestCode == 1001) {
                loadBookmarks();
            }
        }

    }

}
