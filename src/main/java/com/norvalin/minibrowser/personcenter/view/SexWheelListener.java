/*
 * Records the option shown under the wheel selection into the dialog as the user scrolls.
 */
package com.norvalin.minibrowser.personcenter.view;

import com.norvalin.minibrowser.personcenter.whellview.WheelListener;

class SexWheelListener extends WheelListener {
    final SexPickerDialog dialog;

    SexWheelListener(SexPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(final int index, final String item) {
        // Stores the option text rather than its index, so the confirm message carries the display
        // string.
        dialog.selectedSex = item;
    }
}
