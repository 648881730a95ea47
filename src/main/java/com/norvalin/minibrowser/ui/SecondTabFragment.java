/*
 * Fragment that inflates the second tab's layout and opens the AddUrlApplication form when its
 * manual-add button is clicked.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvalin.minibrowser.R;

/**
 * Second tab of the add-site screen: adding a site by hand opens the name/URL form
 * (AddUrlApplication).
 */
public class SecondTabFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the view this method returns.
        View rootView = inflater.inflate(R.layout.add_second_tab_layout, container, false);
        rootView.findViewById(R.id.add_manual_button).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The fragment listens only to add_manual_button, so every click it receives starts the
        // form from the hosting activity.
        startActivity(new Intent(getActivity(), AddUrlApplication.class));
    }
}
