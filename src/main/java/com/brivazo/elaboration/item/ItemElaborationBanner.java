/*
 * Banner item that adds statistics to the shared banner behaviour. getExposureData reports all
 * image urls and a tab id. onItemClick maps the clicked position onto the image list and sends a
 * click event for that image.
 */
package com.brivazo.elaboration.item;

import com.brivazo.biz.common.item.banner.ItemBanner;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.brand.utils.CheckListUtils;
import com.brivazo.common.data.Image;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemElaborationBanner extends ItemBanner {

    @Override
    public void onShow(RecyclerViewHolder holder, String tag) {
        super.onShow(holder, tag);
    }

    @Override
    public Map<String, Object> getExposureData() {

        HashMap<String, Object> vgData = new HashMap<>();
        vgData.put("event_id", "000010008");

        //组装数据
        if (!CheckListUtils.isNullOrEmptyList(data)) {
            StringBuffer ids = new StringBuffer();
            String tabId = "";
            for (int i = 0; i < data.size(); i++) {
                ids.append(data.get(i).getAndroid_url());
                if (i != data.size() - 1) {
                    ids.append(",");
                }
                tabId = data.get(i).getTabId();
            }
            vgData.put("id", ids.toString());
            vgData.put("tableid", tabId);

        }
        vgData.put("location", "0");
        return vgData;
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        if (data == null || data.isEmpty()) {
            return;
        }
        //计算真实的pos
        int realPosition = position % data.size();
        if (data != null && realPosition < data.size()) {
            Image item = data.get(realPosition);
            HashMap<String, Object> vgData = new HashMap<>();
            vgData.put("id", item.getAndroid_url());
            //tabid
            vgData.put("tableid", item.getTabId());
            vgData.put("cityid", CityUtils.getLastCityId());
            vgData.put("location", realPosition);

            GDVegetaglass.instance().event("000010007", vgData);
        }
    }
}
