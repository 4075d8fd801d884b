/*
 * Banner item for a brand. setData sends a one-time exposure event with the brand id, index 0,
 * location 0 and the brand letter. A click sends an event if the title is set and opens the
 * brand's aggregate page if a brand image is set.
 */
package com.brivazo.brand.branddetail.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brivazo.R;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

public class GDBrandInformationView extends GDBrandBaseItemView {
    private ImageView informationView;

    public GDBrandInformationView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.channel_brand_detail_banner_item, this);
        informationView = (ImageView) findViewById(R.id.information_list);
        informationView.setOnClickListener(this);
    }

    @Override
    void clickEvent(View view) {
        if (view.getId() == informationView.getId()) {
            if (mData != null) {
                // The event and the navigation depend on separate checks, so either can happen
                // without the other.
                if (!TextUtils.isEmpty(mData.getTitle())) {
                    Map<String, Object> args = new HashMap<String, Object>();
                    args.put("brandid", mData.getId());
                    GDVegetaglass.instance().event("000000060", args);
                }

                if (!TextUtils.isEmpty(mData.getBrandImage())) {
                    GDRouter.toAggregatePage(mContext, mData.getId(), mData.getTitle(), true);
                }
            }
        }
    }

    public void setData(BrandItem data) {
        if (data != null) {
            mData = data;
            // The description item layout id is used as the tag key here too; once the tag is set,
            // later setData calls only replace mData, so the exposure event is sent once per view.
            boolean isSetData = getTag(R.layout.channel_brand_detail_info_des_item) == null;
            if (isSetData) {
                setTag(R.layout.channel_brand_detail_info_des_item, mData);

                Map<String, Object> args = new HashMap<String, Object>();

                args.put("brandid", mData.getId());
                args.put("index", 0);
                args.put("location", 0);
                args.put("banner_name", mData.getLetter());
                GDVegetaglass.instance().event("000010033", args);
            }
        }
    }

}
