/*
 * Only code 102 is handled: its object is cast to SelectableItem and passed to renameItem. Every
 * code, 102 included, then reaches the base handler.
 */
package com.norvalin.minibrowser.ui;

import android.os.Handler;
import android.os.Message;

import com.norvalin.minibrowser.data.SelectableItem;

//将消息携带的文件项交给文件管理界面处理
class FileManagerItemHandler extends Handler {

    final FileManagerItemActivity activity;

    FileManagerItemHandler(FileManagerItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 102) {
            SelectableItem selectableItem = (SelectableItem) msg.obj;
            activity.renameItem(selectableItem);
        }
        super.handleMessage(msg);
    }
}
