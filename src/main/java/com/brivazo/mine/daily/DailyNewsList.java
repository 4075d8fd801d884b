/*
 * Holds one page of daily news in data, filled through setList and read through getData;
 * isEmptyData treats a null or zero-length list as empty. getDemo builds sample content from
 * DailyNews.getDefaultDemo.
 */
package com.brivazo.mine.daily;

import com.brivazo.biz.daily.DailyNews;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class DailyNewsList extends PageResultData.PageList {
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
     * Each call builds a new DailyNewsList holding a new list of eight default demo entries.
     */
    public static DailyNewsList getDemo(){
        DailyNewsList demo = new DailyNewsList();

        List<DailyNews> items =  new ArrayList<>();
        items.add(DailyNews.getDefaultDemo());
        items.add(DailyNews.getDefaultDemo());
        items.add(DailyNews.getDefaultDemo());
        items.add(DailyNews.getDefaultDemo());
        items.add(DailyNews.getDefaultDemo());
        items.add(DailyNews.getDefaultDemo());
        items.add(DailyNews.getDefaultDemo());
        items.add(DailyNews.getDefaultDemo());
        demo.setList(items);

        return demo;
    }
}
