/*
 * Binds a list of topic items to a RecyclerView, one GDNewsTopicView for each row. The adapter
 * keeps its own list that setData refills and addData extends, each followed by a full notify; the
 * channel id given to the public setData is passed to every row on bind. A statistics helper is
 * created in the constructor and shut down in onStop.
 */
package com.brivazo.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.channel.data.TopicItem;
import com.brivazo.channel.widget.GDNewsTopicView;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDTopicAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list: setData copies the caller's elements into it instead of keeping the
     * caller's list.
     */
    private List<TopicItem> mData = new ArrayList<TopicItem>();
    private Context mContext;
    private boolean mIsRecommend = false;
    private String mChannelId = "";
    /**
     * Statistics helper created with a fixed id string; onStop shuts it down.
     */
    private GDVegetaglassExp mNewsVg;

    public GDTopicAdapter(Context context, List<TopicItem> data) {
        mContext = context;
        // The constructor goes through the private setData, so a null list gives an empty adapter.
        mNewsVg = new GDVegetaglassExp("000010026");
        setData(data);
    }

    public GDTopicAdapter(Context context) {
        this(context, null);
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row type, so every holder is a GDNewsTopicView.
        return 0;
    }

    public void setIsRecommend(boolean isRecommend) {
        mIsRecommend = isRecommend;
    }

    /**
     * Replaces all items and also sets the channel id that is later passed to each bound row.
     */
    public void setData(List<TopicItem> data, String id) {
        mData.clear();
        if (null != data) {
            mData.addAll(data);
        }

        mChannelId = id;
        notifyDataSetChanged();
    }

    public List<TopicItem> getData() {
        return mData;
    }

    /**
     * Replaces the items but keeps the current channel id.
     */
    private void setData(List<TopicItem> data) {
        mData.clear();
        if (null != data) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the new items and triggers a full refresh instead of an insert notification.
     */
    public void addData(List<TopicItem> data) {
        if (mData == null) {
            setData(data);
        } else {
            mData.addAll(data);
            notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code as GDNewsTopicView, not inflated, so the parent's layout
        // parameters are not applied here.
        View convertView = new GDNewsTopicView(mContext);
        return new GDTopicAdapter.ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each row gets its item, its position and the current channel id.
        TopicItem item = mData.get(position);
        HashMap<String, Object> bannermap = new HashMap<String, Object>();
        bannermap.put("location", position);
        bannermap.put("index", 0);
        bannermap.put("tableid", mChannelId);
        ((GDNewsTopicView) holder.itemView).setData(item, position, mChannelId);
    }

    @Override
    public long getItemId(int position) {
        // The id of an item is its position, so ids shift when items are inserted before it.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Shuts down the statistics helper.
     */
    public void onStop() {
        if (mNewsVg != null) {
            mNewsVg.shutdown();
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        public ViewHolder(View convertView) {
            super(convertView);
            mConvertView = convertView;
        }
    }

}
