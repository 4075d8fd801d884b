/*
 * RecyclerView adapter that shows a list of Blogger items, each in a GDBloggerView built in code
 * rather than inflated. The public setData replaces the list and records a channel id and a list
 * position, which are passed with each item's own index to the view on bind. addData appends to
 * the current list, and both paths call notifyDataSetChanged.
 */
package com.brivazo.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.channel.widget.GDBloggerView;
import com.brivazo.common.data.Blogger;

import java.util.ArrayList;
import java.util.List;

public class GDBloggerAdapter extends RecyclerView.Adapter {

    private List<Blogger> mData = new ArrayList<>();

    private Context mContext;
    private String mChannelId = "";
    private int mPosition = 0;

    public GDBloggerAdapter(Context context) {
        this(context, null);
    }

    public GDBloggerAdapter(Context context, List<Blogger> data) {
        this.mContext = context;
        setData(data);
    }

    @Override
    public int getItemViewType(int position) {
        // Single view type, so every row is a GDBloggerView.
        return 0;
    }

    public void setData(List<Blogger> list, String channel, int postion) {
        setData(list);
        mChannelId = channel;
        mPosition = postion;
    }

    /**
     * A null or empty list keeps the current items, but the adapter still notifies; for example,
     * setData(emptyList) leaves the old rows shown.
     */
    private void setData(List<Blogger> list) {
        if (list != null && list.size() > 0) {
            mData.clear();
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<Blogger> data) {
        if (mData == null) {
            setData(data);
        } else {
            // Unlike setData, this appends without checking the incoming list, so callers must
            // pass a non-null list.
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        GDBloggerView convertView = new GDBloggerView(mContext);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Blogger data = mData.get(position);

        // The instanceof check guards the cast; onCreateViewHolder always supplies a
        // GDBloggerView.
        if(holder.itemView instanceof GDBloggerView){
            ((GDBloggerView)holder.itemView).setData(data, mChannelId, mPosition, position);
        }
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids do not stay with an item when the data changes.
        return i;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        public ViewHolder(View convertView) {
            super(convertView);
            mConvertView = itemView;
        }
    }

}
