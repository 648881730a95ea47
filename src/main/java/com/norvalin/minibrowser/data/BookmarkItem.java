package com.norvalin.minibrowser.data;

/**
<<<<<<< HEAD
<<<<<<< HEAD
 * A bookmark or history row as listed on screen, with its check mark in edit mode.
=======
 * One row of the bookmark or history provider (title, url, date text), with the check flag the
 * lists toggle while editing.
>>>>>>> main
=======
 * A bookmark or history row as listed on screen, with its check mark in edit mode.
>>>>>>> bookmarks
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

<<<<<<< HEAD
<<<<<<< HEAD
    /** The second line of a row: the address. */
    public String getSubtitle() {
        return url;
    }

=======
>>>>>>> main
    public String getDate() {
        return date;
    }

<<<<<<< HEAD
=======
=======
>>>>>>> bookmarks
    /**
     * The words to search for when the row is no address: a history row's title.
     */
    public String getKeyword() {
        return title;
    }

    /** The second line of a row: the address. */
    public String getSubtitle() {
        return url;
    }

<<<<<<< HEAD
>>>>>>> main
=======
    public String getDate() {
        return date;
    }

>>>>>>> bookmarks
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
