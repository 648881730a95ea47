/*
 * First tab of the add-site screen. It shows the stored recommended sites at once, then asks the
 * server for its add list. The adapter field is shared with AddListCallback and
 * AddSiteItemClickListener, which both receive this fragment. Everything is set up in
 * onCreateView, so it runs again each time the view is rebuilt.
 */
package com.norvalin.minibrowser.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.NetData.AddApplicationTable;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;

import java.util.List;

/**
 * First tab of the add-site screen: the recommended sites (stored list first, then the server's
 * add list). Tapping a site adds it to the home grid.
 */
public class FirstTabFragment extends Fragment {
    /**
     * Set only in onCreateView, so the callbacks that read it must not run before the first view
     * is made.
     */
    AddListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_first_tab_layout, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.add_site_list);
        adapter = new AddListAdapter(getActivity());
        listView.setAdapter(adapter);
        // The listener gets the fragment and not the ListView, so it reaches the rows through the
        // adapter field.
        listView.setOnItemClickListener(new AddSiteItemClickListener(this));
        // The stored copy fills the list while the request is pending. A null result leaves the
        // adapter empty and does not fail.
        List<AddApplicationTable> stored = AddApplicationTable.queryForAll();
        if (stored != null) {
            adapter.setSites(stored);
        }
        // The request is asynchronous and the view is returned right away. AddListCallback gets
        // this fragment so it can update the adapter later.
        ApiClient.getInstance(getActivity()).get(getActivity(), ApiUrls.ADD_LIST_URL,
                RequestHelper.getInstance().getDeviceParams(), new AddListCallback(this));
        return rootView;
    }
}
