/*
 * Receives the four action taps, one method for each, as ActionPopup calls them.
 */
package com.norvalin.minibrowser.widget;

public interface OnActionListener {

    void onActionOne();

    void onActionTwo();

    void onActionThree();

    void onActionFour();

}
