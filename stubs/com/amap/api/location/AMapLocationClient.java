package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient). It is a device
 * with no positioning: each startLocation reports no fix (error 12), unless the system property
 * "amap.location.city" names a city, which is then reported as the fix. Results arrive on the
 * main looper.
 */
public class AMapLocationClient {
    private AMapLocationListener listener;
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        // Reports once per call, while AMap's client by default keeps reporting at an interval
        // until it is stopped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) {
                    return;
                }
                String city = System.getProperty("amap.location.city");
                if (city != null && city.length() > 0) {
                    listener.onLocationChanged(new AMapLocation(0, "success", city));
                } else {
                    listener.onLocationChanged(new AMapLocation(12, "no location fix", null));
                }
            }
        });
    }

    public boolean isStarted() {
        return started;
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
