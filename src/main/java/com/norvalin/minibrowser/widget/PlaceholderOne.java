package com.norvalin.minibrowser.widget;

/**
 * Declares an empty package-private class with no members.
 */
class PlaceholderOne {
}
