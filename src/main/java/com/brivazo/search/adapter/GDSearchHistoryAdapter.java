/*
 * Lists past search strings, one GDSearchHistoryItem per string, and hands each row the
 * IGDSearchView so the row can act on the search screen. Rows change only through setData, which
 * replaces the list and the view reference together.
 */
package com.brivazo.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.search.view.IGDSearchView;
import com.brivazo.search.widget.GDSearchHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class GDSearchHistoryAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<String> mData = new ArrayList<>();
    private IGDSearchView mSearchView;

    public GDSearchHistoryAdapter(Context context) {
        super();
        mContext = context;
    }

    public GDSearchHistoryAdapter(Context context,List<String> historyItems,IGDSearchView iGDSearchView) {
        super();
        mContext = context;
        // setData assigns the same list again and also stores the search view, which this line
        // does not.
        mData = historyItems;
        setData(historyItems, iGDSearchView);
    }

    /**
     * An empty list is accepted and clears the rows. Null is ignored, so both the previous rows
     * and the previous search view stay.
     */
    public void setData( List<String> historyItems,IGDSearchView iGDSearchView) {
        if (historyItems != null) {
            mData = historyItems;
            mSearchView = iGDSearchView;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GDSearchHistoryItem mItemView = new GDSearchHistoryItem(mContext);
        return new ViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String mItemData = mData.get(position);
        ((GDSearchHistoryItem) holder.itemView).setData(mItemData,mSearchView);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        public ViewHolder(View v) {
            super(v);
            mConvertView = v;
        }
    }
}
