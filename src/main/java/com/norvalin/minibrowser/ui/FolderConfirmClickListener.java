/*
 * Confirms the folder picker's choice. A visible new-folder icon means no folder is checked, so
 * the target is the root folder id "1"; otherwise each checked folder is a target. In mode 1, the
 * entry whose id is parentId is moved at once by rewriting its parent and index and saving it,
 * unless the target already holds an entry with the same title and URL. In other modes nothing is
 * written, and the old and new ids are returned to the caller in the result intent.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;

import java.util.List;

class FolderConfirmClickListener implements View.OnClickListener{
    final BookMarkFolderList folderList;
    FolderConfirmClickListener(BookMarkFolderList folderList) {
        this.folderList = folderList;
    }
    @Override
    public void onClick(View view) {
        if (folderList.newFolderIcon.getVisibility() == View.VISIBLE) {
            // no folder selected: move to the root folder "1"
            if (folderList.mode == 1) {
                List<BookMarkTable> list = BookMarkTable.queryDataByID(folderList.parentId);
                // If the entry to move is no longer found, the click does nothing and the screen
                // stays open.
                if (list == null || list.size() <= 0) {
                    return;
                }
                // The duplicate check matches title and URL under "1". A match shows a toast and
                // keeps the screen open.
                List<BookMarkTable> items = BookMarkTable.queryBookMarkByTitleAndUrlAndParentID(list.get(0).Title,list.get(0).Url,"1");
                if (items == null || items.size() == 0){
                    list.get(0).ParentID = "1";
                    // Moved to the root, the entry takes index 0.
                    list.get(0).Index = 0;
                    list.get(0).createNavData();
                    folderList.setResult(Activity.RESULT_OK);
                    folderList.finish();
                }else{
                    Toast.makeText(folderList, "该目录下存在相同的书签或文件夹", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent();
                // OldID carries parentId and ID carries the target id.
                intent.putExtra("OldID",folderList.parentId);
                intent.putExtra("ID", "1");
                folderList.setResult(Activity.RESULT_OK,intent);
                folderList.finish();
            }
        } else {
            // FolderItemClickListener keeps at most one folder checked, so this loop normally acts
            // once.
            for (BookMarkTable item : folderList.folders) {
                if (item != null && item.isChecked) {
                    if (folderList.mode == 1) {
                        List<BookMarkTable> list = BookMarkTable.queryDataByID(folderList.parentId);
                        List<BookMarkTable> items = BookMarkTable.queryDataByID(item.id);
                        // The moved item or the target folder no longer exists.
                        if (list == null || items == null || list.size() == 0 || items.size() == 0)
                            continue;
                        List<BookMarkTable> dst = BookMarkTable.queryBookMarkByTitleAndUrlAndParentID(list.get(0).Title, list.get(0).Url, item.id);
                        if (dst == null || dst.size() == 0){
                            list.get(0).ParentID = item.id;
                            // The index is set one past the target folder's own index; a target at
                            // index 4 gives 5.
                            list.get(0).Index = items.get(0).Index + 1;
                            list.get(0).createNavData();
                            folderList.setResult(Activity.RESULT_OK);
                            folderList.finish();
                        }else{
                            Toast.makeText(folderList, "该目录下存在相同的书签或文件夹", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("OldID",folderList.parentId);
                        intent.putExtra("ID", item.id);
                        folderList.setResult(Activity.RESULT_OK,intent);
                        folderList.finish();
                    }
                }
            }
        }
    }
}
