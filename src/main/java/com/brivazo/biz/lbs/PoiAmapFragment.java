/*
 * Shows an AMap 2D map, runs a keyword place search limited to a city, and draws the hits as
 * markers. onCreate resolves the parameters from the fragment's URI first, then from its
 * arguments, with the last known device position as the default point. onCreateView builds the map
 * and registers this object as its location source and info window adapter. onActivityCreated
 * starts the search once the map exists. A one-shot device location draws the location dot and
 * moves the camera to the search point. If a returned item's id matches the requested one, its
 * info window is opened.
 */
package com.brivazo.biz.lbs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivazo.biz.R;
import com.brivazo.biz.base.GDBaseFragment;

import java.util.List;

public class PoiAmapFragment extends GDBaseFragment implements
        PoiSearch.OnPoiSearchListener,
        LocationSource,
        AMap.InfoWindowAdapter, AMapLocationListener {

    private MapView mMapView;
    private AMap mMap;

    /**
     * Last known device position from GDLocationManager, used as the default search point.
     */
    private double mLocationLatitude;
    private double mLocationLongitude;

    /**
     * Replaced in onCreate by the URI or argument keyword and may end up null. doSearchQuery skips
     * empty values.
     */
    private String mKeyWord = "";
    private String mCityName;

    /**
     * The search result whose id equals mItemId, set in onPoiSearched. It stays null when nothing
     * matches.
     */
    private PoiItem mInitItem;
    private String mItemId;

    /**
     * Point the camera centers on; see moveToCenter.
     */
    private double mSearchLatitude;
    private double mSearchLongitude;
    private int mSearchRadius;

    private AMapLocationClient mlocationClient;
    private LocationSource.OnLocationChangedListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the parameters, because the device position is the fallback for the search
        // point.
        GDLocationManager lm = GDLocationManager.get();
        mLocationLatitude = lm.getLatitude();
        mLocationLongitude = lm.getLongitude();

        String latitudeParamStr = null;
        String longitudeParamStr = null;
        String radiusParamStr = null;

        if (mUri != null) {
            mKeyWord = mUri.getQueryParameter(PoiActivity.EXTRA_KEY_WORD);
            mCityName = mUri.getQueryParameter(PoiActivity.EXTRA_CITY);
            mItemId = mUri.getQueryParameter(PoiActivity.EXTRA_ITEM_ID);
            latitudeParamStr = mUri.getQueryParameter(PoiActivity.EXTRA_LATITUDE);
            longitudeParamStr = mUri.getQueryParameter(PoiActivity.EXTRA_LONGITUDE);
            radiusParamStr = mUri.getQueryParameter(PoiActivity.EXTRA_RADIUS);
        }

        // Each value comes from the URI first, and from the arguments only when the URI lacks it.
        if (TextUtils.isEmpty(mKeyWord)) {
            mKeyWord = getArguments().getString(PoiActivity.EXTRA_KEY_WORD);
        }
        if (TextUtils.isEmpty(mCityName)) {
            mCityName = getArguments().getString(PoiActivity.EXTRA_CITY, "");
        }
        if (TextUtils.isEmpty(mItemId)) {
            mItemId = getArguments().getString(PoiActivity.EXTRA_ITEM_ID, null);
        }
        if (TextUtils.isEmpty(latitudeParamStr)) {
            // With no URI value, the latitude falls back to the argument, and then to the device
            // latitude.
            mSearchLatitude = getArguments().getDouble(PoiActivity.EXTRA_LATITUDE, mLocationLatitude);
        } else {
            // A URI value that is not a number throws NumberFormatException here and fails the
            // fragment's creation.
            mSearchLatitude = Double.valueOf(latitudeParamStr);
        }
        if (TextUtils.isEmpty(longitudeParamStr)) {
            mSearchLongitude = getArguments().getDouble(PoiActivity.EXTRA_LONGITUDE, mLocationLongitude);
        } else {
            mSearchLongitude = Double.valueOf(longitudeParamStr);
        }
        if (TextUtils.isEmpty(radiusParamStr)) {
            // The radius defaults to 100000 when neither the URI nor the arguments give one.
            mSearchRadius = getArguments().getInt(PoiActivity.EXTRA_RADIUS, 100000);
        } else {
            mSearchRadius = Integer.valueOf(radiusParamStr);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.poi_amap_fragment, null);

        mMapView = (MapView) contentView.findViewById(R.id.map);
        // The map view gets the fragment's lifecycle forwarded, starting here with onCreate and
        // the saved state. The other forwards are in onResume, onPause, onSaveInstanceState and
        // onDestroy.
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();
        setMyLocationStyle();
        mMap.setLocationSource(this);// 设置定位监听
        mMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // Enabling the location layer with this object as its source makes the map call
        // activate(), which starts the one-shot location request.
        mMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层
        mMap.setInfoWindowAdapter(this);
        return contentView;
    }

    private void showCenterInfoWindow() {
        if (mInitItem != null) {
            // Only markers currently on screen are checked.
            List<Marker> content = mMap.getMapScreenMarkers();
            if (content == null || content.size() == 0) {
                return;
            }
            for (Marker marker : content) {
                // Exact double equality is used, so only a marker at the identical coordinates of
                // the initial item opens its window.
                if (marker.getPosition().latitude == mInitItem.getLatLonPoint().getLatitude() &&
                        marker.getPosition().longitude == mInitItem.getLatLonPoint().getLongitude()) {
                    marker.showInfoWindow();
                }
            }
        }
    }

    private void setMyLocationStyle() {
        //自定义定位蓝点图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Custom icon with a white border of width 5. The style is applied again in onResume.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.map_my_location));
        myLocationStyle.strokeColor(Color.WHITE);
        myLocationStyle.strokeWidth(5);// 设置圆形的边框粗细
        mMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The search starts here, after onCreateView, so mMap exists when results are drawn.
        doSearchQuery(mKeyWord);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state along with the fragment's.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated for each marker window, filled with that marker's title and
        // snippet.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gaode_map_info_window, null);
        TextView titleTV = (TextView) view.findViewById(R.id.title);
        titleTV.setText(marker.getTitle());
        TextView snippet = (TextView) view.findViewById(R.id.snippet);
        snippet.setText(marker.getSnippet());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow already supplies the whole window, so no contents view is given here.
        return null;
    }

    /**
     * 当前的poi搜索请求
     */
    private PoiSearch.Query query;

    private void doSearchQuery(String keywords) {
        // An empty keyword starts no search, leaving just the map and the location dot.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }

        // keyWord表示搜索字符串，
        // cityName表示搜索城市限制
        query = new PoiSearch.Query(keywords, "", mCityName);
        query.setPageSize(100); // 设置每页最多返回多少条poiitem

        // The query is kept in the query field, so onPoiSearched can ignore results that belong to
        // any other query.
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        if (mMap != null) {
            // The location style is applied again on every resume.
            setMyLocationStyle();
        }
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStart() {
        // mMap is set in onCreateView, which runs before onStart. Turning the layer on here and
        // off in onStop lets the map activate and deactivate this location source.
        mMap.setMyLocationEnabled(true);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMap.setMyLocationEnabled(false);
    }

    @Override
    public void onDestroy() {
        // The location source is detached before the map view is destroyed.
        mMap.setLocationSource(null);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        List<PoiItem> poiItems = null;
        // Only result code 0 counts as success, and only for the query this fragment last sent.
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();
                    // 取得poiitem数据
                    if (poiItems != null && poiItems.size() > 0) {
                        // Every returned item, up to the page size of 100, becomes a marker.
                        PoiOverlay poiOverlay = new PoiOverlay(mMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                    }
                }
            }
        }

        // Failed, foreign or empty results end here without opening any info window.
        if (poiItems == null || poiItems.size() == 0) {
            return;
        }

        for (PoiItem poiItem : poiItems) {
            // The first item whose id equals mItemId wins. A null mItemId matches nothing.
            if (poiItem.getPoiId().equals(mItemId)) {
                mInitItem = poiItem;
                break;
            }
        }

        showCenterInfoWindow();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Error code 0 means a valid location: its city replaces mCityName and the listener
            // draws the location dot.
            if (amapLocation.getErrorCode() == 0) {
                mCityName = amapLocation.getCity();
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation
                        .getErrorInfo();
                Utils.d(errText);
            }
        }
        // Runs on every call, even on an error or a null location, so the camera ends on the
        // center point at zoom 12.
        moveToCenter();
    }

    private void moveToCenter() {
        double latitude;
        double longitude;
        // locationCenter() returns false, so the search point is used. For example, URI latitude
        // 31.2 and longitude 121.5 center the camera there.
        if (PoiActivity.locationCenter()) {
            latitude = mLocationLatitude;
            longitude = mLocationLongitude;
        } else {
            latitude = mSearchLatitude;
            longitude = mSearchLongitude;
        }

        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngZoom(new LatLng(latitude, longitude), 12f);

        mMap.moveCamera(cameraUpdate);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // A client is built only once per activation. deactivate clears it, so the next activate
        // builds a new one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位一次
            mLocationOption.setOnceLocation(true);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Started after the listener and options are set, so the single location result
            // reaches onLocationChanged.
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The listener is dropped first, so a late location result no longer draws the dot.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.setLocationListener(null);
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
}
