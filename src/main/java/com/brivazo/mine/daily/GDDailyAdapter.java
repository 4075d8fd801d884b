/*
 * RecyclerView adapter for daily news cards: each shows a title, a cover image and a day, month
 * and year split out by TimeUtils.getDailyDate. Binding also registers the item with a
 * GDVegetaglassExp keyed by news id. A tap opens the item, through its Android URL via GDRouter or
 * else through GDDetailHelper, then sends a GDVegetaglass event with the news id and last city id.
 * The owning screen calls onStop to shut the GDVegetaglassExp down.
 */
package com.brivazo.mine.daily;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.daily.DailyNews;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.biz.utils.GDDetailHelper;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDDailyAdapter extends RecyclerView.Adapter {
    private List<DailyNews> mData = new ArrayList<DailyNews>();
    private Context mContext;
    private GDVegetaglassExp mNewsExp;

    public GDDailyAdapter(Context context, List<DailyNews> data) {
        mContext = context;
        setData(data);
        // Created after setData runs, which works because setData does not read mNewsExp.
        mNewsExp = new GDVegetaglassExp("000010054");
    }

    public GDDailyAdapter(Context context) {
        this(context, null);
    }

    /**
     * Keeps a reference to the given list rather than copying it, so a later addData appends into
     * that caller's list; null or empty input leaves the current items.
     */
    public void setData(List<DailyNews> list) {
        if (list != null && list.size() > 0) {
            this.mData = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Adds items after the current ones; null or empty input is ignored without a refresh.
     */
    public void addData(List<DailyNews> list) {
        if (list != null && list.size() > 0) {
            this.mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.mine_daily_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 == null) {
            return;
        } else {
            ViewHolder holder = (ViewHolder) holder1;
            final DailyNews mItemData = mData.get(position);
            holder.mTitle.setText(mItemData.getTitle());
            holder.mDailyImg.setImageUrl(mItemData.getCover());
            // The result is read as a three-element array ordered day, month, year.
            String[] array = TimeUtils.getDailyDate(mItemData.getTime());
            holder.mDay.setText(array[0]);
            holder.mMonth.setText(array[1]);
            holder.mYear.setText(array[2]);
            ((ViewHolder)holder1).mConvertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The list can change between binding and the tap, so the captured position is
                    // checked against the current size before it is read.
                    if (mData != null && position < mData.size()) {
                        // An item with an Android URL is routed by that URL; otherwise the item
                        // itself is handed to GDDetailHelper.
                        if(!TextUtils.isEmpty(mData.get(position).getAndroidUrl())){
                            GDRouter.toUriAct(v.getContext(), mData.get(position).getAndroidUrl());
                        }else{
                            GDDetailHelper.toNewsDetail(mContext,mData.get(position));
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        // The event reads mItemData captured at bind time, while navigation reads
                        // mData at the position; both are the same item unless the list changed.
                        map.put("newsid", mItemData.getNewsId());
                        map.put("station", CityUtils.getLastCityId());
                        GDVegetaglass.instance().event("000010055",map);
                    }
                }
            });

            // Every bind, including a rebind after scrolling, adds this news id with its position
            // to mNewsExp.
            Map <String, Object> params = new HashMap<>();
            params.put("location", position);
            params.put("newsid", mItemData.getNewsId());
            mNewsExp.add(mItemData.getNewsId(), params);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, not items, so an item's id changes if it moves.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<DailyNews> getData() {
        return mData;
    }

    public void onStop() {
        if (mNewsExp != null) {
            mNewsExp.shutdown();
        }
    }

    /**
     * Caches the views of one mine_daily_item row; mConvertView is the whole row and takes the
     * click listener.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        public GDImageView mDailyImg;
        public GDTextView mTitle;
        public GDTextView mDay;
        public GDTextView mMonth;
        public GDTextView mYear;
        public View mConvertView;

        public ViewHolder(View itemView) {
            super(itemView);
            mConvertView = itemView;
            mDailyImg = (GDImageView) itemView.findViewById(R.id.daily_img);
            mTitle = (GDTextView) itemView.findViewById(R.id.daily_title_item);
            mDay = (GDTextView) itemView.findViewById(R.id.daily_day_item);
            mMonth = (GDTextView) itemView.findViewById(R.id.daily_month_item);
            mYear = (GDTextView) itemView.findViewById(R.id.daily_year_item);
        }
    }
}
