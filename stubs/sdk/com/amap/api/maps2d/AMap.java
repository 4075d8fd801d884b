package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 2D map (vendor SDK that can't be had). It renders into its MapView what it
 * is given: a text view per marker (its title) and the info window its adapter makes. Turning the
 * own-location layer on activates the location source.
 */
public class AMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mView;
    private final List<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private LocationSource mSource;
    private boolean mActive;
    private InfoWindowAdapter mAdapter;
    CameraUpdate mCamera;

    AMap(MapView view) {
        mView = view;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setLocationSource(LocationSource source) {
        if (source == null) {
            setMyLocationEnabled(false);
        }
        mSource = source;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (mSource == null || enabled == mActive) {
            return;
        }
        mActive = enabled;
        if (enabled) {
            // Locations handed to this listener are dropped, so the map never shows the user's
            // position as AMap's map does.
            mSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                }
            });
        } else {
            mSource.deactivate();
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mAdapter = adapter;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Marker.OnShow() {
            @Override
            public void show(Marker m) {
                // getInfoContents is never asked, so null here shows nothing; AMap falls back to
                // its default frame filled by getInfoContents.
                View v = mAdapter == null ? null : mAdapter.getInfoWindow(m);
                if (v != null) {
                    mView.addView(v);
                }
            }
        });
        mMarkers.add(marker);
        TextView tv = new TextView(mView.getContext());
        tv.setText(marker.getTitle());
        mView.addView(tv);
        return marker;
    }

    public void removeMarkers(List<Marker> markers) {
        mMarkers.removeAll(markers);
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }
}
