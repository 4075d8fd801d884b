/*
 * Shows the stores that match a brand name, found through GDLocationManager's store search, and
 * routes to a URI built by PoiActivity.buildUri when a row is tapped. initData reads brandName,
 * brandId and the current city before super.onCreate runs. initViews sets up the list and its
 * click handler, then doSearchQuery requests the store list with the brand name as keyword.
 * Results fill GDShopsNewAdapter; an empty, null or failed result puts the list into its empty
 * state. onDestroy clears GDLocationManager's callback after the base teardown.
 */
package com.brivazo.channel.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.lbs.GDLocation;
import com.brivazo.biz.lbs.GDLocationManager;
import com.brivazo.biz.lbs.ILocationCallback;
import com.brivazo.biz.lbs.PoiActivity;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.recyclerviewkit.listener.OnRecycleItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDShopsNewActivity extends GDBaseActivity
{
    private GDPageRecycleListView mRecycleView;
    private GDShopsNewAdapter mAdapter;
    private PoiSearch.Query mQuery;
    private PoiSearch mPoiSearch;
    private PoiResult mPoiResult;
    /**
     * Both start as empty strings and stay that way when the intent has no data URI. If the URI
     * lacks a parameter, getQueryParameter returns null.
     */
    private String mKeyWord = "";
    private String mBrandId = "";
    private String mCurrentCity;
    private List<GDLocation> mLocations;
    private int mCurrentPage = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // the intent data is read before the base activity is set up
        initData();
        super.onCreate(savedInstanceState);
        initViews();
        doSearchQuery();	
    }
    
    @Override
    protected Map<String, Object> getPageParams()
    {
        // A new map is built on each call and carries the brand id read in initData.
        Map<String, Object> params = new HashMap<>();
        params.put("brandId", mBrandId);
        return params;
    }
    
    private void initData() {
        if (getIntent() != null && getIntent().getData() != null) {
            mKeyWord =  getIntent().getData().getQueryParameter("brandName");
            mBrandId = getIntent().getData().getQueryParameter("brandId");
        }
        
        // The city is read once here and reused for every tap.
        mCurrentCity = GDLocationManager.get().getCityName();
    }
    
    private void initViews()
    {
        setContentView(R.layout.channel_products_shop_activity_new);
        mTitleBar.getTitleV().setText(getString(R.string.channel_detail_brand_stores));
        mRecycleView = (GDPageRecycleListView) findViewById(R.id.channel_products_shop_list);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The loading header is turned off; the list is filled by the single search started in
        // onCreate.
        mRecycleView.setLoadingHeaderEnable(false);
        mAdapter = new GDShopsNewAdapter(this);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setOnRecycleItemClickListener(new OnRecycleItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Builds a URI from the brand keyword, the tapped location's latitude, longitude
                // and id, and the saved city, then routes to it.
                GDLocation loc = mAdapter.getItem(position);
                String uriStr = PoiActivity.buildUri(mKeyWord, loc.getLatitude(), loc.getLongitude(), mCurrentCity,
                        loc.getId());
                GDRouter.toUriAct(GDShopsNewActivity.this, uriStr);
            }
        });
    }
    
    @Override
    protected boolean hasActionBar() {
        return true;
    }
    
    private void doSearchQuery() {

        GDLocationManager.get().getStoreList(this, mKeyWord, new ILocationCallback()
        {
            @Override
            public void onLocationDone(List<GDLocation> locations)
            {
                mLocations = locations;
                // A null or zero-size result is handled like a failure: the adapter keeps its old
                // data and the view is put into its empty state.
                if (mLocations != null && mLocations.size() > 0)
                {
                    mAdapter.setData(mLocations);
                }
                else
                {
                    mRecycleView.isEmpty(-1, true);
                }
            }

            @Override
            public void onLocationFailed(String errorStr)
            {
                mRecycleView.isEmpty(-1, true);
            }
            
        });
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        GDLocationManager.get().clearCallback();
    }
}
