/*
 * Categories the file manager can open, one for each filter button.
 */
package com.norvalin.minibrowser.ui;

public enum FileCategory {
    Music,
    Video,
    Picture,
    Doc,
    Apk,
    Other
}
