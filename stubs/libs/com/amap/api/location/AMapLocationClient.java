// Stand-in for the AMap location SDK (a device): reports the place in system property amap.location, else an error.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * After startLocation() it reports, on the main looper, the place named by the system property
 * amap.location ("lat,lon,cityName,cityCode"), else an error (code != 0).
 */
public class AMapLocationClient {
    /** Error code when no place is set (the real SDK's code for a failed fix). */
    private static final int ERROR_NO_FIX = 4;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** One fix per start; the place is read when the fix is made. */
    public void startLocation() {
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stopLocation() {
        main.removeCallbacks(report);
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty("amap.location");
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            if (parts.length != 4) {
                throw new NumberFormatException();
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setCity(parts[2].trim());
            location.setCityCode(parts[3].trim());
        } catch (NumberFormatException e) {
            location.setErrorCode(ERROR_NO_FIX);
            location.setErrorInfo("no location: system property amap.location (lat,lon,cityName,cityCode) is "
                    + (setting == null ? "not set" : "malformed: " + setting));
        }
        return location;
    }
}
