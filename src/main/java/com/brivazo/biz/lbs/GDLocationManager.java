/*
 * Central access point for location. A lazily built singleton picks LocationKit and PoiKit
 * strategies by whether the logged-in user is in China, and rebuilds itself inside get when that
 * flag changes. updateLocation and initLocation start a fix through the strategy. The getters read
 * the values that AmapImpl writes to LocationKit's shared preferences, and fall back to fixed
 * default coordinates when none are stored. getStoreList and getNearestStoreByKeyword search
 * points of interest by keyword; the latter goes through NearestStoreCallback, which keeps only
 * the entry closest to the stored position. The static requestLocation uses
 * com.brivazo.lbs.LocationManager instead and reverse-geocodes its fix through GDGoogleMapUtil.
 */
package com.brivazo.biz.lbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.brivazo.lbs.Location;
import com.brivazo.lbs.LocationManager;

import java.util.List;

/**
 * GDLocationManager.
 * 定位管理类,提供如下功能:
 * <p/>
 * 1)位置更新
 * 2)提供位置信息
 * 3)搜索店铺
 */

public class GDLocationManager {

    /**
     * Returned by getLongitude and getLatitude while no position has been stored.
     */
    static final double DEFAULT_LONGITUDE = 116.480789;
    static final double DEFAULT_LATITUDE = 39.995737;
    public static final int DEFAULT_RADIUS = 100000;
    private static GDLocationManager mInstance;
    /**
     * Holds the country flag the current instance was built with, so get can detect a change in
     * the login state.
     */
    private static boolean mIsChina = false;
    private LocationStrategy mLocationKit;
    private PoiStrategy mPoiKit;
    /**
     * Runs before the constructor body, so every instance reads the same preferences the
     * strategies write to.
     */
    private SharedPreferences mLocationSp = LocationKit.getLocationSp();

    private GDLocationManager() {
        mIsChina = GDCountryUtil.isInChina();
        mLocationKit = new LocationKit(mIsChina);
        mPoiKit = new PoiKit(mIsChina);
    }

    /**
     * A change in the China flag replaces the instance with new LocationKit and PoiKit objects, so
     * callers should not cache the returned instance.
     */
    public static GDLocationManager get() {
        if (mInstance == null) {
            mInstance = new GDLocationManager();
        }

        // login state change
        if (mIsChina != GDCountryUtil.isInChina()) {
            mInstance = new GDLocationManager();
        }

        return mInstance;
    }

    public interface OnGetLocationListener {
        void onSuccess(GDLocation location);

        void onFailed(String message);
    }

    /**
     * Independent of the singleton: it neither reads nor writes the stored preferences, and
     * reports only through the given listener.
     */
    public static void requestLocation(Context context, final OnGetLocationListener listener) {
        LocationManager locationManager = LocationManager.getInstance(context);
        locationManager.requestLocation(new LocationManager.OnGetLocationListener() {
            @Override
            public void onSuccess(final Location location) {
                GDGoogleMapUtil.MapCallback callback = new GDGoogleMapUtil.MapCallback() {

                    @Override
                    public void onSuccess(String address) {
                        GDLocation gdLocation = new GDLocation();
                        // The raw value is divided by 1,000,000 as a float, e.g. 39995737 gives
                        // about 39.9957; float keeps only about seven significant digits.
                        gdLocation.setLatitude(((float) location.latitude) / 1000000);
                        gdLocation.setLongitude(((float) location.longitude) / 1000000);
                        gdLocation.setAddress(address);
                        // The listener is called without a null check, so it must not be null.
                        listener.onSuccess(gdLocation);
                    }

                    @Override
                    public void onFailure() {
                        Log.e("GoogleMap", "failed to connect googleMap");
                    }
                };

                // For a null location nothing is requested, and the listener is never called.
                if (location != null) {
                    float latitude = ((float) location.latitude) / 1000000;
                    float longitude = ((float) location.longitude) / 1000000;
                    GDGoogleMapUtil.getLocation(latitude, longitude, location.province, location.city, callback);
                }

            }

            @Override
            public void onFailed(String s) {

            }
        });

    }

    public boolean isLocationOk() {
        // Reads true only after the last AmapImpl fix succeeded; getPosition removes the key, so
        // it reads false while a fix is pending.
        return mLocationSp.getBoolean("location.down", false);
    }

    public double getLongitude() {
        String longitude = mLocationSp.getString("location.longitude", null);
        if (longitude != null) {
            // The stored text comes from String.valueOf(double), so parsing it returns the same
            // double.
            return Double.valueOf(longitude);
        } else {
            return DEFAULT_LONGITUDE;
        }
    }

