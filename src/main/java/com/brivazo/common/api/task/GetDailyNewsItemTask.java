/*
 * Fetches a single daily-news item for a city, optionally at a given time. request() builds the
 * request with a DailyNewsConverter, adds lastCityId and, when set, dailyTime. Unlike most tasks
 * here, it returns whatever request.request() returns.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.DailyNewsData;
import com.brivazo.common.data.DailyNews;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class GetDailyNewsItemTask extends GDRequestTask
{
    String lastCityId;
    Callback<DailyNews> callback;
    long mDailyTime;

    public GetDailyNewsItemTask(String lastCityId, Callback<DailyNews> callback)
    {
        // Passing 0 means no dailyTime parameter is sent, because request() only adds it for
        // positive values.
        this(lastCityId, callback, 0);
    }

    public GetDailyNewsItemTask(String lastCityId, Callback<DailyNews> callback, long dailyTime)
    {
        this.lastCityId = lastCityId;
        this.callback = callback;
        this.mDailyTime = dailyTime;
    }

    @SuppressWarnings("unchecked")
	@Override
    public Object request()
    {
        IRequest request = createGDRequest("http://moguapp.brivazo.com/news/dailyNews",
                DailyNewsData.class, callback, new DailyNewsData.DailyNewsResult.DailyNewsConverter());
        request.setParam("lastCityId", lastCityId);
        // Zero or negative times are omitted; for example, 1500 would go out as the string "1500".
        if (mDailyTime > 0) {
            request.setParam("dailyTime", String.valueOf(mDailyTime));
        }

        return request.request();
    }

}
