/*
 * Shows the brand's nearest store on the brand detail page and opens a POI page when it is tapped.
 * setData stores the brand and nearest store and fills the text. clickEvent logs a statistics
 * event with the brand id, then builds a POI URI around that store or, with no store known, around
 * the user's current position from GDLocationManager, and hands it to GDRouter. setData must get a
 * non-null brand before any tap, since the click path reads mData unchecked.
 */
package com.brivazo.brand.branddetail.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brivazo.R;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.lbs.GDLocation;
import com.brivazo.biz.lbs.GDLocationManager;
import com.brivazo.biz.lbs.PoiActivity;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;
import java.util.Map;

public class GDBrandLocationView extends GDBrandBaseItemView {

    private ImageView location;
    private GDTextView nearestStores;

    private GDLocation mNearestStore;

    public GDBrandLocationView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.channel_brand_detail_location_item,this);
        nearestStores = (GDTextView)findViewById(R.id.nearest_stories);
        location = (ImageView) findViewById(R.id.location);
        location.setOnClickListener(this);
        nearestStores.setOnClickListener(this);
    }


        @Override
        void clickEvent(View v) {
            // The location icon stays clickable even when the text is not, so the no-store branch
            // below is reached through the icon.
            if(v.getId() ==location.getId()
                    || v.getId() ==nearestStores.getId()){
                Map<String, Object> map = new HashMap<>();
                map.put("brandid", mData.getId());
                GDVegetaglass.instance().event("000010031", map);
                String uri;
                if(mNearestStore !=null){
                    String cityName = mNearestStore.getCity();
                    // An empty city on the store falls back to the city of the current location.
                    if(TextUtils.isEmpty(cityName)){
                        cityName = GDLocationManager.get().getCityName();
                    }
                    uri = PoiActivity.buildUri(mData.getPoiKeyword(),
                            mNearestStore.getLatitude(), mNearestStore.getLongitude(),
                            cityName,
                            mNearestStore.getId());
                }else {
                    // With no known store the search centres on the user's coordinates with a
                    // radius of 100000.
                    GDLocationManager lm = GDLocationManager.get();
                    // search radius around the current position
                    uri = PoiActivity.buildUri(mData.getPoiKeyword(), lm.getCityName(), lm.getLatitude(),
                            lm.getLongitude(), 100000, null);
                }
                GDRouter.toUriAct(mContext, uri);
            }
        }

    public void setData(BrandItem data, GDLocation nearestStore) {
        // A null brand leaves the previous brand, store and text in place.
        if(data == null)
            return;
        mData = data;
        mNearestStore = nearestStore;
        //数据设置，设置加载店铺位置信息
        if(mNearestStore != null){
            // Address wins over POI name; if both are null the text keeps whatever it showed
            // before.
            if(mNearestStore.getAddress() != null){
                nearestStores.setText(mNearestStore.getAddress());
            }else if(mNearestStore.getPoiName() != null){
                nearestStores.setText(mNearestStore.getPoiName());
            }
            nearestStores.setClickable(true);
        }else {
            nearestStores.setText(mContext.getResources().getString(R.string.NO_STORES_NEARBY));
            // Only the text becomes unclickable, so the icon still opens the nearby search.
            nearestStores.setClickable(false);
        }
    }
}
