/*
 * A RecyclerView adapter that shows a list of story items as GDBrandStoryView cards of one fixed
 * size. While it binds each row, it records an exposure entry for Image and NewsItem items through
 * the GDVegetaglassExp passed to the constructor. setData replaces the list, and every row uses
 * the same view type.
 */
package com.brivazo.brand;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.common.data.Image;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandStoryAdapter extends RecyclerView.Adapter{

	private List<Object> mData;
	/**
	 * Computed once when the class loads: 1.04 times the screen width, e.g. 750 px gives 780.
	 */
	public static final int ITEM_HEIGHT = (int) (ScreenTools.instance().getScreenWidth() * 1.040f);
	private GDVegetaglassExp mGDVegetaglassExp;
	
	public BrandStoryAdapter(GDVegetaglassExp gdVegetaglassExp) {
		mGDVegetaglassExp=gdVegetaglassExp;
	}
	
	
	public void setData(List<Object> data){
		// Null or empty input is ignored, so the list shown before stays.
		if(data == null || data.isEmpty()){
			return;
		}
		
		if(mData == null){
			mData = new ArrayList<Object>(data.size());
		}
			
		mData.clear();
		mData.addAll(data);
		notifyDataSetChanged();
	}
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				
		GDBrandStoryView storyView = new GDBrandStoryView(parent.getContext());
		// Card width is 640/750 of the screen width, e.g. 750 px gives 640 by ITEM_HEIGHT 780.
		storyView.setLayoutParams(new RecyclerView.LayoutParams((int) (ScreenTools.instance().getScreenWidth() * 640f / 750f), ITEM_HEIGHT));
		
		return new ItemHolder(storyView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {		
		final Object item = getItem(position);		
		((ItemHolder)holder).setData(item,position);		
		final int listPosition = position;
		
		//埋点
		if(mGDVegetaglassExp != null)
		{
			
			// Items of any other type are still bound, but get no exposure entry.
			if(item instanceof Image)
			{
				HashMap<String, Object> tracker = new HashMap<String, Object>();
				tracker.put("cityid", CityUtils.getLastCityId());
				tracker.put("tableid", ((Image) item).getTabId());
				tracker.put("brandid", "");
				// For Image items the story id is the Android URL, while NewsItem below uses its
				// id.
				tracker.put("storyid", ((Image) item).getAndroid_url());
				tracker.put("location", listPosition);
				tracker.put("index", 0);
				mGDVegetaglassExp.add(((Image) item).getId(),tracker);
			}
			else if(item instanceof NewsItem){
				HashMap<String, Object> tracker = new HashMap<String, Object>();
				tracker.put("cityid", CityUtils.getLastCityId());
				tracker.put("tableid", ((NewsItem)item).getTabId());
				tracker.put("brandid", "");
				tracker.put("storyid", ((NewsItem)item).getId());
				tracker.put("location", listPosition);
				tracker.put("index", 0);
				mGDVegetaglassExp.add(((NewsItem) item).getId(),tracker);
			}
		}
	}
	
	
	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}
	
	private Object getItem(int position){
		// Only reached for positions below getItemCount, which is 0 while mData is null.
		return mData.get(position);
	}
	
	@Override
	public int getItemViewType(int position) {
		// A single constant type puts all rows in one recycling pool.
		return 2;
	}
	
	private class ItemHolder extends RecyclerView.ViewHolder{
		private GDBrandStoryView itemView;
		
		public ItemHolder(GDBrandStoryView itemView) {
			super(itemView);
			this.itemView = itemView;
		}
		
		public void setData(Object data,int position){
			itemView.setData(data,position);
		}
		
	}

}
