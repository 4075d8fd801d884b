package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 2D map SDK's POI overlay (vendor SDK that can't be had): one marker per POI.
 */
public class PoiOverlay {
    private final AMap mMap;
    private final List<PoiItem> mPois;
    private final List<Marker> mMarkers = new ArrayList<>();

    public PoiOverlay(AMap map, List<PoiItem> pois) {
        mMap = map;
        mPois = pois;
    }

    public void addToMap() {
        for (PoiItem p : mPois) {
            mMarkers.add(mMap.addMarker(new MarkerOptions().title(p.getTitle()).snippet(p.getSnippet())
                    .position(new LatLng(p.getLatLonPoint().getLatitude(), p.getLatLonPoint().getLongitude()))));
        }
    }

    public void removeFromMap() {
        mMap.removeMarkers(mMarkers);
        mMarkers.clear();
    }
}
