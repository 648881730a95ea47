package com.norvalin.minibrowser.widget;

/**
 * Set on PullScrollView by its host: when present, a pull released past the threshold (or a tap on
 * the header) opens the weather detail.
 */
public interface PullListener {
}
