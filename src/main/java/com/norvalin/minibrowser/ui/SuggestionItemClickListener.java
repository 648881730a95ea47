/*
 * Click handler for the city search suggestions: the tapped row's entry in the activity's pushList
 * becomes the screen's result, and the screen closes.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped suggestion is handed back to the city list.
 */
class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final EditCityActivity activity;

    SuggestionItemClickListener(EditCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // Position indexes pushList directly, so the list's rows must be in pushList order.
        data.putExtra("result_data", activity.pushList.get(position));
        data.putExtra("result_count", 10);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
