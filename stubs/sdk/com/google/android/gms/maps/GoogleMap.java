package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google Maps (vendor AARs not served here). It renders into its fragment's view what
 * it is given: a text view per marker (its title) and the info window its adapter makes.
 */
public class GoogleMap {
    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final ViewGroup mView;
    private final UiSettings mUiSettings = new UiSettings();
    private InfoWindowAdapter mAdapter;
    CameraUpdate mCamera;

    GoogleMap(ViewGroup view) {
        mView = view;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update;
    }

    /**
     * Ignored here, as is the button listener below.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Marker.OnShow() {
            @Override
            public void show(Marker m) {
                // Only getInfoWindow is asked; when it gives null nothing shows, whereas Google
                // Maps then calls getInfoContents for a default frame.
                View v = mAdapter == null ? null : mAdapter.getInfoWindow(m);
                if (v != null) {
                    mView.addView(v);
                }
            }
        });
        TextView tv = new TextView(mView.getContext());
        tv.setText(marker.getTitle());
        mView.addView(tv);
        return marker;
    }
}
