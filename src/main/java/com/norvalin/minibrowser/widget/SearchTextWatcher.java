/*
 * Live city search: after each edit, afterTextChanged trims the field's text. Empty text clears
 * the suggestion list; otherwise a keyword request goes out through ApiClient together with the
 * device parameters. The reply is parsed into EditCityResult and passed to activity.showPushList.
 * The other two TextWatcher methods do nothing.
 */
package com.norvalin.minibrowser.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.data.NetData.EditCityResult;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;
import com.norvalin.minibrowser.network.ResponseCallback;
import com.norvalin.minibrowser.ui.EditCityActivity;

import java.util.Map;

/**
 * Asks the server for cities matching the typed text and shows them in the city search screen.
 */
public class SearchTextWatcher implements TextWatcher {
    private final EditText input;
    private final EditCityActivity activity;

    public SearchTextWatcher(EditText input, EditCityActivity activity) {
        this.input = input;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s and trims it, so " ab " and "ab" send the same keyword.
        final String query = input.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            activity.showPushList(null);
            return;
        }
        // One request goes out per edit and earlier ones are not cancelled, so replies can arrive
        // out of order.
        Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
        params.put("keyword", query);
        ApiClient.getInstance(activity).get(activity, ApiUrls.CITY_SEARCH_URL, params, new ResponseCallback() {
            // A failed request leaves the list as it is.
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(String response) {
                // A reply for older text is dropped.
                if (!query.equals(input.getText().toString().trim())) {
                    return;
                }
                // Unparsable JSON leaves result null, and showPushList then gets null, as it does
                // for empty text.
                EditCityResult result = null;
                try {
                    result = ClientHolder.getClient().fromJson(response, EditCityResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.showPushList(result);
            }
        });
    }
}
