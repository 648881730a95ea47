package com.norvalin.minibrowser.adapters;

/**
 * A list position of DownloadBaseAdapter resolved to its row type and the index inside that
 * section.
 */
public class ItemPosition {

    final DownloadBaseAdapter adapter;
    private final int type;
    private final int index;

    /**
     * All fields are final; a new ItemPosition is needed when the list changes.
     */
    public ItemPosition(DownloadBaseAdapter adapter, int type, int index) {
        this.adapter = adapter;
        this.type = type;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
