/*
 * Shows brand story entries in a nested ScaleItemRecyclerView that fills the parent width and is
 * BrandStoryAdapter.ITEM_HEIGHT tall. Each bind builds a fresh BrandStoryAdapter with the tracker
 * given to the constructor and swaps it in, so no state carries over from the previous data.
 */
package com.brivazo.brand.discover.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brivazo.biz.common.widgets.ScaleItemRecyclerView;
import com.brivazo.brand.BrandStoryAdapter;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.List;

public class BrandStoryViewHolder extends DefaultViewHolder<List<Object>> {

    private BrandStoryAdapter adapter;

    private ScaleItemRecyclerView mListView;

    private GDVegetaglassExp mGDVegetaglassExp;

    public BrandStoryViewHolder(ScaleItemRecyclerView itemView, GDVegetaglassExp gdVegetaglassExp) {
        super(itemView);
        mListView = itemView;
        mGDVegetaglassExp = gdVegetaglassExp;
        // RecyclerView.LayoutParams are used because this list is itself a row of the outer
        // RecyclerView.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, BrandStoryAdapter.ITEM_HEIGHT);
        mListView.setLayoutParams(params);
    }

    @Override
    public void setData(List<Object> data, int position, int type) {
        adapter = new BrandStoryAdapter(mGDVegetaglassExp);
        adapter.setData(data);
        mListView.setAdapter(adapter);
    }
}