    public double getLatitude() {
        String latitude = mLocationSp.getString("location.latitude", null);
        if (latitude != null) {
            return Double.valueOf(latitude);
        } else {
            return DEFAULT_LATITUDE;
        }
    }

    public String getPoiName() {
        return mLocationSp.getString("location.poi.name", null);
    }

    public String getAddress() {
        return mLocationSp.getString("location.address", null);
    }

    public String getCountryName() {
        return mLocationSp.getString("location.country", null);
    }

    public String getCityName() {
        return mLocationSp.getString("location.city", null);
    }

    /**
     * Passes no callback, so the fix only updates the stored preferences.
     */
    public void initLocation() {
        // 更新本地位置信息
        updateLocation(null);
    }

    // 更新位置信息
    public void updateLocation(ILocationCallback callback) {
        mLocationKit.getPosition(callback);
    }

    // 根据关键字获取店铺列表
    public void getStoreList(Context context, String keyword, ILocationCallback callback) {
        // An empty keyword or a null callback means no search is made and nothing is reported.
        if (!TextUtils.isEmpty(keyword) && callback != null) {
            // The GPS dialog is only a prompt; the search proceeds whether or not GPS is on.
            GDGPSUtil.get().checkGPS(context);
            mPoiKit.getStoreListNearby(keyword, callback);
        }
    }

    public void clearCallback() {
        if (mPoiKit != null) {
            mPoiKit.clearCallback();
        }
    }

    // 根据关键字获取最近的店铺
    // 此回调只返回一个店铺,没搜到结果时不回调
    public void getNearestStoreByKeyword(String keyword, ILocationCallback callback) {
        // Unlike getStoreList, this method does not check GPS.
        if (!TextUtils.isEmpty(keyword) && callback != null) {
            mPoiKit.getStoreListNearby(keyword, new NearestStoreCallback(callback));
        }
    }

    // 内部使用的回调,负责多个店铺结果的筛选
    private static class NearestStoreCallback implements ILocationCallback {
        ILocationCallback mCallback;

        NearestStoreCallback(ILocationCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onLocationDone(List<GDLocation> locationList) {
            // An empty or null result is swallowed, so the caller gets neither success nor
            // failure.
            if (locationList == null || locationList.size() == 0) {
                return;
            }

            if (locationList.size() == 1) {
                mCallback.onLocationDone(locationList);
            } else {
                // Distances are measured from the stored position, or from the default coordinates
                // when none is stored.
                double longOfMe = GDLocationManager.get().getLongitude();
                double latiOfMe = GDLocationManager.get().getLatitude();

                GDLocation nearest;
                int select = 0;
                double nearestDistSq = 0;
                {
                    GDLocation l = locationList.get(0);

                    double dLong = l.getLongitude() - longOfMe;
                    double dLati = l.getLatitude() - latiOfMe;
                    // Squared planar distance in degrees; the square root is skipped because it
                    // does not change the ordering. For example, a point 0.01 away in both
                    // longitude and latitude gives 0.0002.
                    nearestDistSq = (dLong * dLong) + (dLati * dLati);

                    Utils.d("index :" + select + ", instance2 :" + nearestDistSq);

                    nearest = l;
                    select = 0;
                    Utils.d("select :" + select + ", " + l.getAddress());
                }

                int N = locationList.size();
                for (int i = 1; i < N; ++i) {
                    GDLocation l = locationList.get(i);

                    // The subtraction order is reversed from the first entry, which is harmless
                    // because the differences are squared.
                    double dLong = longOfMe - l.getLongitude();
                    double dLati = latiOfMe - l.getLatitude();
                    double distSq = (dLong * dLong) + (dLati * dLati);

                    Utils.d("index :" + i + ", instance2 :" + distSq);

                    double delta = nearestDistSq - distSq;
                    // Only a strictly smaller distance wins, so on a tie the earlier index is
                    // kept.
                    if (delta > 0.0) {
                        nearestDistSq = distSq;
                        select = i;
                        nearest = l;
                        Utils.d("select :" + select + ", " + l.getAddress());
                    }
                }

                // The provided list is reused and modified in place, so the strategy must pass a
                // mutable list.
                locationList.clear();
                locationList.add(nearest);
                mCallback.onLocationDone(locationList);
            }
        }

        @Override
        public void onLocationFailed(String msg) {
            mCallback.onLocationFailed(msg);
        }
    }
}
