/*
 * List item of view type 21 bound to a TipHolder. On show it makes the whole row clickable. A
 * click posts a "slidingTab" event on the EventBus and sends a click statistic with a fixed tab id
 * and the current city id.
 */
package com.brivazo.elaboration.item;

import android.view.View;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.elaboration.holder.TipHolder;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.hdp.framework.eventbus.EventBus;

import java.util.HashMap;

@ViewHolder(holder = TipHolder.Builder.class, type = 21)
public class ItemTip extends Item<NewsItem> {

    @Override
    public void onShow(RecyclerViewHolder holder, String tag) {
        //跳转频道
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post("slidingTab", null, null);
                //统计点击 000000071
                HashMap<String,Object> param = new HashMap<>();
                param.put("tableid", "1"); //tableid固定传1
                param.put("cityid", CityUtils.getLastCityId());//cityid
                GDVegetaglass.instance().event("000000071", param);
            }
        });
    }
}
