/*
 * Location strategy built on the AMap location client. getPosition configures a single
 * high-accuracy fix with address lookup, clears the stored success flag and starts the client;
 * onLocationChanged then handles the result. On success it writes the coordinates and address
 * fields into LocationKit's shared preferences, which GDLocationManager reads back, and passes a
 * one-element GDLocation list to the pending callback. On error it stores false and reports the
 * error text. Only one callback is held, so calling getPosition again before a result arrives
 * replaces the earlier caller's callback.
 */
package com.brivazo.biz.lbs;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixronex.utils.ApplicationContextGetter;

import java.util.ArrayList;
import java.util.List;

class AmapImpl implements LocationStrategy, AMapLocationListener {
    public AMapLocationClient mLocationClient = null;
    Context mContext;
    ILocationCallback mCallback;

    AmapImpl() {
        mContext = ApplicationContextGetter.instance().get();
        // One client is created here and reused by every getPosition call; this object is
        // registered as its only listener.
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(this);
    }

    @Override
    public void getPosition(ILocationCallback callback) {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);

        // 清除上一次状态
        LocationKit.getLocationSp().edit().remove("location.down").commit();

        // The callback is stored before the fix starts, so a result that arrives quickly still
        // finds it.
        mCallback = callback;
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Utils.d("amap location result :code =" + aMapLocation.getErrorCode() + ", error =" + aMapLocation.getErrorInfo());
        // An error code of 0 is AMap's success value; any other code goes to the failure branch.
        if (aMapLocation.getErrorCode() == 0) {
            // The flag is committed before the callback runs, so isLocationOk already reads true
            // inside it.
            LocationKit.getLocationSp().edit().putBoolean("location.down", true).commit();

            double lon = aMapLocation.getLongitude();
            double lat = aMapLocation.getLatitude();
            String address = aMapLocation.getAddress();
            String country = aMapLocation.getCountry();
            String city = aMapLocation.getCity();
            String poi_name = aMapLocation.getPoiName();
            Utils.d("amap location result :" +
                    "\nlongitude =" + lon +
                    "\nlatitude =" + lat +
                    "\naddress =" + address +
                    "\ncountry =" + country +
                    "\ncity =" + city +
                    "\npoi_name =" + poi_name);
            // 保存位置信息
            LocationKit.getLocationSp().edit()
                    .putString("location.longitude", String.valueOf(lon))
                    .putString("location.latitude", String.valueOf(lat))
                    .putString("location.address", address)
                    .putString("location.country", country)
                    .putString("location.city", city)
                    .putString("location.poi.name", poi_name)
                    .commit();

            // A null callback, as passed by initLocation, still saves the fix to preferences.
            if (mCallback != null) {
                GDLocation location = new GDLocation();
                location.setLongitude(lon);
                location.setLatitude(lat);
                location.setAddress(address);
                location.setCity(city);
                location.setPoiName(poi_name);

                List<GDLocation> locationList = new ArrayList<>();
                locationList.add(location);

                mCallback.onLocationDone(locationList);
            }

            // Clearing the callback means a later update from the client cannot call the same
            // caller twice.
            mCallback = null;
        } else {
            LocationKit.getLocationSp().edit().putBoolean("location.down", false).commit();
            if (mCallback != null) {
                mCallback.onLocationFailed(aMapLocation.getErrorInfo());
                mCallback = null;
            }
        }
    }
}
