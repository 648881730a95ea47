package com.norvalin.minibrowser.ui;

import android.util.Log;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.data.NetData.MostVisitedListData;
import com.norvalin.minibrowser.network.ResponseCallback;

class MostVisitedCallback implements ResponseCallback {
    final SearchView searchView;

    MostVisitedCallback(SearchView view) {
        super();
        searchView = view;
    }

	@Override
	public void onError(VolleyError error) {

	}

	@Override
	public void onSuccess(String result) {

        // A reply that does not parse, or holds no list, changes nothing. Parsed items are
        // appended and never replace the old ones.
        Log.d("Tag", "response:" + result);

		MostVisitedListData jsonMostVisitedPack = null;
		try {
			jsonMostVisitedPack = ClientHolder.getClient().fromJson(result,MostVisitedListData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsonMostVisitedPack == null || jsonMostVisitedPack.webPicList == null) {
			return;
		}
		searchView.mostVisitedData.addAll(jsonMostVisitedPack.webPicList);

		searchView.coverFlowAdapter.notifyDataSetChanged();
	}
}
