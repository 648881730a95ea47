/*
 * Edit modes of the file list, each mapped to an int that FileListAdapter stores and compares.
 */
package com.norvalin.minibrowser.adapters;

/**
 *
 * 文件列表的选择状态<br/>
 *
 */
public enum SelectState {
    EXIT(-1),
    ENTER_EDIT(0),
    SELECT_ALL(1),
    CANCEL(2);

    private int value;

    SelectState(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
