package com.norvalin.minibrowser.personcenter.whellview;

/**
 * Told which item of a {@link WheelView1} is selected once the wheel comes to rest.
 */
public class WheelListener {

    /**
     * @param index the selected item's index counted with the wheel's offset (blank) rows
     * @param item  the selected item's text
     */
    public void onSelected(int index, String item) {
    }
}
