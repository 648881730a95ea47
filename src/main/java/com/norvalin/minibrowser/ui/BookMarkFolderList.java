/*
 * Lists bookmark folders for choosing a destination, flattened depth first from parent ID "1" so
 * each folder comes right after its parent. With a nonzero type, the item whose ID came in the
 * intent is being moved, and that item and every folder beneath it are removed from the list so
 * none of them can be chosen. Item clicks, back, confirm and the clear-selection row are handled
 * by listener classes that receive this activity.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.BookMarkFolderAdapter;
import com.norvalin.minibrowser.data.NetData.BookMarkTable;

import java.util.ArrayList;
import java.util.List;

public class BookMarkFolderList extends Activity {
    private TextView titleText, confirmButton;
    private ListView folderListView;
    private RelativeLayout newFolderLayout;
    ImageView newFolderIcon;
    /**
     * ID of the item being moved, taken from the intent's ID extra; parentId starts equal to it.
     */
    private String movingId = "1";
    String parentId = "1";
    List<BookMarkTable> folders;
    private List<BookMarkTable> excludedFolders;
    BookMarkFolderAdapter adapter;
    /**
     * 0 lists every folder; any other value excludes movingId and its subfolders.
     */
    int mode = 0;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.header_backPage);
        folderListView = (ListView) findViewById(R.id.bookmark_list);
        confirmButton = (TextView) findViewById(R.id.create_confirm_button);
        newFolderLayout = (RelativeLayout) findViewById(R.id.select_new_folder_layout_select);
        newFolderIcon = (ImageView) findViewById(R.id.select_new_folder_layout_select_image);
        adapter = new BookMarkFolderAdapter(BookMarkFolderList.this);
        folderListView.setAdapter(adapter);
    }

    /**
     * 收集文件夹
     * @param pid
     */
    private void collectFolders(String pid) {
        // Depth-first pre-order: a folder is added, then its whole subtree, before its next
        // sibling. For example, folder A with child B and sibling C yields A, B, C. A null or
        // empty query result ends that branch, and folders must already exist.
        List<BookMarkTable> data = BookMarkTable.queryFolderByParent(pid);
        if ((data == null) || (data.size() <= 0))
            return;
        for (BookMarkTable folder : data) {
            if (folder != null) {
                folders.add(folder);
                collectFolders(folder.id);
            }
        }
    }

    /**
     * 加载文件夹
     */
    private void loadFolders() {
        // Both lists start empty on each call, so entries are not carried over from an earlier
        // load.
        folders = new ArrayList();
        excludedFolders = new ArrayList();
        collectFolders("1");
        // When there is no list view or no folders at all, the adapter is left untouched.
        if ((this.folderListView != null) && (this.folders.size() > 0)) {
            if ((this.mode != 0) && (!TextUtils.isEmpty(movingId))) {
                collectExcludedFolders(movingId);
                List<BookMarkTable> temp = new ArrayList();
                // temp collects the folders to drop: the moving item itself and any folder whose
                // ID appears in excludedFolders. The nested scan costs folders times excluded
                // folders comparisons.
                for (int i = 0; i < folders.size(); i++) {
                    // When the moving ID is "1", the start of the traversal, the method returns
                    // here before anything is removed or handed to the adapter.
                    if (movingId.equals("1")) {
                        return;
                    }
                    // the moved item itself is excluded even when it has no subfolders
                    if (folders.get(i).id.equals(movingId)) {
                        temp.add(folders.get(i));
                        continue;
                    }
                    for (int j = 0; j < this.excludedFolders.size(); j++) {
                        if (folders.get(i).id
                                .equals(excludedFolders.get(j).id)) {
                            temp.add(folders.get(i));
                        }
                    }
                }
                if ((temp != null) && (temp.size() > 0)) {
                    // removeAll matches by equals. temp holds the very objects taken from folders,
                    // so even identity equality removes them.
                    folders.removeAll(temp);
                }
            }
            adapter.setBookMarks(folders);
        }
    }

    /**
     * Same depth-first walk as collectFolders, but it fills excludedFolders and starts under the
     * moving item, gathering all of that item's descendant folders.
     */
    private void collectExcludedFolders(String pid) {
        List<BookMarkTable> data = BookMarkTable.queryFolderByParent(pid);
        if ((data == null) || (data.size() <= 0))
            return;
        for (BookMarkTable folder : data) {
            if (folder != null) {
                this.excludedFolders.add(folder);
                collectExcludedFolders(folder.id);
            }
        }
    }

    private void bindListeners() {
        this.folderListView.setOnItemClickListener(new FolderItemClickListener(this));
        this.titleText.setOnClickListener(new FolderBackClickListener(this));
        this.confirmButton.setOnClickListener(new FolderConfirmClickListener(this));
        this.newFolderLayout.setOnClickListener(new FolderClearSelectionClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_center_select_folder);
        // A missing type extra means 0. A missing ID extra leaves movingId null, which the
        // TextUtils.isEmpty check in loadFolders treats as no exclusion.
        mode = getIntent().getIntExtra("type", 0);
        movingId = getIntent().getStringExtra("ID");
        parentId = movingId;
        initViews();
        // loadFolders needs the adapter and list view created in initViews.
        loadFolders();
        bindListeners();
    }

}
