package com.norvalin.minibrowser.data;

/**
 * A bookmark or history row as listed on screen, with its check mark in edit mode.
 */
public class BookmarkItem {
    private String title;
    private String url;
    private String date;
    private boolean checked;
    private int type;

    public BookmarkItem(String title, String url, String date, boolean checked, int type) {
        this.title = title;
        this.url = url;
        this.date = date;
        this.checked = checked;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The words to search for when the row is no address: a history row's title.
     */
    public String getKeyword() {
        return title;
    }

    /** The second line of a row: the address. */
    public String getSubtitle() {
        // Same value as getUrl.
        return url;
    }

    public String getDate() {
        return date;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The only mutable field; edit mode flips it per row.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
