/*
 * Shows nearby places on a Google map and marks the user's own position. onCreate reads the device
 * position and the keyword, item id, search center and radius from the arguments, then requests
 * the map. onMapReady stores the map, centers it and starts a search only if there is a keyword.
 * Results return through onLocationDone, which adds the markers, and getInfoWindow draws their
 * popups from a custom layout. The map is assigned before the search starts, which lets the
 * callbacks use it.
 */
package com.brivazo.biz.lbs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.brivazo.biz.R;

import java.util.List;

public class PoiGoogleFragment extends SupportMapFragment implements
        OnMapReadyCallback,
        ILocationCallback,
        GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.InfoWindowAdapter {

    private GoogleMap mGoogleMap;
    /**
     * Device position is read once in onCreate, and the camera, the own-location marker and the
     * location button all use this snapshot rather than a live fix.
     */
    private double mLocationLatitude;
    private double mLocationLongitude;
    /**
     * Center of the search; it equals the device position unless both coordinate strings were
     * passed.
     */
    private double mSearchLatitude;
    private double mSearchLongitude;
    private String mKeyWord = "";
    private String mItemId;
    private int mSearchRadius;

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final GDLocationManager lm = GDLocationManager.get();
        mLocationLatitude = lm.getLatitude();
        mLocationLongitude = lm.getLongitude();
        mKeyWord = getArguments().getString(PoiActivity.EXTRA_KEY_WORD);
        mItemId = getArguments().getString(PoiActivity.EXTRA_ITEM_ID, null);
        final String middleLatitude = getArguments().getString(PoiActivity.EXTRA_LATITUDE, null);
        final String middleLongitude = getArguments().getString(PoiActivity.EXTRA_LONGITUDE, null);
        // Both strings are needed, and if only one is present the device position is used for
        // both. A non-numeric string makes Double.valueOf throw.
        if (middleLatitude != null && middleLongitude != null) {
            mSearchLatitude = Double.valueOf(middleLatitude);
            mSearchLongitude = Double.valueOf(middleLongitude);
        } else {
            mSearchLatitude = mLocationLatitude;
            mSearchLongitude = mLocationLongitude;
        }
        mSearchRadius = getArguments().getInt(PoiActivity.EXTRA_RADIUS, 100000);
        getMapAsync(this);
    }

    @Override public void onMapReady(final GoogleMap googleMap) {
        mGoogleMap = googleMap;
        double latitude;
        double longitude;
        // The camera starts at the device position or at the search center depending on
        // PoiActivity.locationCenter(), but the search always runs around the search center.
        if (PoiActivity.locationCenter()) {
            latitude = mLocationLatitude;
            longitude = mLocationLongitude;
        } else {
            latitude = mSearchLatitude;
            longitude = mSearchLongitude;
        }
        mGoogleMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(latitude, longitude)).zoom(13).build()));
        mGoogleMap.setMyLocationEnabled(true);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mGoogleMap.setOnMyLocationButtonClickListener(this);
        mGoogleMap.setInfoWindowAdapter(this);

        // isEmpty also covers a null keyword from getString, so a missing keyword means no search
        // and no markers.
        if (!TextUtils.isEmpty(mKeyWord)) {
            GDGoogleSearchUtil.getSearchResult(mSearchLatitude, mSearchLongitude,
                    mSearchRadius, mKeyWord, this);
        }
    }

    @Override public void onLocationDone(final List<GDLocation> poiList) {
        // A null or empty result returns here, so not even the own-location marker is added.
        if (poiList == null || poiList.size() == 0) {
            return;
        }
        Utils.d("get google poi count :" + poiList.size());
        for (final GDLocation item : poiList) {
            final LatLng ll = new LatLng(item.getLatitude(), item.getLongitude());
            final MarkerOptions ops = new MarkerOptions().position(ll).title(item.getPoiName()).snippet(item.getAddress());
            Marker marker = mGoogleMap.addMarker(ops);
            // Only the result whose id equals mItemId opens its info window; a null mItemId opens
            // none.
            if (mItemId != null && mItemId.equals(item.getId())) {
                marker.showInfoWindow();
            }
        }
        setMyLocation();
    }

    public void setMyLocation() {
        final LatLng ll = new LatLng(mLocationLatitude, mLocationLongitude);
        final MarkerOptions ops = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(
                R.drawable.map_my_location)).position(ll);
        mGoogleMap.addMarker(ops);
    }

    @Override public void onLocationFailed(final String msg) {

    }

    /**
     * Returning true consumes the click, so the map's own move is replaced by a move to the stored
     * position at zoom 13.
     */
    @Override public boolean onMyLocationButtonClick() {
        mGoogleMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(mLocationLatitude, mLocationLongitude)).zoom(13).build()));
        return true;
    }

    /**
     * Inflates a new view on each call and fills it with the marker's title and snippet, which
     * onLocationDone set to the place name and address.
     */
    @Override public View getInfoWindow(final Marker marker) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.gaode_map_info_window, null);
        final TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(marker.getTitle());
        final TextView snippet = (TextView) view.findViewById(R.id.snippet);
        snippet.setText(marker.getSnippet());
        return view;
    }

    @Override public View getInfoContents(final Marker marker) {
        return null;
    }
}
