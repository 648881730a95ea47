/*
 * Search engine spinner listener: it stores the chosen position as the custom search setting, then
 * posts message 103 with the position in arg1.
 */
package com.norvalin.minibrowser.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.minibrowser.controller.AppSettings;

class SpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    SpinnerItemSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The setting is read through MainActivity.instance, not through the activity this
        // listener holds.
        AppSettings.getInstance(MainActivity.instance)
                .setCustomSearch(position, true);
        // The engine switch happens later, when the main handler processes 103.
        Message msg = activity.handler
                .obtainMessage();
        msg.what = 103;
        msg.arg1 = position;
        msg.sendToTarget();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
