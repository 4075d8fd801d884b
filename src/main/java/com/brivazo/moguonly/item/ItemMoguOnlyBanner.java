/*
 * Banner list item registered as view type 13 that reuses the shared banner holder, fixes the
 * banner's height on show, and builds analytics maps for exposure and click events. Exposure data
 * describes the whole banner list, while a click reports only the slide the user tapped.
 */
package com.brivazo.moguonly.item;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.common.item.banner.BannerViewHolder;
import com.brivazo.biz.common.item.banner.ItemBanner;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.brand.utils.CheckListUtils;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

@ViewHolder(holder = BannerViewHolder.Builder.class, type = 13)
public class ItemMoguOnlyBanner extends ItemBanner {

    @Override
    public void onShow(RecyclerViewHolder holder, String tag) {
        super.onShow(holder, tag);
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        // The dip value is converted to pixels so the banner keeps the same physical height across
        // screen densities; it runs after the parent's onShow, so this height is the one applied
        // last.
        bannerViewHolder.mBannerView.updateBannarHeight(ScreenTools.instance().dip2px(281));

    }

    @Override
    public Map<String,Object> getExposureData() {
        HashMap<String,Object> vgData = new HashMap<>();
        vgData.put("event_id", "000010008");
        vgData.put("cityid", CityUtils.getLastCityId());

        if(!CheckListUtils.isNullOrEmptyList(data)) {
            StringBuffer ids = new StringBuffer();
            String tabId = "";
            // Joins every slide's android url into one comma-separated string with no trailing
            // comma, e.g. three slides give "a,b,c". Only the last slide's tab id survives the
            // loop, so tableid reflects the final entry.
            for (int i = 0;i < data.size();i++) {
                ids.append(data.get(i).getAndroid_url());

                if (i != data.size() - 1) {
                    ids.append(",");
                }
                tabId = data.get(i).getTabId();
            }

            vgData.put("id", ids.toString());
            vgData.put("tableid", tabId);
        }

        vgData.put("type", 10);
        vgData.put("location", "0");

        return vgData;
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);

        if (data == null || data.size() == 0) {
            return;
        }
        // Taking the position modulo the list size maps positions past the end back onto a real
        // slide, e.g. 7 with 3 slides gives 1; the empty check above keeps the divisor nonzero.
        int realPosition = position % data.size();
        if (realPosition < data.size()) {
            HashMap<String,Object> vgData = new HashMap<>();
            vgData.put("cityid", CityUtils.getLastCityId());
            vgData.put("tableid", data.get(realPosition).getTabId());
            vgData.put("id", data.get(realPosition).getAndroid_url());
            vgData.put("location", realPosition);

            GDVegetaglass.instance().event("000010007", vgData);
        }
    }
}
