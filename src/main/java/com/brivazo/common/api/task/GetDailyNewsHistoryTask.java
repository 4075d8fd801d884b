/*
 * Produces a paged request for the daily news history, parameterised by lastCityId. It is returned
 * wrapped in PageRequestImpl without any call to set a callback or converter.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.DailyNewsListData;
import com.brivazo.common.data.result.DailyNewsList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetDailyNewsHistoryTask extends GDPageRequestTask
{
    String lastCityId;

    public GetDailyNewsHistoryTask(String lastCityId)
    {
        this.lastCityId = lastCityId;
    }

    @Override
    public PageRequest request()
    {
        // createGDPageRequest is an inherited instance method; the explicit this qualifier changes
        // nothing.
        IPageRequest<DailyNewsListData> r = this.createGDPageRequest("http://moguapp.brivazo.com/news/dailyNewsHistory",
                DailyNewsListData.class);
        r.setParam("lastCityId", lastCityId);

        PageRequestImpl<DailyNewsList, DailyNewsList, DailyNewsListData> pageRequest = new PageRequestImpl<DailyNewsList, DailyNewsList, DailyNewsListData>(
                r);
        return pageRequest;
    }
}
