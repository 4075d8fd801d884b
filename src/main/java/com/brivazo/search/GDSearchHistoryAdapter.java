/*
 * Lists search-history strings as GDSearchHistoryItem rows and passes each row the IGDSearchView
 * that handles taps and deletions.
 */
package com.brivazo.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GDSearchHistoryAdapter extends RecyclerView.Adapter {

    private List<String> mData = new ArrayList<String>();
    private IGDSearchView mSearchView;

    private Context mContext;

    public GDSearchHistoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * mData is set again by the setData call that follows; the search view reaches the rows only
     * through that call.
     */
    public GDSearchHistoryAdapter(Context context, List<String> data, IGDSearchView searchView) {
        mContext = context;
        mData = data;
        setData(data, searchView);
    }

    /**
     * Only null is ignored; an empty list is accepted and shows nothing. The list is kept by
     * reference, so the caller's later changes appear after the next notify.
     */
    public void setData(List<String> data, IGDSearchView searchView) {
        if (data != null) {
            mData = data;
            mSearchView = searchView;
            notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GDSearchHistoryItem itemView = new GDSearchHistoryItem(mContext);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind hands the current search view to the row, so a recycled row reports to the
        // latest view.
        String item = mData.get(position);
        ((GDSearchHistoryItem) holder.itemView).setData(item, mSearchView);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        public View mConvertView;

        public ViewHolder(View itemView) {
            super(itemView);

            mConvertView = itemView;
        }

    }
}
