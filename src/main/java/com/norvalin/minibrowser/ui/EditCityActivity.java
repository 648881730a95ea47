/*
 * City search screen. SearchTextWatcher watches the keyword field and receives this activity;
 * suggestions reach the list through showPushList, and item and cancel clicks go to their own
 * listener classes. One pushList is reused for every result.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.EditCityListViewAdapter;
import com.norvalin.minibrowser.data.NetData.EditCityResult;
import com.norvalin.minibrowser.widget.SearchTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class EditCityActivity extends Activity {
    List<String> pushList;
    private EditText searchInput;
    private TextView cancelButton;
    private ListView resultList;
    private EditCityListViewAdapter adapter;

    private void initViews() {
        resultList = (ListView) findViewById(R.id.suggest_list);
        cancelButton = (TextView) findViewById(R.id.cancel_editture_city);
        searchInput = (EditText) findViewById(R.id.input_editcity_keyword);
        adapter = new EditCityListViewAdapter(this);
        resultList.setAdapter(adapter);
    }

    private void setListeners() {
        searchInput.addTextChangedListener(new SearchTextWatcher(searchInput, this));
        resultList.setOnItemClickListener(new SuggestionItemClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public void showPushList(EditCityResult result) {
        if (null != adapter) {
            // A null result or an empty PushList hands null to the adapter rather than an empty
            // list; a non-null result must carry a non-null PushList.
            if (null == result || result.PushList.size() == 0) {
                adapter.setData(null);
            } else {
                // Refills the same list, so the adapter is always given one and the same
                // reference.
                pushList.clear();
                pushList.addAll(result.PushList);
                adapter.setData(pushList);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the canceled result before the default back handling finishes the activity.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_city_activity_layout);
        // Created before the views and listeners, so any showPushList call finds the list ready.
        pushList = new ArrayList<>();
        initViews();
        setListeners();
    }

}
