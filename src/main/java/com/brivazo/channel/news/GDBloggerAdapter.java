/*
 * Adapter that shows a list of Blogger entries, one GDBloggerView per row. The three-argument
 * setData stores the list together with a channel id and a position. onBindViewHolder passes the
 * blogger, that channel id, that position and the row index to each view. All rows share a single
 * view type.
 */
package com.brivazo.channel.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.biz.data.Blogger;
import com.brivazo.channel.news.view.GDBloggerView;

import java.util.ArrayList;
import java.util.List;

public class GDBloggerAdapter extends RecyclerView.Adapter {

    private List<Blogger> mData = new ArrayList<Blogger>();
    private Context mContext;
    /**
     * Stays "" and 0 until the three-argument setData is called; every row receives these same two
     * values.
     */
    private String mChannelId = "";
    private int mPosition = 0;
    public GDBloggerAdapter(Context context, List<Blogger> data) {
        mContext = context;
        setData(data);
    }

    public GDBloggerAdapter(Context context) {
        this(context, null);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * The list is replaced first, and then the channel id and position are stored for the bindings
     * that follow.
     */
    public void setData(List<Blogger> list, String channelId, int position) {
        setData(list);
        mChannelId = channelId;
        mPosition = position;
    }

    private void setData(List<Blogger> list) {
        // A null or empty list keeps the current rows but still triggers a full redraw. For
        // example, 5 bloggers followed by setData(empty) still shows 5.
        if (list != null && list.size() > 0) {
            mData.clear();
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾添加数据
     *
     * @param list
     */
    public void addData(List<Blogger> list) {
        if (mData == null) {
            setData(list);
        } else {
            // Appends to the current rows and redraws the whole list.
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets a new GDBloggerView, since only one view type exists.
        View convertView = new GDBloggerView(mContext);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Blogger blogger = mData.get(position);
        // The last argument is this row's index, unlike mPosition, which is the same for all rows.
        if(holder.itemView instanceof GDBloggerView) {
            ((GDBloggerView) holder.itemView).setData(blogger, mChannelId, mPosition, position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they change when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            mConvertView = itemView;
        }
        public View mConvertView;
    }

}
