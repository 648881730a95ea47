package com.norvalin.minibrowser.ui;

/**
 * Action tied to the search box: Cancel, Enter or Search.
 */
public enum SearchAction {
    Cancel,
    Enter,
    Search;
}
