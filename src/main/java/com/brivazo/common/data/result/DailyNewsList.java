/*
 * Page of daily news entries kept in data, with setList as its setter. isEmptyData is true for a
 * null or zero-size list, so the paging base sees either as no data.
 */
package com.brivazo.common.data.result;

import com.brivazo.common.data.DailyNews;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class DailyNewsList extends PageResultData.PageList{
	
	List<DailyNews> data;

	public List<DailyNews> getData() {
		return data;
	}

	public void setList(List<DailyNews> list) {
		this.data = list;
	}

	@Override
	public boolean isEmptyData() {
		return data == null || data.size() == 0;
	}

	/**
	 * Builds eight entries, each from a separate DailyNews.getDefaultDemo call, and stores them
	 * through setList rather than the field.
	 */
	public static DailyNewsList getDemo(){
		DailyNewsList newsList = new DailyNewsList();
		List<DailyNews> list = new ArrayList<DailyNews>();
		list.add(DailyNews.getDefaultDemo());
		list.add( DailyNews.getDefaultDemo());
		list.add( DailyNews.getDefaultDemo());
		list.add( DailyNews.getDefaultDemo());
		list.add( DailyNews.getDefaultDemo());
		list.add( DailyNews.getDefaultDemo());
		list.add( DailyNews.getDefaultDemo());
		list.add( DailyNews.getDefaultDemo());
		newsList.setList(list);
		return newsList;
	}

}
