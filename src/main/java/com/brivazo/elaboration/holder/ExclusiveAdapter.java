/*
 * Horizontal list adapter that shows each NewsItem as a GDNewsItemView of width
 * ExclusivesHolder.ITEM_WIDTH and records exposure data for each row. The constructor registers
 * the adapter's GDVegetaglassExp with the context when the context implements IVegetaglassExp.
 * setData replaces the list and refreshes the view. Each bind adds a map to that same
 * GDVegetaglassExp, keyed by the item id.
 */
package com.brivazo.elaboration.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brivazo.biz.common.item.GDNewsItemView;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.host.IVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExclusiveAdapter extends RecyclerView.Adapter {

    private List<NewsItem> mData;
    /**
     * Exposure collector shared by every bind; this same instance is passed to the context's
     * registerExt.
     */
    private GDVegetaglassExp mNewsVg = new GDVegetaglassExp("000000067");


    public ExclusiveAdapter(Context context) {
        //设置vg
        if (context != null && context instanceof IVegetaglassExp) {
            ((IVegetaglassExp) context).registerExt(mNewsVg);
        }
    }

    public void setData(List<NewsItem> itemList) {
        // A null or empty list is ignored, so rows already shown stay until a non-empty list
        // arrives.
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        // The backing list is created once, then cleared and refilled each time, so the caller's
        // list is copied rather than kept.
        if (this.mData == null) {
            this.mData = new ArrayList<>(itemList.size());
        }
        this.mData.clear();
        this.mData.addAll(itemList);

        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemHolder(new GDNewsItemView(parent.getContext(), 11,
                ExclusivesHolder.ITEM_WIDTH));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NewsItem item = getItem(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.setData(item, position);
        // Built on each bind from the city, the item id, a fixed tab id, the show type and the
        // adapter position; for example, the third row gets location 2.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityid", CityUtils.getLastCityId());
        map.put("id", item.getId());
        //tab 固定传1
        map.put("tableid", "1");

        map.put("type", item.getShowType());
        map.put("location", position);
        mNewsVg.add(item.getId(), map);
    }

    @Override
    public int getItemCount() {
        // Zero until the first non-empty setData.
        return mData == null ? 0 : mData.size();
    }

    private NewsItem getItem(int position) {
        return mData.get(position);
    }

    public void setVegetaglassExpMap(Map<String, Object> vegetaglassExp) {

    }

    private class ItemHolder extends RecyclerView.ViewHolder {

        private GDNewsItemView itemView;

        public ItemHolder(GDNewsItemView itemView) {
            super(itemView);
            this.itemView = itemView;

        }

        public void setData(NewsItem item, int position) {
            itemView.setData(item, position);
        }
    }

}
