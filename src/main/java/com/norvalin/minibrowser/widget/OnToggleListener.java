/*
 * Reports a toggle together with the state it switched to.
 */
package com.norvalin.minibrowser.widget;

public interface OnToggleListener {

    public void onToggle(boolean newState);
}
