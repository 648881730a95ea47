/*
 * Receives the four option choices, one method for each, as OptionPopup reports them.
 */
package com.norvalin.minibrowser.widget;

public interface OnOptionSelectListener {

    void onOptionOne();

    void onOptionTwo();

    void onOptionThree();

    void onOptionFour();

}
