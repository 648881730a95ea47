/*
 * Handles the locate icon on the city list. A tap starts the location client, and the first
 * callback stops it, so each tap yields at most one fix. A fix that succeeds replaces the stored
 * location city, unless it names the same city, then refreshes the list and marks it changed.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.norvalin.minibrowser.data.CityData;

/**
 * The locate icon asks the location client for a fix once; the located city becomes the list's
 * location city.
 */
class LocateClickListener implements View.OnClickListener, AMapLocationListener {
    final CityListActivity activity;
    private AMapLocationClient client;

    LocateClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The client is made once and reused on later taps. It gets the application context so
        // that it does not hold the activity.
        if (client == null) {
            client = new AMapLocationClient(activity.getApplicationContext());
            client.setLocationListener(this);
        }
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Stopped before any check, so a failed fix also ends this request.
        client.stopLocation();
        // A nonzero error code, a missing location or an empty city name changes nothing.
        if (location == null || location.getErrorCode() != 0 || TextUtils.isEmpty(location.getCity())) {
            return;
        }
        for (CityData city : CityData.getAll()) {
            if (city.isLocation) {
                // A location city with the same name is kept, and the method returns before the
                // add. Any other location city met before that point has already been deleted.
                if (location.getCity().equals(city.name)) {
                    return;
                }
                city.delete();
            }
        }
        CityData.add(location.getCity(), null, 10, true);
        // updated lets the list screen report that its cities changed when it closes.
        activity.refreshCities();
        activity.updated = true;
    }
}
