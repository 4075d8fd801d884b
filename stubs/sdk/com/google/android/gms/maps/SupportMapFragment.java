package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for Google Maps' map fragment (vendor AARs not served here): its view is the map, ready
 * once the view exists.
 */
public class SupportMapFragment extends Fragment {
    private OnMapReadyCallback mCallback;

    /**
     * If the view already exists, this callback never fires; Google Maps would still deliver it.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCallback != null) {
            mCallback.onMapReady(new GoogleMap((ViewGroup) view));
        }
    }
}
