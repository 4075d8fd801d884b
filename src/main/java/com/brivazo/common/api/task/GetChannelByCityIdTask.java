/*
 * Fetches the channel list for a city in one shot. request() builds a plain request from the
 * ChannelData response class, the stored callback and a channel converter, sets cityId and sends
 * it. It returns null, so results reach the caller only through the callback.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.ChannelData;
import com.brivazo.common.data.Channel;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.CacheCallback;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

import java.util.List;

public class GetChannelByCityIdTask extends GDRequestTask
{
    private String mCityId;

    private Callback<List<Channel>> mCallback;
    
    private CacheCallback<List<Channel>> mCacheCallback;

    /**
     * One converter instance is created per task and passed to each request this task builds. It
     * is raw-typed, hence the suppressed warning.
     */
    @SuppressWarnings("rawtypes")
	final Converter mConverter = new ChannelData.ChannelResult.ChannelConverter();

    public GetChannelByCityIdTask(String cityId, Callback<List<Channel>> callback)
    {
        this(cityId, callback, null);

    }

    public GetChannelByCityIdTask(String cityId, Callback<List<Channel>> callback, CacheCallback<List<Channel>> cacheCallback)
    {
        mCallback = callback;
        this.mCacheCallback = cacheCallback;
        mCityId = cityId;
    }

    @SuppressWarnings("unchecked")
	@Override
    public Object request()
    {
        IRequest request = createGDRequest("http://moguapp.brivazo.com/channelList",
                ChannelData.class, mCallback, mConverter, false);
        request.setParam("cityId", mCityId);
        request.request();
        return null;
    }
}
