/*
 * RecyclerView adapter over a list of Item objects. View holders come from the ItemFactory
 * together with the Router, each Item gives its own view type and binds itself in onShow, and
 * every bind passes the item's exposure data to VgHelper. The add, insert and update methods
 * change mData and then send the matching notification. onDestroy shuts down the exposure
 * collectors gathered so far.
 */
package com.brivazo.biz.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.factory.ItemFactory;
import com.brivazo.biz.list.router.Router;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecyclerViewBaseAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final ItemFactory mFactory;
    private final Router mRouter;
    private List<Item> mData;
    private final VgHelper mVgHelper;

    public RecyclerViewBaseAdapter(ItemFactory factory, Router register) {
        mFactory = factory;
        mRouter = register;
        mData = new ArrayList<Item>();
        mVgHelper = new VgHelper();
    }

    @Override public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return mFactory.createViewHolder(mRouter, viewType, parent);
    }

    /**
     * Position 0 gets "is_first_item", the last position gets "is_last_item" and the others get
     * null. With a single item, position 0 is both but only receives "is_first_item".
     */
    @Override @SuppressWarnings("unchecked") public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        Item data = mData.get(position);
        if (position == 0) {
            data.onShow(holder, "is_first_item");
        } else if (position == mData.size() - 1) {
            data.onShow(holder, "is_last_item");
        } else {
            data.onShow(holder, null);
        }
        data.setPosition(position);
        mVgHelper.handleExposureData(data.getExposureData());
    }

    @Override public int getItemViewType(int position) {
        if (mData != null && position >= 0 && position < mData.size()) {
            return mData.get(position).getViewType();
        }
        return super.getItemViewType(position);
    }

    @Override public int getItemCount() {
        return mData.size();
    }

    public void setData(List<Item> list){
        mData.clear();
        addData(list);
    }

    /**
     * Appends and redraws everything, whereas insertData(List) appends the same way but notifies
     * only the new range.
     */
    public void addData(List<Item> list){
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(int location, Item item) {
        mData.add(location, item);
        notifyItemInserted(location);
    }

    public void addData(Item item){
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * Unlike addData(Item), this notifies only the new last position: a list that reaches size 4
     * gives notifyItemInserted(3).
     */
    public void insertData(Item data){
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void insertData(int location, Item data){
        mData.add(location, data);
        notifyItemInserted(location);
    }

    public void insertData(List<Item> data){
        int location = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(location, data.size());
    }

    public void insertData(int location, List<Item> data) {
        mData.addAll(location, data);
        notifyItemRangeInserted(location, data.size());
    }

    /**
     * Replaces the item in place, so the other indices stay put; an invalid location throws from
     * remove.
     */
    public void updateData(int location, Item data){
        mData.remove(location);
        mData.add(location, data);
        notifyItemChanged(location);
    }

    /**
     * Returns the backing list itself, and changes made through it send no notification.
     */
    public List<Item> getData(){
        return mData;
    }

    public void onDestroy() {
        mVgHelper.onDestoryExposureData();
    }

    /**
     * Groups exposure entries by event id into one GDVegetaglassExp each, and tags every entry
     * with the city id read once at construction.
     */
    private static class VgHelper {

        private final String mCityId;
        private Map<String,GDVegetaglassExp> mExposureMap;

        public VgHelper() {
            mCityId = CityUtils.getLastCityId();
            mExposureMap = new HashMap<>();
        }

        /**
         * Needs an "event_id" key and a non-empty "id", otherwise nothing is recorded. The given
         * map is changed in place: "cityid" is added and "event_id" removed before it is stored
         * under id. For example, {event_id: e1, id: 7} becomes {id: 7, cityid: ...} in the
         * collector for e1, which is created the first time e1 appears.
         */
        public void handleExposureData(final Map<String,Object> map) {
            if (map == null || !map.containsKey("event_id")) {
                return;
            }
            String id = (String) map.get("id");
            if (TextUtils.isEmpty(id)) {
                return;
            }
            String eventId = map.get("event_id").toString();
            map.put("cityid",mCityId);
            GDVegetaglassExp exp = mExposureMap.get(eventId);
            if (exp != null) {
                map.remove("event_id");
                exp.add(id, map);
            } else {
                exp = new GDVegetaglassExp(eventId);
                map.remove("event_id");
                exp.add(id, map);
                mExposureMap.put(eventId,exp);
            }
        }

        /**
         * Shuts down each collector and then empties the map, so a second call returns at once.
         */
        public void onDestoryExposureData() {
            if (mExposureMap == null || mExposureMap.size() <= 0) {
                return;
            }
            final Iterator<Map.Entry<String,GDVegetaglassExp>> iterator = mExposureMap.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, GDVegetaglassExp> next = iterator.next();
                final GDVegetaglassExp exp = next.getValue();
                exp.shutdown();
            }
            mExposureMap.clear();
        }
    }

}
