/*
 * Loads the top sites off the UI thread and reorders them so the first record sits in the middle
 * slot. On the UI thread it then fills the cover flow, selects the middle item and posts the
 * visited names. With no records it hides the cover flow and shows the suggestion layout instead.
 * doInBackground and onPostExecute only forward to buildRecommendList and showResults.
 */
package com.norvalin.minibrowser.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import com.norvalin.minibrowser.data.HistoryList;
import com.norvalin.minibrowser.data.HistoryRecord;

@SuppressWarnings("rawtypes")
class SearchResultsTask extends AsyncTask {
	final SearchView searchView;

	SearchResultsTask(SearchView searchView) {
		this.searchView = searchView;
	}

	protected ArrayList<HistoryRecord> buildRecommendList(Void... params) {
		ArrayList<HistoryRecord> lists = (ArrayList<HistoryRecord>) HistoryRecord.getTopSites();
		if (null != lists && lists.size() > 0) {

			HistoryList topRecords = new HistoryList();
			topRecords.items = new ArrayList<HistoryRecord>();
			// 按固定规律重排，使第一条记录落在中间位置
			if (lists.size() == 1 || lists.size() == 2) {
				topRecords.items = lists;
			}
			if (lists.size() > 2) {
				// Worked orders: [a,b,c] becomes [c,a,b], [a,b,c,d] becomes [c,a,b,d], and
				// [a,b,c,d,e] becomes [e,c,a,b,d]. In each case a lands at the index selected in
				// showResults.
				for (int i = 0; i < lists.size(); i++) {
					switch (i) {
					case 0:
						if (lists.size() == 3 || lists.size() == 4) {
							topRecords.items.add(lists.get(2));
						}
						if (lists.size() == 5) {
							topRecords.items.add(lists.get(4));
						}
						break;
					case 1:
						if (lists.size() == 3 || lists.size() == 4) {
							topRecords.items.add(lists.get(0));
						}
						if (lists.size() == 5) {
							topRecords.items.add(lists.get(2));
						}
						break;
					case 2:
						if (lists.size() == 3 || lists.size() == 4) {
							topRecords.items.add(lists.get(1));
						}
						if (lists.size() == 5) {
							topRecords.items.add(lists.get(0));
						}
						break;
					case 3:
						if (lists.size() == 4) {
							topRecords.items.add(lists.get(3));
						}
						if (lists.size() == 5) {
							topRecords.items.add(lists.get(1));
						}
						break;
					case 4:
						topRecords.items.add(lists.get(3));
						break;
					default:
						break;
					}
				}
			}
			return topRecords.items;
		}

		// A null return, meaning no top sites or an empty list, makes showResults hide the cover
		// flow and show the suggestions.
		return null;
	}

	@SuppressWarnings("unchecked")
	protected void showResults(ArrayList<HistoryRecord> result) {

		super.onPostExecute(result);

		if (result != null) {
			searchView.coverFlow.setVisibility(View.VISIBLE);
			searchView.suggestLayout
					.setVisibility(View.GONE);
			searchView.mostVisitedItems.clear();
			searchView.mostVisitedItems.addAll(result);
			if (searchView.mostVisitedItems.size() != 0 && !searchView.mostVisitedItems.isEmpty()) {
				searchView.coverFlowAdapter.notifyDataSetChanged();
				// Takes the lower middle for even sizes. For example, 4 items give index 1 and 5
				// items give index 2.
				int mid = (
						searchView.mostVisitedItems.size() % 2 == 0 ?
								searchView.mostVisitedItems.size() / 2 - 1 :
								searchView.mostVisitedItems.size() / 2);
				searchView.coverFlow.setSelection(
						mid);

				searchView.postWebsite(searchView.joinVisitedNames());
			} else {
				searchView.coverFlow.setVisibility(View.GONE);
			}

		} else {
			searchView.coverFlow.setVisibility(View.GONE);
			searchView.suggestLayout
					.setVisibility(View.VISIBLE);

		}
	}

	protected Object doInBackground(Object[] params) {
		return buildRecommendList();
	}

	protected void onPostExecute(Object result) {
		showResults((ArrayList<HistoryRecord>) result);
	}
}
