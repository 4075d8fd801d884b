/*
 * Supplies analytics for the channel banner. getExposureData describes every image in a single
 * map, and onItemClick sends one event for the clicked image.
 */
package com.brivazo.channel.channel.view;

import com.brivazo.biz.common.item.banner.ItemBanner;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.brand.utils.CheckListUtils;
import com.brivazo.common.data.Image;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

public class ItemChannelBanner extends ItemBanner {

    @Override
    public Map<String, Object> getExposureData() {
        Map<String, Object> result = new HashMap<String, Object>();

        result.put("event_id", "000010008");

        result.put("cityid", CityUtils.getLastCityId());

        if (!CheckListUtils.isNullOrEmptyList(data)) {
            StringBuffer id = new StringBuffer();
            String tab = "";
            // For ids a, b and c, id becomes "a,b,c". tab ends up holding the tab id of the last
            // image only.
            for (int i = 0, size = data.size(); i < size; i++) {
                id.append(data.get(i).getId());
                if (i != data.size() - 1)
                    id.append(",");
                tab = data.get(i).getTabId();
            }
            result.put("id", id.toString());
            result.put("tableid", tab);
        }

        result.put("location", "0");
        return result;
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);

        // This guard also keeps the modulo below from dividing by zero.
        if (null == data || data.isEmpty()) {
            return;
        }
        // position can exceed the list size; with 3 images, position 7 maps to index 2.
        int target = position % (data.size());
        if(null != data && target < data.size()) {
            // This local shadows the field, which is why the list is read as this.data.
            final Image data = this.data.get(target);

            Map<String, Object> map = new HashMap<String, Object>();

            map.put("cityid", CityUtils.getLastCityId());
            map.put("id", data.getId());
            map.put("tableid", data.getTabId());
            map.put("location", target);
            GDVegetaglass.instance().event("000010007", map);
        }
    }
}
