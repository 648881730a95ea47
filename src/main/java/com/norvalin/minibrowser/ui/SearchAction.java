/*
 * Submit-button mode that SearchTextWatcher picks from the current input text.
 */
package com.norvalin.minibrowser.ui;

public enum SearchAction {
	Cancel,
	Search,
	Enter
}
