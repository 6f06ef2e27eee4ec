/*
 * Runs one-shot, high-accuracy AMap location lookups and saves the latitude, longitude, city code
 * and city name to preferences, then reports success or failure through LocationResultListener.
 * getInstance builds one client bound to the application. startLocation stores the listener,
 * applies the options and starts the client. The client's result arrives in mLocationListener,
 * which writes the preferences and calls back. stopLaction drops the listener and stops the
 * client.
 */
package com.tortemex.art.managers;

import android.app.Application;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.LogUtils;
import com.tortemex.art.common.utils.PreferenceUtil;

public class LocationManager {

    public static LocationManager locationManager;

    Application context;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    LocationResultListener locationResultListener;

    private LocationManager(Application context) {
        this.context = context;
        // mLocationListener is a field initializer, so it already holds its instance here: field
        // initializers run before the constructor body.
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
    }

    public static LocationManager getInstance() {
        if (locationManager == null) {
            synchronized (LocationManager.class) {
                if (locationManager == null) {
                    locationManager = new LocationManager(YouYanApplication.youYanApplication);
                }
            }
        }
        return locationManager;
    }

    /**
     * The listener replaces any earlier one, so only the most recent caller hears about a pending
     * result.
     */
    public void startLocation(LocationResultListener locationResultListener) {
        this.locationResultListener = locationResultListener;
        setLocationOption();
        mLocationClient.startLocation();
    }

    /**
     * The options are reapplied on every start, so the client always runs a single lookup that
     * returns the latest fix.
     */
    private void setLocationOption() {
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 单次定位
        mLocationOption.setOnceLocation(true);
        // 获取最近精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);

        mLocationOption.setNeedAddress(true);
        // 设置定位超时时间 ms
        mLocationOption.setHttpTimeOut(20000);
        // Disabling the cache forces a fresh fix instead of a stored one.
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
    }


    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // A result counts as a success only with error code 0 and a non-empty city name;
                // code 0 without a city still goes to onFail. A null result produces neither
                // callback.
                if (amapLocation.getErrorCode() == 0 && !TextUtils.isEmpty(amapLocation.getCity())) {

                    double lat = amapLocation.getLatitude();
                    double lon = amapLocation.getLongitude();
                    // The doubles are stored as text through string concatenation, so readers must
                    // parse them back.
                    PreferenceUtil.saveString("city_location_lat", "" + lat);
                    PreferenceUtil.saveString("city_location_lon", "" + lon);
                    PreferenceUtil.saveString("city_location_citycode", amapLocation.getCityCode());
                    String cityName = amapLocation.getCity();
                    // If the name contains either suffix character anywhere, the last character is
                    // removed, so a name ending in 市 loses that character. Names that contain
                    // neither are stored unchanged.
                    if (cityName.contains("市") || cityName.contains("省")) {
                        cityName = cityName.substring(0, cityName.length() - 1);
                    }

                    PreferenceUtil.saveString("city_location_cityname", cityName);

                    if (locationResultListener != null) {
                        locationResultListener.onSuccess();
                    }
                } else {
                    LogUtils.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());

                    if (locationResultListener != null) {
                        locationResultListener.onFail();
                    }
                }
            }
        }
    };

    /**
     * Clearing the listener before stopping means a result that arrives late no longer reaches the
     * caller.
     */
    public void stopLaction() {
        if (locationResultListener != null) {
            locationResultListener = null;
        }

        mLocationClient.stopLocation();
    }

    public interface LocationResultListener {
        void onSuccess();
        void onFail();
    }

}
