package com.norvalin.minibrowser.data;

/**
 * One folder row of the download-path picker: shown by its title, sorted by its name.
 */
public class FileItem {

    public String name;
    public String path;
    public int iconResId;
    public String title;

    public FileItem(String name, String path, int iconResId) {
        this.name = name;
        this.path = path;
        this.iconResId = iconResId;
        // The title starts equal to the name. It can change for display while name stays the sort
        // key.
        this.title = name;
    }
}
