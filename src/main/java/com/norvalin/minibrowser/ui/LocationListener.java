/*
 * Receives AMap location results. On error code 0 it stops and destroys the activity's running
 * location client, so locating ends after the first good result. Any other code marks the current
 * page as not located and logs the code, message and detail. A null result is ignored.
 */
package com.norvalin.minibrowser.ui;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class LocationListener implements AMapLocationListener {
	final MainActivity activity;

	LocationListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onLocationChanged(AMapLocation loction) {
		if (loction != null) {
			if (loction.getErrorCode() == 0) {
	            if (activity.locationClient != null && activity.locationClient.isStarted()) {
	                activity.locationClient.stopLocation();
	                activity.locationClient.onDestroy();
	            }
			} else {
				if (activity.getController().getCurrentPage() != null) {
					activity.getController().getCurrentPage().setLocated(false);
				}
				
				Log.e(">>>>>>>>>>>>>>>>>", "location Error, ErrCode:"
						+ loction.getErrorCode() + ", errInfo:"
						+ loction.getErrorInfo() + "error: " + loction.getLocationDetail());
			}
		}
	}
}
