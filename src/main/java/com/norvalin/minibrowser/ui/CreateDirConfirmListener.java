/*
 * Creates a folder with the typed name under the screen's parent. On success it reports RESULT_OK.
 * In mode 1 it also moves the old folder's children into the new folder and deletes the old folder
 * before closing. If creation fails, a toast says the folder already exists and the screen stays
 * open.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.norvalin.minibrowser.data.NetData.BookMarkTable;

import java.util.List;

class CreateDirConfirmListener implements View.OnClickListener{
    final CreateBookMarkDirActivity dirActivity;
    CreateDirConfirmListener(CreateBookMarkDirActivity dirActivity) {
        this.dirActivity = dirActivity;
    }
    @Override
    public void onClick(View view) {
        String title = dirActivity.nameEditText.getText().toString();
        if(BookMarkTable.createBookMark(title, "", dirActivity.parentId, true, dirActivity.nextIndex, dirActivity.personCenter.isLoggedIn())){
            dirActivity.setResult(Activity.RESULT_OK);
            Toast.makeText(dirActivity.context, "文件夹创建成功", Toast.LENGTH_SHORT).show();
            // renaming: move the children of the old folder into the new one, then drop the old folder
            if(dirActivity.mode == 1){
                // The new folder is looked up again by title, an empty URL and the parent. Only
                // the first match is used as the target.
                List<BookMarkTable> subs = BookMarkTable.queryBookMarkByTitleAndUrlAndParentID(title,"",dirActivity.parentId);
                // items holds the folder found by dirId. Each one is deleted even when no new
                // folder was found, and in that case its children are not moved.
                List<BookMarkTable> items = BookMarkTable.queryDataByID(dirActivity.dirId);
                if(items != null && items.size() > 0){
                    for (BookMarkTable item : items) {
                        if(item != null){
                            if(subs != null && subs.size() > 0){
                                dirActivity.reorderChildren(item.id, subs.get(0).id, subs.get(0).Index);
                            }
                            item.deleteData();
                        }
                    }
                }
            }
            dirActivity.finish();
        } else {
            Toast.makeText(dirActivity.context, "文件夹已存在", Toast.LENGTH_SHORT).show();
        }
    }
}
