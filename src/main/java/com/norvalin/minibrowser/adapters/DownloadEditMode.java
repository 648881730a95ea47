/*
 * Download list edit states, stored as ints in DownloadAdapter.mode; every state but EXIT shows
 * check marks.
 */
package com.norvalin.minibrowser.adapters;

enum DownloadEditMode {
    
    EXIT(-1), ENTER_EDIT(0), SELECT_ALL(1), CANCEL(2);
    int value;

    private DownloadEditMode( int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
