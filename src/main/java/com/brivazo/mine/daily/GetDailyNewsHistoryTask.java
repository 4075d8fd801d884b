/*
 * Builds the paged request for daily news history: a GD page request against API_URL that parses
 * DailyNewsListData, with the lastCityId parameter set, wrapped in PageRequestImpl so pages arrive
 * as DailyNewsList.
 */
package com.brivazo.mine.daily;

import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.task.data.DailyNewsListData;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetDailyNewsHistoryTask extends GDPageRequestTask {

    private static final String API_URL = "http://moguapp.brivazo.com/news/dailyNewsHistory";

    @Override
    public PageRequest request() {
        IPageRequest<DailyNewsListData> r = createGDPageRequest(
                    API_URL, DailyNewsListData.class);
            // The city id is read each time request() runs, so a new request uses the city current
            // at that moment.
            r.setParam("lastCityId", CityUtils.getLastCityId());

        return new PageRequestImpl<DailyNewsList, DailyNewsList, DailyNewsListData>(r);
    }
}
