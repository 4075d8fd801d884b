/*
 * Fragment that hosts a GDBrandView and forwards lifecycle calls to it: tab text refresh on
 * resume, shutdown on stop, and data loads with the current city and label ids. The content view
 * is inflated once and returned again whenever the view is recreated.
 */
package com.brivazo.channel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.channel.widget.GDBrandView;

public class GDBrandFragment extends GDHomeFragment {

    private GDBrandView mBrandView;
    private View mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps the loaded brand list across view recreation.
        if (mContentView != null) {
            return mContentView;
        }
        mContentView = inflater.inflate(R.layout.home_viewpager_brand_item, container, false);
        mBrandView = (GDBrandView) mContentView.findViewById(R.id.brand_view);
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBrandView != null) {
            mBrandView.updateTabText();
        }
    }

    @Override
    public void loadData(boolean isRefresh) {
        // Defaults of "0" for the label and "1" for the city apply when none has been set.
        String labelId = "0";
        String cityId = "1";
        if (mChannelLable != null) {
            labelId = String.valueOf(mChannelLable.getId());
        }
        if (mCity != null) {
            cityId = String.valueOf(mCity.getCityId());
        }
        // mBrandView is set only in onCreateView, so loadData must run after the view is created.
        mBrandView.getData(isRefresh, cityId, labelId);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBrandView != null) {
            mBrandView.shutdown();
        }
    }
}
